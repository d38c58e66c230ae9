/*
 * Pairs a display name with a BufferedImage, the unit that exporters such as PDFExporter read.
 */
package com.veldabex.image;

import java.awt.image.BufferedImage;

public interface Imageable {
    /**
     * Returns a name of the current image. Useful to display in the UI to identify the image.
     * 
     * @return
     */
    String getName();


    /**
     * Returns the image to display.
     * 
     * @return
     */
    BufferedImage getImage();
}
