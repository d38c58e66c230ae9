/*
 * Turns two corner points, given in either order, into a note's top-left position and a
 * non-negative width and height.
 */
package com.veldabex.draw;

/**
 * Helper class for easier work with draw items
 */
public class DrawUtils {
    /**
     * Converts two points to positive width/height
     * @param x1 x-position of the first point
     * @param y1 y-position of the first point
     * @param x2 x-position of the second point
     * @param y2 y-position of the second point
     * @param note note to set the position and bounding box
     */
    public static void convertToPositiveCoords(final float x1, final float y1, final float x2, final float y2, final DrawNote note) {
        // A null note is ignored.
        if (note == null) {
            return;
        }

        // get the position and check the height
        float posX = 0;
        float posY = 0;
        float width = 0;
        float height = 0;

        // set coords according to the values
        if (x2 > x1) {
            // Example: x1=30 and x2=10 take the else branch, giving width 20 at position 10.
            width = x2 - x1;
            posX = x1;
        } else {
            // Equal values also land here, giving a width of 0.
            width = x1 - x2;
            posX = x2;
        }

        if (y2 > y1) {
            height = y2 - y1;
            posY = y1;
        } else {
            height = y1 - y2;
            posY = y2;
        }

        // set to the draw note
        note.setBoundingBox(width, height);
        // Changes the note's existing position object in place.
        note.setPosition(posX, posY);
    }
}
