/*
 * Batik PNG transcoder that renders into an ARGB BufferedImage and keeps it in memory instead of
 * encoding PNG bytes, so callers transcode an SVG and then read the image.
 */
package com.veldabex.utils.containers;

import java.awt.image.BufferedImage;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

/**
 * Returns A buffered image for use in our stuff.
 */
public class PNGTranscoderIM extends PNGTranscoder {

    private BufferedImage image = null;

    @Override
    public BufferedImage createImage(int w, int h) {
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }

    @Override
    public void writeImage(BufferedImage img, TranscoderOutput output) throws TranscoderException {
        // Keeps the rendered image in memory instead of writing it to the output
        this.image = img;
    }

    /**
     * Null until a transcode has reached writeImage; a later transcode on the same instance
     * replaces it.
     */
    public BufferedImage getBufferedImage() {
        return image;
    }
}
