/*
 * Orders objects by the number left in their text once every character other than digits and dots
 * is removed, ascending when the direction flag is true.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

public class OnlyNumberComparator implements Comparator<Object> {
    private boolean dir=false;
    public OnlyNumberComparator(boolean direction) {
        dir=direction;
    }
    @Override
    public int compare(Object o1, Object o2) {
        // For example "v1.5 kg" becomes "1.5", while "1.2.3" or text with no digits gives a string
        // parseDouble rejects, so such items sort after every number and count as equal to each other.
        String string1 = o1.toString().replaceAll("[^\\d.]", "");
        String string2 = o2.toString().replaceAll("[^\\d.]", "");
        Double double1 = parseOrNull(string1);
        Double double2 = parseOrNull(string2);
        if (double1 == null || double2 == null)
            return double1 == null ? (double2 == null ? 0 : 1) : -1;
        if (dir)
            return Double.compare(double1, double2);
        else
            return Double.compare(double2, double1);
    }
    private static Double parseOrNull(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
