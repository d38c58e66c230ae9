/*
 * Draws a quadratic curve from a start point to a final point, pulled toward a control point. Each
 * setter takes the values from the given points through set into this instance's own FPoints and
 * rebuilds the cached Path2D at once. drawShape therefore only paints the stored path. Until the
 * setters are called, all three points are freshly constructed FPoints.
 */
package com.veldabex.draw;

import com.veldabex.containers.FPoint;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * The Class DNArc.
 */
public class DNArc extends DNPrimitive {

    /** The control pt. */
    private FPoint cp = new FPoint();
    
    /** The final pt. */
    private FPoint fp = new FPoint();
    
    /** The start pt. */
    private FPoint sp = new FPoint();

    /** The path. */
    private Path2D path = new Path2D.Float();

    /* (non-Javadoc)
     * @see com.veldabex.draw.DNPrimitive#drawShape(java.awt.Graphics2D)
     */
    @Override
    protected void drawShape(Graphics2D g) {
        // Filling an open path closes it implicitly, so the area between the curve and the
        // straight chord from final point to start is filled, then outlined in strokeColor.
        if (fill) {
            g.setColor(color);
            g.fill(path);
            g.setColor(strokeColor);
            g.draw(path);
        } else {
            g.setColor(strokeColor);
            g.draw(path);
        }
    }

    /**
     * Sets the control point.
     *
     * @param cp the new control point
     */
    public void setControlPoint(FPoint cp) {
        // The caller's object is not kept, only its values, so later edits to the argument do not
        // move the arc until a setter runs again.
        this.cp.set(cp);
        updatePath();
    }

    /**
     * Sets the final point.
     *
     * @param fp the new final point
     */
    public void setFinalPoint(FPoint fp) {
        this.fp.set(fp);
        updatePath();
    }

    /**
     * Sets the start point.
     *
     * @param sp the new start point
     */
    public void setStartPoint(FPoint sp) {
        this.sp.set(sp);
        updatePath();
    }

    /**
     * Sets the arc.
     *
     * @param s the start point
     * @param f the final point
     * @param cp the control point
     */
    public void setArc(FPoint s, FPoint f, FPoint cp) {
        // Setting all three points together rebuilds the path once instead of three times.
        sp.set(s);
        this.fp.set(f);
        this.cp.set(cp);
        updatePath();
    }

    /**
     * Update path.
     */
    private void updatePath() {
        // reset discards the previous segment, so the path always holds exactly one move and one
        // curve.
        path.reset();
        path.moveTo(sp.x, sp.y);
        path.quadTo(cp.x, cp.y, fp.x, fp.y);
    }

}
