/*
 * Button action that zooms the shared canvas out one step; the stored Runnable is never read.
 */
package com.veldabex.utils.testing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOutListener implements ActionListener {
    // Non-static inner classes must be created against an outer class.
    // It partially breaks the independence of the two.
    final Runnable outer;
    ZoomOutListener(Runnable outer) {
        this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
        SimpleTesting.canvas.performZoomOut();
    }
}
