/*
 * Holds the size, position, rotation, identifier and anchor point of a UI element. Subclasses
 * supply revalidate and may override isLocked, the offsets or the timestamped setter. setPosition
 * checks isLocked first and then hands off to setPositionAbsolute, so an override of the absolute
 * setter also covers moves that passed the lock check. updateData copies another instance's values
 * into this one's existing objects. getPosition and getSize return those live objects.
 */
package com.veldabex.containers.data;

import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;

/**
 * The Class AbstractUIData.
 */
public abstract class AbstractUIData {

    /** The size. */
    public BoundingBox  size = new BoundingBox();
    
    /** The position. */
    public FPoint       position = new FPoint();
    
    /** The rotation. */
    protected float        rotation = 0f;
    
    /** The uid. */
    protected long     uid = 0;
    
    /** The anchor point. */
    protected FPoint    anchorPoint = new FPoint();
    
    /**
     * Revalidate.
     */
    public abstract void revalidate();
    
    /**
     * Sets the uid.
     *
     * @param uid the new uid
     */
    public void setUID(long uid){
        // No uniqueness or range check is made, so two elements can share an identifier.
        this.uid = uid;
    }
    
    /**
     * Gets the uid.
     *
     * @return the uid
     */
    public long getUID(){
        return this.uid;
    }
    
    /**
     * Gets the uI offset x.
     *
     * @return the uI offset x
     */
    public float getUIOffsetX(){
        // The base offset is always zero; only an overriding subclass makes it nonzero.
        return 0;
    }
    
    /**
     * Gets the uI offset y.
     *
     * @return the uI offset y
     */
    public float getUIOffsetY(){
        return 0;
    }
    
    /**
     * Sets the size.
     *
     * @param width the width
     * @param height the height
     */
    public void setSize(float width, float height){
        size.set(width, height);
    }
    
    /**
     * Sets the position absolute.
     *
     * @param x the x
     * @param y the y
     */
    public void setPositionAbsolute(float x, float y){
        position.set(x, y);
    }
    
    /**
     * Sets the position.
     *
     * @param x the x
     * @param y the y
     */
    public void setPosition(float x, float y){
        // The base isLocked always returns false, so this guard only blocks moves in subclasses
        // that override it. setPositionAbsolute skips the lock entirely.
        if(isLocked()){
            return;
        }
        setPositionAbsolute(x, y);
    }
    
    /**
     * Sets the position absolute.
     *
     * @param x the x
     * @param y the y
     * @param motionTimeStamp the motion time stamp
     */
    public void setPositionAbsolute(float x, float y, long motionTimeStamp){
        // motionTimeStamp is not read here; only the coordinates are stored.
        position.set(x, y);
    }
    
    /**
     * Sets the position.
     *
     * @param x the x
     * @param y the y
     * @param motionTimeStamp the motion time stamp
     */
    public void setPosition(float x, float y, long motionTimeStamp){
        if(isLocked()){
            return;
        }
        // This routes to the timestamped absolute setter, so a subclass override of that method
        // receives every unlocked move made through this overload.
        setPositionAbsolute(x, y, motionTimeStamp);
    }
    
    /**
     * Checks if is locked.
     *
     * @return true, if is locked
     */
    public boolean isLocked(){
        return false;
    }
    
    /**
     * Sets the rotation.
     *
     * @param theta the new rotation
     */
    public void setRotation(float theta){
        rotation = theta;
    }
    
    /**
     * Gets the rotation.
     *
     * @return the rotation
     */
    public float getRotation(){
        return rotation;
    }
    
    /**
     * Gets the position.
     *
     * @return the position
     */
    public FPoint getPosition(){
        // The field itself is returned, not a fresh point, so a caller that mutates it moves this
        // element directly.
        return position;
    }
    
    /**
     * Gets the size.
     *
     * @return the size
     */
    public BoundingBox getSize(){
        return size;
    }

    /**
     * Gets the anchor point.
     *
     * @return the anchor point
     */
    public FPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Sets the anchor point.
     *
     * @param x the x
     * @param y the y
     */
    public void setAnchorPoint(float x, float y) {
        anchorPoint.set(x, y);
    }
    
    /**
     * Update data.
     *
     * @param data the data
     */
    public void updateData(AbstractUIData data){
        // A null source leaves every field unchanged.
        if(data == null){
            return;
        }
        // Values are written into this instance's own size, position and anchor objects through
        // set, so references a caller got earlier from getSize, getPosition or getAnchorPoint stay
        // attached to this element.
        size.set(data.getSize().width, data.getSize().height);
        position.set(data.getPosition());
        // The field is read directly, so an overridden getRotation on the source is bypassed.
        rotation = data.rotation;
        // The identifier is overwritten too, so afterwards both instances report the same getUID.
        uid = data.getUID();
        anchorPoint.set(data.getAnchorPoint());
    }
   
}
