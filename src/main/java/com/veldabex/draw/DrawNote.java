/*
 * Describes a drawable item: a position, an anchor as a fraction of its box, a rotation anchor, a
 * bounding box, alpha, rotation, flags and a z-order. draw does nothing here and is meant for
 * subclasses. compareTo orders notes by z-order, which DrawManager uses when sorting. fromXDO and
 * toXDO copy the state to and from a DrawNodeXDO. Mouse events are hit-tested against the box at
 * the position and, on a hit, passed to the listener in coordinates relative to the position.
 */
package com.veldabex.draw;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;
import com.veldabex.draw.utils.DrawMouseListener;
import com.veldabex.draw.xdo.DrawNodeXDO;
import com.veldabex.utils.GeneralUtils;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

/**
 * Object which can be drawn to any canvas.
 */
public class DrawNote extends SimpleNote implements Comparable<DrawNote>, XdoIO {
    /** position of the object */
    protected FPoint position = new FPoint();

    /** anchor point of the object, relative to the bounding box */
    protected FPoint anchor = new FPoint();

    /** rotation anchor */
    protected FPoint rotationAnchor = new FPoint();

    /** single time sized bounding box of the object */
    protected BoundingBox bbox = new BoundingBox();

    /** alpha channel */
    protected float alpha = 1.0f;

    /** rotation value */
    protected float rotation = 0.0f;

    /** flag if note can be scaled */
    protected boolean scaleable = true;

    /** flag if sprite drawable */
    protected boolean drawable = true;

    /** draw mouse listener */
    private DrawMouseListener drawMouseListener = null;

    /** z-order of the draw note */
    private int zOrder = 0;

    /**
     * All fields keep their initial values: alpha 1, no rotation, scaleable and drawable, z-order
     * 0, and no listener.
     */
    public DrawNote() {
    }

    /**
     * Draws the object, renderer retrieves all information
     *
     * @param g graphics
     */
    public void draw(final Graphics2D g) {
        // Draws at zoom 1.
        draw(g, 1.0f);
    }

    /**
     * Draws the object, renderer retrieves all information
     *
     * @param g    graphics
     * @param zoom zoom
     */
    public void draw(final Graphics2D g, final float zoom) {
    }

    /**
     * Sets draw mouse listener
     * @param listener listener to be added to note
     */
    public void setDrawMouseListener(final DrawMouseListener listener) {
        // With null, every fireEvent method returns without doing a hit test.
        drawMouseListener = listener;
    }

    /**
     * Sets the position
     *
     * @param position position
     */
    public void setPosition(final FPoint position) {
        // Stores the caller's object. Later calls to setPosition(x,y) change that same FPoint.
        this.position = position;
    }

    /**
     * Sets the anchor of the object
     *
     * @param anchor new anchor for the object
     */
    public void setAnchor(final FPoint anchor) {
        // Stores the caller's object, which the float overload later changes in place.
        this.anchor = anchor;
    }

    /**
     * Sets the bounding box
     *
     * @param bbox bounding box
     */
    public void setBoundingBox(final BoundingBox bbox) {
        // Stores the caller's box, which the float overload later changes in place.
        this.bbox = bbox;
    }

    /**
     * Sets the position
     *
     * @param x x-coordinate
     * @param y y-coordinate
     */
    public void setPosition(final float x, final float y) {
        // Changes the current FPoint in place instead of replacing it, so anyone holding it sees
        // the move.
        position.setX(x);
        position.setY(y);
    }

    /**
     * Sets anchor of the object
     *
     * @param x x-coordinate
     * @param y y-coordinate
     */
    public void setAnchor(final float x, final float y) {
        anchor.setX(x);
        anchor.setY(y);
    }

    /**
     * Sets rotation anchor
     *
     * @param x x
     * @param y y
     */
    public void setRotationAnchor(final float x, final float y) {
        // The rotation anchor is only stored and saved or loaded. getOriginX and getOriginY do not
        // use it.
        rotationAnchor.setX(x);
        rotationAnchor.setY(y);
    }

    /**
     * Sets the size of the bounding box
     *
     * @param width  width of the draw note
     * @param height height of the draw note
     */
    public void setBoundingBox(final float width, final float height) {
        // Changes the current box in place.
        bbox.setWidth(width);
        bbox.setHeight(height);
    }

