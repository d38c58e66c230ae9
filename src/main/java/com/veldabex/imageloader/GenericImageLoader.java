/*
 * Checks a named image before loading: it returns early when the name, bytes or listener is null
 * or when FileUtils finds no extension, then compares that extension with svg in any letter case.
 */
package com.veldabex.imageloader;

import com.veldabex.swing.listeners.ImageLoadListener;
import com.veldabex.utils.FileUtils;

public class GenericImageLoader {

    /**
     * @param fileName - name of the file
     * @param data - image data
     */
    public void loadImage(String fileName, byte[] data, ImageLoadListener listener) {
        if (fileName == null || data == null || listener == null) {
            return; // nothing to do without this data
        }

        String ext = FileUtils.getExtension(fileName);
        if (ext == null) return; // invalid extension

        if (ext.toLowerCase().equals("svg")) {
        }
    }

}
