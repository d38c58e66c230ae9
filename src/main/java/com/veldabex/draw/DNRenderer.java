/*
 * Stores two rectangles, the visible screen area and an active drawing region, so rendering can
 * skip content outside them. This class only records them.
 */
package com.veldabex.draw;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * This is entry point for drawing stuff
 */
public class DNRenderer extends DrawNote {
    protected Rectangle2D rect = new Rectangle2D.Double();
    protected Rectangle2D activeRect = new Rectangle2D.Double();

    /**
     * This will set size of rendering rectangle. This is mainly used to reduce
     * rendering size if possible. We don't have to render something which is out
     * of screen space. It will work even without settings but with performance
     * penalty.
     *
     * @param r - visible screen rect
     */
    public void setVisibleRect(Rectangle r) {
        // setFrame copies the values, so later changes to the caller's Rectangle do not move the
        // stored one; a null r throws NullPointerException.
        rect.setFrame(r.x, r.y, r.width, r.height); // i need copy not ref
    }

    /**
     * This will set size of some ROI where we are actually draw something. this
     * this will speed up performance again
     *
     * @param r - active zone which we want actually draw explicitly
     */
    public void setActiveRect(Rectangle r) {
        // Stored by value in the same way as the visible rect.
        activeRect.setFrame(r.x, r.y, r.width, r.height);
    }
}
