/*
 * Tracks a position, a bounding box and a z-order like DrawNote, but its draw takes a source
 * BufferedImage and does nothing here. Notes compare by z-order, so a list of them can be sorted
 * into layer order.
 */
package com.veldabex.draw;

import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;

import java.awt.image.BufferedImage;

/**
 * General effect note
 */
public class EffectNote extends SimpleNote implements Comparable<EffectNote> {

    /** position of the object */
    protected FPoint position = new FPoint();

    /** single time sized bounding box of the object */
    protected BoundingBox bbox = new BoundingBox();

    /** z-order of the draw note */
    private int zOrder = 0;

    /**
     * Default constructor
     */
    public EffectNote() {
    }

    /**
     * Draws the object, renderer retrieves all information
     *
     * @param source source of the effect
     */
    public void draw(final BufferedImage source) {

    }

    /**
     * Sets the position
     *
     * @param position position
     */
    public void setPosition(final FPoint position) {
        // Stores the caller's object. The float overload later changes it in place.
        this.position = position;
    }

    /**
     * Sets the bounding box
     *
     * @param bbox bounding box
     */
    public void setBoundingBox(final BoundingBox bbox) {
        // Stores the caller's box. The float overload later changes it in place.
        this.bbox = bbox;
    }

    /**
     * Sets the position
     *
     * @param x x-coordinate
     * @param y y-coordinate
     */
    public void setPosition(final float x, final float y) {
        // Changes the current FPoint in place.
        position.setX(x);
        position.setY(y);
    }

    /**
     * Sets the size of the bounding box
     *
     * @param width  width of the draw note
     * @param height height of the draw note
     */
    public void setBoundingBox(final float width, final float height) {
        bbox.setWidth(width);
        bbox.setHeight(height);
    }

    /**
     * Returns the position of the item
     *
     * @return position of the object
     */
    public FPoint getPosition() {
        return position;
    }

    /**
     * Returns the bounding box of PanelItem
     *
     * @return bounding box of panel item
     */
    public BoundingBox getBoundingBox() {
        return bbox;
    }

    /**
     * Sets z-order of the draw note
     *
     * @param zOrder z-order of the draw note
     */
    public void setZOrder(final int zOrder) {
        this.zOrder = zOrder;
    }

    /**
     * Returns z order of the draw note
     *
     * @return z order of the draw note
     */
    public int getZOrder() {
        return zOrder;
    }

    ////////////////////////////////////////////////////
    // sorting
    ////////////////////////////////////////////////////
    /**
     * Compares two drawa notes
     * @param n other draw note
     * @return result of z-order compare
     */
    @Override
    public int compareTo(final EffectNote n) {
        // Example: 5 compared with 3 gives a positive result, so lower z sorts first. Extreme
        // values compare correctly; Integer.MAX_VALUE compared with -1 yields a positive result.
        return Integer.compare(zOrder, n.getZOrder());
    }
}
