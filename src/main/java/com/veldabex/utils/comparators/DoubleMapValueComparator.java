/*
 * Orders map entries by their Double values, ascending, after cutting each value down to its int
 * part, so 3.7 against 1.2 gives 3 - 1 = 2.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;
import java.util.Map;

public class DoubleMapValueComparator implements Comparator
    <Map.Entry<?, Double>> {
    
    @Override
    public int compare(Map.Entry<?, Double> e1,
                       Map.Entry<?, Double> e2) {
        return e1.getValue().intValue() - e2.getValue().intValue();
    }
}
