/*
 * Sorts any objects by their toString text, ignoring case; true from the constructor gives
 * ascending order and false swaps the arguments for descending.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

public class ObjectComparator implements Comparator<Object> {
    boolean order = false;
    public ObjectComparator(boolean order) {
        this.order= order;
    }
    @Override
    public int compare(Object arg0, Object arg1) {
        if (this.order){
            return arg0.toString().compareToIgnoreCase(arg1.toString());
        }else{
            return arg1.toString().compareToIgnoreCase(arg0.toString());
        }
    }
}