    /**
     * Sets flag if note scalable
     *
     * @param bScaleable set to TRUE to enabled scaling
     */
    public void setScaleable(final boolean bScaleable) {
        // Only stored, persisted and copied here.
        this.scaleable = bScaleable;
    }

    /**
     * Returns the position of the item
     *
     * @return position of the object
     */
    public FPoint getPosition() {
        // Returns the live object, so changing it moves the note.
        return position;
    }

    /**
     * Returns the anchor of the object
     *
     * @return anchor of the object
     */
    public FPoint getAnchor() {
        return anchor;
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
        // Changing this after the note is in a DrawManager does not re-sort the list. The order
        // updates only on the next addition to that list.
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

    /**
     * Sets alpha for the object
     *
     * @param alpha alpha channel for the current object
     */
    public void setAlpha(final float alpha) {
        // Clamps to the range 0 to 1. Example: 1.3 becomes 1.0 and -0.2 becomes 0.0. NaN fails
        // both tests and is stored as given.
        if (alpha > 1.0f) {
            this.alpha = 1.0f;
        } else if (alpha < 0.0f) {
            this.alpha = 0.0f;
        } else {
            this.alpha = alpha;
        }
    }

    /**
     * Returns alpha channel
     *
     * @return current alpha channel, value between 0.0 and 1.0
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * Sets rotation value
     *
     * @param rotation
     */
    public void setRotation(final float rotation) {
        // No range limit or normalisation is applied.
        this.rotation = rotation;
    }

    /**
     * Returns rotation
     *
     * @return current rotation value
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Returns this notes scaleable state
     *
     * @return TRUE if note is scaleable
     */
    public boolean getScaleable() {
        return scaleable;
    }

    /**
     * Sets flag if item drawable
     *
     * @param drawable set to true to enable drawing of the sprite
     */
    public void setDrawable(final boolean drawable) {
        this.drawable = drawable;
    }

    /**
     * Returns flag if drawable
     *
     * @return true if sprite is drawable
     */
    public boolean isDrawable() {
        return drawable;
    }

    /**
     * Return x origin
     *
     * @return x-origin of sprite
     */
    public float getOriginX() {
        // Example: position x 100, width 40 and anchor x 0.5 give an origin of 80. An anchor of 0
        // makes the position the left edge.
        return position.x - bbox.width * anchor.x;
    }

    /**
     * Returns y origin
     *
     * @return y-origin of sprite
     */
    public float getOriginY() {
        return position.y - bbox.height * anchor.y;
    }

    /**
     * Called after loading
     */
    public void revalitate() {
        // do nothing by default
    }

    /**
     * Sets all values
     *
     * @param note note with values
     */
    public void updateNote(final DrawNote note) {
        if (note == null) {
            return;
        }

        // Copies values into this note's own objects instead of sharing them. The rotation anchor,
        // z-order and listener are not copied.
        position.set(note.getPosition());
        anchor.set(note.getAnchor());
        bbox.set(note.getBoundingBox());

        alpha = note.getAlpha();
        rotation = note.getRotation();
        scaleable = note.getScaleable();
        drawable = note.isDrawable();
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
    public int compareTo(final DrawNote n) {
        // Ascending by z-order, so lower values are drawn first, which is below. Integer.compare
        // gives the correct sign for any two ints.
        return Integer.compare(zOrder, n.getZOrder());
    }

    ////////////////////////////////////////////////////
    // load and save of XDO
    ////////////////////////////////////////////////////
    /**
     * Creates draw note from general XDO
     * @param xdo draw note xdo
     */
    @Override
    public void fromXDO(final BaseXDO xdo) {
        // create from correct XDO
        if (xdo instanceof DrawNodeXDO ddo) {
            // it's our XDO
            position.set(ddo.getPositionX().floatValue(), ddo.getPositionY().floatValue());
            // Only a DrawNodeXDO is read. Any other XDO leaves the note unchanged.
            anchor.set(ddo.getAnchorX().floatValue(), ddo.getAnchorY().floatValue());
            rotationAnchor.set(ddo.getRotAnchorX().floatValue(), ddo.getRotAnchorY().floatValue());
            setBoundingBox(ddo.getWidth().floatValue(), ddo.getHeight().floatValue());

            // Alpha is assigned directly without setAlpha, so the clamping is not applied.
            alpha = ddo.getAlpha();
            rotation = ddo.getRotation();
            scaleable = ddo.getScaleable();
            drawable = ddo.getDrawable();
            zOrder = ddo.getZOrder();
        }
    }

    /**
     * Saves draw note to XDO
     * @return xdo data of the note
     */
    @Override
    public BaseXDO toXDO() {
        // Builds a new XDO on each call. The mouse listener is not saved.
        DrawNodeXDO node = new DrawNodeXDO();

        node.setPositionX(position.x);
        node.setPositionY(position.y);
        node.setAnchorX(anchor.x);
        node.setAnchorY(anchor.y);
        node.setRotAnchorX(rotationAnchor.x);
        node.setRotAnchorY(rotationAnchor.y);
        node.setWidth(bbox.width);
        node.setHeight(bbox.height);
        node.setAlpha(alpha);
        node.setRotation(rotation);
        node.setScaleable(scaleable);
        node.setDrawable(drawable);
        node.setZOrder(zOrder);

        return node;
    }

    ////////////////////////////////////////////////////
    // private
    ////////////////////////////////////////////////////
    /**
     * Checks for collosion
     * @param x x position of test point
     * @param y y position of test point
     * @return TRUE if the point is in the note area
     */
    private boolean checkForCollisin(final float x, final float y) {
        // Tests against the box placed at position, not at getOriginX/getOriginY, so the anchor
        // does not shift the hit area.
        return GeneralUtils.checkForCollitionPoint(x, y, position.x, position.y, bbox.width, bbox.height);
    }

    ////////////////////////////////////////////////////
    // event dispatching to sprite
    ////////////////////////////////////////////////////
    /**
     * A mouse button has been pressed on the draw area.
     * @param x x position of the mouse
     * @param y y position of the mouse
     * @param e mouse event
     */
    public void fireEventMousePressed(final float x, final float y, final MouseEvent e) {
        // if listener not set the return
        if (drawMouseListener == null) {
            // Without a listener, no hit test is done.
            return;
        }

        // check for collision
        if (checkForCollisin(x, y)) {
            // convert to small coords
            drawMouseListener.onDrawMousePressed(x - position.x, y - position.y, e);
        }
    }

    /**
     * A mouse button has been dragged on the draw area
     * @param x x position of the mouse
     * @param y y position of the mouse
     * @param e mouse event
     */
    public void fireEventMouseDragged(final float x, final float y, final MouseEvent e) {
        // if listener not set the return
        if (drawMouseListener == null) {
            // The coordinates passed on are relative to position. Example: a note at (50,20)
            // dragged at (60,25) reports (10,5).
            return;
        }

        // check for collisin
        if (checkForCollisin(x, y)) {
            // convert to small coords
            drawMouseListener.onDrawMouseDragged(x - position.x, y - position.y, e);
        }
    }

    /**
     * Mouse moved event at position
     * @param x x position of mouse
     * @param y y position of mouse
     * @param e event
     */
    public void fireEventDrawMouseMoved(final float x, final float y, final MouseEvent e) {
        // if listener not set the return
        if (drawMouseListener == null) {
            // Move events reach the listener only while the point is inside the box.
            return;
        }

        // check for collision
        if (checkForCollisin(x, y)) {
            // convert to small coords
            drawMouseListener.onDrawMouseMoved(x - position.x, y - position.y, e);
        }
    }

    /**
     * A mouse button has been clicked (pressed
     * and released) on the draw area.
     * @param x x position of the mouse
     * @param y y position of the mouse
     * @param e mouse event
     */
    public void fireEventDrawMouseClicked(final float x, final float y, final MouseEvent e) {
        // if listener not set the return
        if (drawMouseListener == null) {
            // A click is forwarded only if it lands inside the box, in position-relative
            // coordinates.
            return;
        }

        // check for collision
        if (checkForCollisin(x, y)) {
            // convert to small coords
            drawMouseListener.onDrawMouseClicked(x - position.x, y - position.y, e);
        }
    }

    /**
     * A mouse button has been released on the draw area.
     * @param x x position of the mouse
     * @param y y position of the mouse
     * @param e mouse event
     */
    public void fireEventDrawMouseReleased(final float x, final float y, final MouseEvent e) {
        // if listener not set the return
        if (drawMouseListener == null) {
            // A release outside the box is not forwarded, even if the press was inside.
            return;
        }

        // check for collision
        if (checkForCollisin(x, y)) {
            // convert to small coords
            drawMouseListener.onDrawMouseReleased(x - position.x, y - position.y, e);
        }
    }
}
