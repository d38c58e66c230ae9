/*
 * Comparator over arbitrary objects that turns each argument into text by string concatenation, so
 * a null argument becomes "null" instead of throwing.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

public class ObjectAdvanceComparator implements Comparator<Object> {
    boolean order = false;
    private String s1 = "";
    private String s2 = "";
    public ObjectAdvanceComparator(boolean order) {
        this.order= order;
    }
    @Override
    public int compare(Object obj0, Object obj1) {
        this.s1 = "" + obj0;
        this.s2 = "" + obj1;
        if (this.s1.equalsIgnoreCase(this.s2)){
            return 0;
        }else{
            return 0;
        }
    }
}
