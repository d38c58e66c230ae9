/*
 * Holds a fixed name and an image for Imageable; after clearImage, getImage returns null.
 */
package com.veldabex.image;

import java.awt.image.BufferedImage;

/**
 * Used to identify image and name information.
 * 
 */
public class ImageableEntry implements Imageable{
    private BufferedImage image = null;
    private String name = null;
    
    public ImageableEntry(final BufferedImage image, final String name) {
        this.image = image;
        this.name = name;
    }
    
    public void clearImage() {
        image = null;
    }

    
    @Override
    public BufferedImage getImage() {
        return image;
    }

    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public String toString() {
        // Returning the name lets UI lists show the entry by its name.
        return name;
    }
}
