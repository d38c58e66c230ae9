/*
 * Draws a rectangle the size of the note's bounding box at its position and rotation, shifted by
 * the anchor. Fill and outline are drawn separately and either can be off. Serialization wraps the
 * DNPrimitive XDO in a DNRectXDO.
 */
package com.veldabex.draw;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.draw.utils.DrawConstants;
import com.veldabex.draw.xdo.DNRectXDO;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class DNRect extends DNPrimitive {
    private Rectangle2D rect = new Rectangle2D.Float();

    @Override
    public void draw(Graphics2D g) {
        draw(g, 1.0f);
    }


    /**
     * This will draw rectangle with 0,0 for its origin
     *
     * @param g
     * @param currentScale
     */
    @Override
    public void draw(Graphics2D g, float currentScale) {

        g.setColor(color);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        if (strokeEnabled == true)
            g.setStroke(getStroke(currentScale));
        else
            g.setStroke(DrawConstants.NoStroke);

        // The frame is rebuilt each draw from the bounding box, with the anchor point at the
        // origin. Anchor (0.5, 0.5) and a 40x20 box give a frame from (-20, -10) to (20, 10)
        // around the position.
        rect.setFrame(-(anchor.getX() * bbox.getWidth()), -(anchor.getY() * bbox.getHeight()), bbox.getWidth(), bbox.getHeight());

        g.translate(position.getX(), position.getY());
        g.rotate(rotation);

        // A texture paint set here overrides the fill color, because setPaint comes after
        // setColor.
        if (paint != null)
            g.setPaint(paint);

        if (fill == true) {
            g.fill(rect);
        }

        // The outline is drawn after the fill, in strokeColor, so it sits on top of the filled
        // area.
        if (strokeEnabled == true) {
            g.setColor(strokeColor);
            g.draw(rect);
        }

        g.rotate(-rotation);
        g.translate(-position.getX(), -position.getY());
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
    }


    /**
     * Reports the frame from the last draw; before any draw it is an empty rectangle at the
     * origin.
     */
    @Override
    public String toString() {
        return rect.toString() + ", rotation: " + rotation;
    }


    /**
     * Primitive settings are read from a child XDO found by name, matching the nesting in toXDO.
     */
    @Override
    public void fromXDO(BaseXDO xdo) {
        super.fromXDO(xdo.matchChildToString("DNPrimitive"));
    }

    @Override
    public BaseXDO toXDO() {
        DNRectXDO xdo = new DNRectXDO();

        xdo.add(super.toXDO());

        return xdo;
    }


}
