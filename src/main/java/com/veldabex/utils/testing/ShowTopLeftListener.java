/*
 * Button action that scrolls the shared canvas so the 500 by 500 area at the origin becomes
 * visible; the stored Runnable is never read.
 */
package com.veldabex.utils.testing;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowTopLeftListener implements ActionListener {
    // Non-static inner classes must be created against an outer class.
    // It partially breaks the independence of the two.
    final Runnable outer;
    ShowTopLeftListener(Runnable outer) {
        this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
        Rectangle rect = new Rectangle();
        rect.setBounds(0,0,500,500);
        SimpleTesting.canvas.setVisibleRect(rect);
    }
}
