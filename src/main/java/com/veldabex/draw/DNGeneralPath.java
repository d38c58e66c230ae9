/*
 * Paints a caller-supplied GeneralPath at the primitive's position and rotation, using the path's
 * own coordinates as the local frame. The bounding box and anchor are not applied. Transforms are
 * undone in reverse order after painting.
 */
package com.veldabex.draw;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * The Class DNGeneralPath.
 */
public class DNGeneralPath extends DNPrimitive {
    
    /** The shape. */
    protected GeneralPath shape = new GeneralPath();

    /**
     * Gets the path.
     *
     * @return the path
     */
    public GeneralPath getPath() {
        // The stored path itself is returned, so callers can append segments to it directly.
        return shape;
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#draw(java.awt.Graphics2D)
     */
    @Override
    public void draw(Graphics2D g) {
        draw(g, 1.f);
    }

    /**
     * Sets the general path.
     *
     * @param shape the new general path
     */
    public void setGeneralPath(GeneralPath shape) {
        // A null argument keeps the current path. The given path is stored by reference, so later
        // edits to it show on the next draw.
        if (shape != null) {
            this.shape = shape;
        }
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#draw(java.awt.Graphics2D, float)
     */
    @Override
    public void draw(Graphics2D g, float scale) {
        // The stroke is set on every draw, whatever strokeEnabled holds.
        g.setStroke(getStroke(scale));

        g.translate(position.getX(), position.getY());
        g.rotate(rotation);
        if (!scaleable) {
            g.scale(1.0 / scale, 1.0 / scale);
        }
        // A filled shape is always also outlined in strokeColor.
        if (fill) {
            g.setColor(color);
            g.fill(shape);
            g.setColor(strokeColor);
            g.draw(shape);
        } else {
            g.setColor(strokeColor);
            g.draw(shape);
        }
        if (!scaleable) {
            g.scale(scale, scale);
        }
        g.rotate(-rotation);
        g.translate(-position.getX(), -position.getY());

    }
}
