/*
 * Compares Long values numerically, ascending when the constructor flag is true and descending
 * when it is false.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

public class ObjectLongComparator implements Comparator<Object> {
    boolean order = false;
    public ObjectLongComparator(boolean order) {
        this.order= order;
    }
    @Override
    public int compare(Object arg0, Object arg1) {
        if (arg0 instanceof Long && arg1 instanceof Long){
            if (this.order){
                return Long.compare((Long)arg0, (Long)arg1);
            }else{
                return Long.compare((Long)arg1, (Long)arg0);
            }
        }else {
            // Any pair that is not two Longs, nulls included, compares as equal, so mixed lists
            // keep no defined order.
            return 0;
        }
    }
}
