/*
 * Abstract base for notes, holding a type number and an id. Both fields are private, start at 0
 * and have no setter here, so getType and getUID return 0.
 */
package com.veldabex.draw;

/**
 * Simple note class
 */
public abstract class SimpleNote {
    /** type of the node */
    private int noteType = 0;

    /** unique id */
    private int uid = 0;

    /**
     * Constructor
     */
    public SimpleNote() {
    }

    /**
     * Returns note type
     * @return note type
     */
    public int getType() {
        return noteType;
    }

    /**
     * Returns unique id
     * @return id
     */
    public int getUID() {
        return uid;
    }
}
