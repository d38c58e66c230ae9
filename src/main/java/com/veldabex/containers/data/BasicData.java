/*
 * Abstract base that only carries a long identifier. The identifier is zero until setUID is
 * called, and nothing checks it for duplicates or negative values.
 */
package com.veldabex.containers.data;

/**
 * The Class BasicData.
 */
public abstract class BasicData {

    /** The uid. */
    private long uid = 0;

    /**
     * Gets the uid.
     *
     * @return the uid
     */
    public long getUID() {
        return uid;
    }

    /**
     * Sets the uid.
     *
     * @param uid the new uid
     */
    public void setUID(long uid) {
        this.uid = uid;
    }
    
}
