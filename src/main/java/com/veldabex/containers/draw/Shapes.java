package com.veldabex.containers.draw;

import java.awt.Polygon;

/**
 * The Class Shapes.
 */
public class Shapes {

    /** The Constant arrow. */
    public static final Polygon arrow = new Polygon(new int[]{0, -5, 5}, new int[]{5, -5, -5}, 3);
    
    /** The Constant arrow_type_2. */
    public static final Polygon arrow_type_2 = new Polygon(new int[]{4, 8, 4, 0, 4}, new int[]{1, 0, 6, 0, 1}, 5);

    /** The Constant arrow_small. */
    public static final Polygon arrow_small = new Polygon(new int[]{0, -2, 2}, new int[]{2, -2, -2}, 3);
    
    /** The Constant arrow_type_3. */
    public static final Polygon arrow_type_3 = new Polygon(new int[]{0, 2, 0, 2}, new int[]{0, -2, 0, 2}, 4);
    
    /** The Constant arrow_type_4. */
    public static final Polygon arrow_type_4 = new Polygon(new int[]{3, 6, 3, 0, 3}, new int[]{1, 0, 4, 0, 1}, 5);

    /** The Constant arrow_drop_down. */
    public static final Polygon arrow_drop_down = new Polygon(new int[]{0, -3, 3}, new int[]{3, -3, -3}, 3);

    /** The Constant arrow_drop_down_corner. */
    public static final Polygon arrow_drop_down_corner = new Polygon(new int[]{0, 6, 6}, new int[]{6, 0, 6}, 3);

}
