/*
 * Checks a named image before loading: it returns early when the name, bytes or listener is null
 * or when FileUtils finds no extension, then compares that extension with svg in any letter case.
 * An SVG is rasterised at its own size and handed to the listener, or the listener is told it
 * failed.
 */
package com.veldabex.imageloader;

import com.veldabex.swing.listeners.ImageLoadListener;
import com.veldabex.utils.FileUtils;
import com.veldabex.utils.SVGUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;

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
            // Rasterises the SVG bytes through an AbstractImageLoader and reports the result.
            AbstractImageLoader loader = new AbstractImageLoader() {
                @Override
                protected void performLoading(byte[] bytes) {
                    BufferedImage image = null;
                    String parser = XMLResourceDescriptor.getXMLParserClassName();
                    try {
                        image = SVGUtils.rasterizeDocument(new SAXSVGDocumentFactory(parser)
                                .createSVGDocument(fileName, new ByteArrayInputStream(bytes)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (image != null) {
                        this.listener.onImageLoadCompleted(image);
                    } else {
                        this.listener.onImageLoadFailed();
                    }
                }
            };
            loader.setData(data);
            loader.setImageLoadListener(listener);
            loader.loadImage();
        }
    }

}
