/*
 * Prints arrays to standard output for debugging. A null array prints as null.
 */
package com.veldabex.debug;

/**
 * The Class DebugUtils.
 */
public class DebugUtils {

    /**
     * Prints the array.
     *
     * @param table the table
     */
    public static void printArray(Object[][] table) {
        if (table == null) {
            System.out.println(table);
        } else {
            for (int i = 0; i < table.length; i++) {
                // The line break comes before each row, so output starts with an empty line and
                // the last row has no break after it.
                System.out.println("");
                for (int j = 0; j < table[i].length; j++) {
                    System.out.print(table[i][j] + "\t");
                }
            }
        }
    }

    /**
     * Prints the array.
     *
     * @param table the table
     */
    public static void printArray(double[] table) {
        if (table == null) {
            System.out.println(table);
        } else {
            for (int i = 0; i < table.length; i++) {
                // println after each value puts every element on its own line, each followed by a
                // space.
                System.out.println(table[i] + " ");
            }
        }
    }
}
