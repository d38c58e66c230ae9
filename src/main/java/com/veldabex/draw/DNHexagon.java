/*
 * Draws a flat-topped hexagon fitted to the bounding box. drawShape rebuilds the path on every
 * call from the current box and anchor, so size or anchor changes need no separate update.
 */
package com.veldabex.draw;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * The Class DNHexagon.
 */
public class DNHexagon extends DNPrimitive {
    
    /** The path. */
    private Path2D path = new Path2D.Float();

    /** The buf off x. */
    private float bufOffX = 0;
    
    /** The buf off y. */
    private float bufOffY = 0;

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#drawShape(java.awt.Graphics2D)
     */
    @Override
    protected void drawShape(Graphics2D g) {
        // This shift puts the anchor fraction of the box at the origin. Width 40 with anchor x 0.5
        // gives bufOffX -20.
        bufOffX = -bbox.width * anchor.x;
        bufOffY = -bbox.height * anchor.y;
        path.reset();
        // The top and bottom edges span 25% to 75% of the width. The remaining two vertices sit at
        // mid-height on the left and right edges, giving six corners.
        path.moveTo(bufOffX + bbox.width * 0.25f, bufOffY);
        path.lineTo(bufOffX + bbox.width * 0.75f, bufOffY);
        path.lineTo(bufOffX + bbox.width, bufOffY + bbox.height / 2.f);
        path.lineTo(bufOffX + bbox.width * 0.75f, bufOffY + bbox.height);
        path.lineTo(bufOffX + bbox.width * 0.25f, bufOffY + bbox.height);
        path.lineTo(bufOffX, bufOffY + bbox.height / 2.f);
        path.closePath();
        g.setColor(color);
        if (fill) {
            g.setColor(color);
            g.fill(path);
            // A filled hexagon gets its outline only when stroke is enabled.
            if (strokeEnabled) {
                g.setColor(strokeColor);
                g.draw(path);
            }
        } else {
            g.setColor(strokeColor);
            g.draw(path);
        }
    }
}
