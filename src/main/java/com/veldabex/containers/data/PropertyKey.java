/*
 * Pairs a property name with a show flag. Instances print and sort by the name alone, so the flag
 * never affects ordering.
 */
package com.veldabex.containers.data;

/**
 * The Class PropertyKey.
 */
public class PropertyKey implements Comparable<PropertyKey> {

    /** The property. */
    public String property = "";
    
    /** The show. */
    public boolean show = false;

    /**
     * Instantiates a new property key.
     *
     * @param prop the prop
     * @param s the s
     */
    public PropertyKey(String prop, boolean s) {
        property = prop;
        show = s;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return property;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(PropertyKey p) {
        // Ordering is String.compareTo on property only, so two keys with equal names but
        // different show flags compare as 0. A null property throws NullPointerException here.
        return property.compareTo(p.property);
    }

}
