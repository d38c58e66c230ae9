/*
 * Orders AbstractUIData elements by position: along x when horizontal is true, otherwise along y,
 * and descending when the direction flag is true. With the secondary flag, ties on the main axis
 * are broken by the other axis in the same direction. Without it, ties stay 0, and a stable sort
 * then keeps their input order. Float.compare gives a total order, placing NaN after every number
 * and -0.0f before 0.0f.
 */
package com.veldabex.containers.data;

import java.util.Comparator;

public class UIDataPositionComparator implements Comparator<AbstractUIData> {
    boolean horizontal = false;
    boolean dir = false;
    /**
     * The two-argument constructor leaves this false, which selects single-axis comparison.
     */
    boolean secondary = false;
    public UIDataPositionComparator(boolean horiztonal, boolean direction){
        this.horizontal = horiztonal;
        this.dir = direction;
    }
    
    public UIDataPositionComparator(boolean horiztonal, boolean direction, boolean secondary){
        this.horizontal = horiztonal;
        this.dir = direction;
        this.secondary = secondary;
    }
    
    @Override
    public int compare(AbstractUIData o1, AbstractUIData o2) {
        // Single-key mode reads only one coordinate, so elements in the same column or row compare
        // as equal.
        if(!secondary){
            if (horizontal) {
                // Swapping o1 and o2 reverses the order. For x values 3 and 7, compare(7, 3) is
                // positive, so the element at 7 sorts first.
                if (dir) {
                    //Compare x, descending
                    return Float
                            .compare(o2.getPosition().x, o1.getPosition().x);
                } else {
                    //Compare x, ascending
                    return Float
                            .compare(o1.getPosition().x, o2.getPosition().x);
                }
            } else {
                // This mirrors the x case on y. For y values 2 and 9, ascending puts 2 first and
                // descending puts 9 first.
                if (dir) {
                    //Compare y, descending
                    return Float
                            .compare(o2.getPosition().y, o1.getPosition().y);

                } else {
                    //Compare y, ascending
                    return Float
                            .compare(o1.getPosition().y, o2.getPosition().y);
                }
            }
       
        }else{
            if (horizontal) {
                if (dir) {
                    //Compare x, then y, descending
                    int res = Float.compare(o2.getPosition().x, o1.getPosition().x);
                    // On a tie in x, y decides, with the operands still swapped so both keys run
                    // descending. Points (5,1) and (5,4) put (5,4) first.
                    if(res == 0){
                        return Float.compare(o2.getPosition().y, o1.getPosition().y);
                    }else{
                        return res;
                    }
                } else {
                    //Compare x, then y, ascending
                    int res = Float.compare(o1.getPosition().x, o2.getPosition().x);
                    // Ascending tie-break: (5,4) and (5,1) give compare(4, 1) as positive, so
                    // (5,1) sorts first.
                    if(res == 0){
                        return Float.compare(o1.getPosition().y, o2.getPosition().y);
                    }else{
                        return res;
                    }
                }
            } else {
                if (dir) {
                    //Compare y, then x, descending
                    int res = Float.compare(o2.getPosition().y, o1.getPosition().y);
                    if(res == 0){
                        // On a tie in y, x decides descending. Points (1,6) and (8,6) put (8,6)
                        // first.
                        return Float.compare(o2.getPosition().x, o1.getPosition().x);
                    }else{
                        return res;
                    }

                } else {
                    //Compare y, then x, ascending
                    int res = Float.compare(o1.getPosition().y, o2.getPosition().y);
                    if(res == 0){
                        // The y-then-x ascending order lists a grid row by row, left to right
                        // within each row.
                        return Float.compare(o1.getPosition().x, o2.getPosition().x);
                    }else{
                        return res;
                    }
                }
            }
        }
    }
}
