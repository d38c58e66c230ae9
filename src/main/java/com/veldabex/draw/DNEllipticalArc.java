/*
 * Draws an open elliptical arc inscribed in the bounding box and offset by the anchor. The Arc2D
 * is rebuilt whenever an angle changes or a bounding box is set through these overrides, so
 * drawShape only paints it. A change to the anchor alone does not rebuild the arc in this class.
 */
package com.veldabex.draw;

import com.veldabex.containers.BoundingBox;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 * The Class DNEllipticalArc.
 */
public class DNEllipticalArc extends DNPrimitive {

    /** The arc. */
    private Arc2D arc = new Arc2D.Double(0, 0, 0, 0, 0, 0, 0);
    
    /** The start angle. */
    private float startAngle = 0;
    
    /** The end angle. */
    private float endAngle = 0;

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#drawShape(java.awt.Graphics2D)
     */
    @Override
    protected void drawShape(Graphics2D g) {
        // Filling an OPEN arc joins its two ends with a straight line, giving a chord-shaped area
        // that is then outlined.
        if (fill) {
            g.setColor(color);
            g.fill(arc);
            g.setColor(strokeColor);
            g.draw(arc);
        } else {
            g.setColor(strokeColor);
            g.draw(arc);
        }
    }

    /**
     * Sets the start angle.
     *
     * @param s the new start angle
     */
    public void setStartAngle(float s) {
        // Angles are in degrees, measured counter-clockwise from the positive x axis, as Arc2D
        // expects.
        startAngle = s;
        updatePath();
    }

    /**
     * Sets the end angle.
     *
     * @param s the new end angle
     */
    public void setEndAngle(float s) {
        endAngle = s;
        updatePath();
    }

    /**
     * Sets the angles.
     *
     * @param s the s
     * @param e the e
     */
    public void setArcAngles(float s, float e) {
        startAngle = s;
        endAngle = e;
        updatePath();
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#setBoundingBox(com.veldabex.containers.BoundingBox)
     */
    @Override
    public void setBoundingBox(BoundingBox rect) {
        // The parent stores the box first, so updatePath reads the new width and height.
        super.setBoundingBox(rect);
        updatePath();
    }

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#setBoundingBox(float, float)
     */
    @Override
    public void setBoundingBox(float width, float height) {
        super.setBoundingBox(width, height);
        updatePath();
    }

    /**
     * Update path.
     */
    private void updatePath() {
        // Arc2D treats the sixth argument as the sweep counted from the start angle, so a start of
        // 30 with endAngle 90 passes a sweep of 60 and draws from 30 to 90 degrees. The anchor
        // shift works like the other shapes: width 80 with anchor x 0.5 starts the frame at -40.
        arc.setArc(-bbox.width * anchor.x, -bbox.height * anchor.y, bbox.width, bbox.height, startAngle, endAngle - startAngle, Arc2D.OPEN);
    }
}
