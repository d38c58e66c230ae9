/*
 * Draws a BufferedImage as a DrawNote, or a rectangle in loadingColor while no image is set. As an
 * ImageLoadListener it stores the image a loader delivers. It can optionally resize its bounding
 * box to that image, and it forwards the callback to one optional listener. draw moves to the
 * note's position and rotation and paints the image. The image is drawn at natural pixel size or
 * fitted to the bounding box, optionally with a horizontal flip offset. Translation and rotation
 * are then undone.
 */
package com.veldabex.draw;

import com.veldabex.swing.listeners.ImageLoadListener;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The Class DNImage.
 */
public class DNImage extends DrawNote implements ImageLoadListener {

    /** The bf. */
    private BufferedImage bf = null;
    
    /** The scale to fill. */
    private boolean scaleToFill = true;
    
    /** The tint. */
    private Color tint = null;
    
    /** The loading color. */
    private Color loadingColor = Color.LIGHT_GRAY;
    
    /** The init image full size. */
    private boolean initImageFullSize = false;
    
    /** The listener. */
    private ImageLoadListener listener = null;
    
    /** The scale enable. */
    private boolean scaleEnable = false;
    
    /** The flip. */
    private boolean flip = false;

    /**
     * Sets the loading color.
     *
     * @param color the new loading color
     */
    public void setLoadingColor(Color color) {
        this.loadingColor = color;
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DrawNote#draw(java.awt.Graphics2D)
     */
    @Override
    public void draw(Graphics2D g) {
        draw(g, 1.f);
    }

    /**
     * Enable scaling.
     *
     * @param sc the sc
     */
    public void enableScaling(boolean sc) {
        // With scaling off, the image is drawn at its own pixel size regardless of the bounding
        // box. With it on, the box sets the drawn size according to scaleToFill.
        scaleEnable = sc;
    }

    /**
     * Sets the image load listener.
     *
     * @param listener the new image load listener
     */
    public void setImageLoadListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Enable image full size on init.
     *
     * @param enable the enable
     */
    public void enableImageFullSizeOnInit(boolean enable) {
        // This flag is only read in onImageLoadCompleted, so it must be enabled before the image
        // arrives to resize the box.
        this.initImageFullSize = enable;
    }

    /**
     * Sets the scale to fill.
     *
     * @param fillToBounds the new scale to fill
     */
    public void setScaleToFill(boolean fillToBounds) {
        // true stretches the image to the whole box, and false keeps its aspect ratio. This
        // matters only when scaling is enabled.
        this.scaleToFill = fillToBounds;
    }

    /**
     * Sets the flip.
     *
     * @param flip the new flip
     */
    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DrawNote#draw(java.awt.Graphics2D, float)
     */
    @Override
    public void draw(Graphics2D g, float scale) {
        // A null image means nothing has been set or loaded yet, so the placeholder branch fills
        // the bounding box instead.
        if (bf != null) {
            g.translate(position.getX(), position.getY());
            g.rotate(rotation);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            if (!scaleable) {
                g.scale(1 / scale, 1 / scale);
            }
            if (scaleEnable) {
                float w = bf.getWidth();
                float h = bf.getHeight();
                float width = 0;
                float height = 0;
                // In aspect-fit mode the image's longer side sets the scale. A 200 by 100 image in
                // a 50 by 80 box gets width 50 and height 50/200*100 = 25. A 100 by 200 image in
                // the same box gets height 80 and width 80/200*100 = 40.
                if (!scaleToFill) {
                    if (w >= h) {
                        width = bbox.getWidth();
                        height = width / w * (float) bf.getHeight();
                    } else {
                        height = bbox.getHeight();
                        width = height / h * (float) bf.getWidth();
                    }
                } else {
                    width = bbox.getWidth();
                    height = bbox.getHeight();
                }
                // The x origin moves right by width and a negative width is passed. With width 60
                // and anchor x 0.5, x is -30 + 60 = 30 with width -60, the same span -30 to 30 as
                // the unflipped call.
                if (flip) {
                    g.drawImage(bf, (int) (-anchor.getX() * width + width), (int) (-anchor.getY() * height), (int) (-width), (int) (height), null);
                } else {
                    // Casting to int truncates toward zero, so fractional offsets and sizes lose
                    // up to one pixel.
                    g.drawImage(bf, (int) (-anchor.getX() * width), (int) (-anchor.getY() * height), (int) (width), (int) (height), null);
                }
            } else {
                if (flip) {
                    g.drawImage(bf, (int) (-anchor.getX() * bf.getWidth() + bf.getWidth()), (int) (-anchor.getY() * bf.getHeight()), -bf.getWidth(), bf.getHeight(), null);
                } else {
                    // Without scaling, the anchor applies to the image's own width and height, not
                    // the bounding box. A 100-pixel-wide image with anchor x 0.5 starts at -50.
                    g.drawImage(bf, (int) (-anchor.getX() * bf.getWidth()), (int) (-anchor.getY() * bf.getHeight()), null);
                }
            }
            if (!scaleable) {
                g.scale(scale, scale);
            }
            // Rotation and translation are undone in the reverse order they were applied,
            // returning the transform to what the caller had.
            g.rotate(-rotation);
            g.translate(-position.getX(), -position.getY());

        } else {
            // The placeholder uses the bounding box and anchor, so the slot the image will occupy
            // is visible before it arrives.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            g.setColor(loadingColor);
            g.translate(position.getX(), position.getY());
            g.rotate(rotation);
            if (!scaleable) {
                g.scale(1 / scale, 1 / scale);
            }
            // A 100 by 50 box with anchor (0.5, 1) is filled from (-50, -50), placing position at
            // the bottom centre of the rectangle.
            g.fillRect((int) (-anchor.getX() * bbox.getWidth()), (int) (-anchor.getY() * bbox.getHeight()), (int) bbox.getWidth(), (int) bbox.getHeight());
            if (!scaleable) {
                g.scale(scale, scale);
            }
            g.rotate(-rotation);
            g.translate(-position.getX(), -position.getY());

        }
    }

    /**
     * Sets the tint.
     *
     * @param tint the new tint
     */
    public void setTint(Color tint) {
        this.tint = tint;
    }

    /**
     * Gets the tint.
     *
     * @return the tint
     */
    public Color getTint() {
        return tint;
    }

    /**
     * Gets this image note.
     *
     * @return this instance
     */
    public DNImage getDNImage() {
        return this;
    }

    /**
     * Gets the image.
     *
     * @return the image
     */
    public BufferedImage getImage() {
        return bf;
    }

    /**
     * Sets the image.
     *
     * @param image the new image
     */
    public void setImage(BufferedImage image) {
        // The image is stored by reference and the bounding box is not changed. Setting null
        // returns draw to the placeholder.
        this.bf = image;
    }

    /* (non-Javadoc)
     * @see com.veldabex.swing.listeners.ImageLoadListener#onImageLoadCompleted(java.awt.image.BufferedImage)
     */
    @Override
    public void onImageLoadCompleted(BufferedImage img) {
        // The image is stored before the listener is notified, so a listener calling getImage
        // during the callback sees the new image.
        this.bf = img;

        // The box is resized to the image's pixel size only when full-size init is enabled and the
        // image is non-null; otherwise the existing box stays.
        if (initImageFullSize) {
            if (bf != null) {
                setBoundingBox(bf.getWidth(), bf.getHeight());
            }
        }
        // Only one listener is kept, and setImageLoadListener replaces it. The argument is
        // forwarded as received.
        if (listener != null) {
            listener.onImageLoadCompleted(img);
        }

    }

    /* (non-Javadoc)
     * @see com.veldabex.swing.listeners.ImageLoadListener#onImageLoadFailed()
     */
    @Override
    public void onImageLoadFailed() {
        // A failed load leaves any earlier image in place and only forwards the event.
        if (listener != null) {
            listener.onImageLoadFailed();
        }
    }

}
