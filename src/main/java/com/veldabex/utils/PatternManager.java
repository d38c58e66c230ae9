/*
 * Loads PNG and JPG files from one directory as TexturePaint patterns named by file name, and
 * serves them through a lazily created single instance. loadImagesFromFile must run first; until
 * it does, getPatternEntry returns null and getImagePatterns returns null. Each load replaces the
 * whole list.
 */
package com.veldabex.utils;

import com.veldabex.swing.containers.PatternEntry;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class PatternManager
{
    private static PatternManager instance = null;

    private ArrayList<PatternEntry> imageList = null;

    private final String[] extensions = new String[] { "png", "jpg" };
    /**
     * Matching is by suffix and case-sensitive, so "a.png" is accepted while "a.PNG" and "a.jpeg"
     * are not.
     */
    private FilenameFilter filter = new FilenameFilter()
    {
        public boolean accept(File dir, String name)
        {
            for(final String ext : extensions)
            {
                if(name.endsWith("." + ext))
                {
                    return true;
                }
            }
            return false;
        }
    };

    private PatternManager()
    {

    }

    public static PatternManager getInstance()
    {
        if(instance == null)
        {
            instance = new PatternManager();
        }
        return instance;
    }

    public boolean loadImagesFromFile(String path)
    {
        File file = new File(path);
        if(!file.exists())
        {
            return false;
        }

        if(!file.isDirectory())
        {
            return false;
        }

        File[] list = file.listFiles(filter);
        if(list == null)
        {
            return false;
        }
        // The list is replaced before any file is read, so a reload discards the earlier patterns
        // even if every new file fails.
        imageList = new ArrayList(list.length);

        BufferedImage image = null;
        for(File f : list)
        {
            try
            {
                image = ImageIO.read(f);
                if(image == null)
                {
                    continue;
                }
                // The anchor rectangle is the image's own size, so the texture tiles at one-to-one
                // scale from the origin.
                TexturePaint imageTexture = new TexturePaint(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
                PatternEntry entry = new PatternEntry(f.getName(), imageTexture);
                imageList.add(entry);
            }
            catch(IOException e)
            {
                // A file that fails to read is printed and skipped, and the method still returns
                // true.
                e.printStackTrace();
            }
        }

        return true;
    }

    public PatternEntry getPatternEntry(String name)
    {
        if(imageList == null)
        {
            return null;
        }

        for(PatternEntry entry : imageList)
        {
            // Names are whole file names including the extension, compared exactly, and the first
            // match wins.
            if(entry.getName().equals(name))
            {
                return entry;
            }
        }

        return null;
    }

    public ArrayList<PatternEntry> getImagePatterns()
    {
        // The list itself is returned, so later loads and the caller's edits both show through it.
        return imageList;
    }
}
