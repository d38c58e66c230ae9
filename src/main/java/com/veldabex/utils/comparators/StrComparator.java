/*
 * Case-insensitive string ordering, where a true flag gives ascending order and false gives
 * descending by swapping the arguments.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

public class StrComparator implements Comparator<String> {
    boolean order = false;
    public StrComparator(boolean order) {
        this.order= order;
    }
    @Override
    public int compare(String arg0, String arg1) {
        if (this.order){
            return arg0.compareToIgnoreCase(arg1);
        }else{
            return arg1.compareToIgnoreCase(arg0);
        }
    }
    
}
