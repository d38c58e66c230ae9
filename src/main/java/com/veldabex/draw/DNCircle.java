/*
 * Draws an ellipse inscribed in the bounding box and positioned by the anchor. draw sets alpha and
 * stroke, translates and rotates the Graphics2D, paints, then undoes the transforms in reverse
 * order and restores full opacity. XDO conversion passes the DNPrimitive child to the parent and
 * wraps the parent's output in a DNCircleXDO.
 */
package com.veldabex.draw;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.draw.utils.DrawConstants;
import com.veldabex.draw.xdo.DNCircleXDO;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * The Class DNCircle.
 */
public class DNCircle extends DNPrimitive {

    /** The ellipse. */
    private Ellipse2D ellipse = new Ellipse2D.Float();

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#draw(java.awt.Graphics2D)
     */
    @Override
    public void draw(Graphics2D g) {
        draw(g, 1.f);
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#draw(java.awt.Graphics2D, float)
     */
    @Override
    public void draw(Graphics2D g, float scale) {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        if (strokeEnabled) {
            g.setStroke(getStroke(scale));
        } else {
            g.setStroke(DrawConstants.NoStroke);
        }
        // The anchor fraction of the box lands on the origin. A 40 by 20 box with anchor (0.5,
        // 0.5) gets frame (-20, -10, 40, 20), centred on position.
        ellipse.setFrame(-anchor.getX() * bbox.getWidth(), -anchor.getY() * bbox.getHeight(), bbox.getWidth(), bbox.getHeight());
        g.translate(position.getX(), position.getY());
        g.rotate(rotation);
        // Dividing by scale cancels the caller's zoom, so a non-scaleable circle keeps its
        // on-screen size. The matching multiply below must run before rotation and translation are
        // undone.
        if (!scaleable) {
            g.scale(1.0 / scale, 1.0 / scale);
        }
        if (fill) {
            g.setColor(color);
            g.fill(ellipse);
            // A filled circle is outlined only when stroke is enabled, and an unfilled one is
            // always drawn with strokeColor.
            if (strokeEnabled) {
                g.setColor(strokeColor);
                g.draw(ellipse);
            }
        } else {
            g.setColor(strokeColor);
            g.draw(ellipse);
        }
        if (!scaleable) {
            g.scale(scale, scale);
        }
        g.rotate(-rotation);
        g.translate(-position.getX(), -position.getY());
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
    }

    @Override
    public void fromXDO(BaseXDO obj) {
        super.fromXDO(obj.matchChildToString("DNPrimitive"));
    }

    @Override
    public BaseXDO toXDO() {
        DNCircleXDO xdo = new DNCircleXDO();
        xdo.add(super.toXDO());
        return xdo;
    }
}
