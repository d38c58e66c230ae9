/*
 * One-method callback that receives the object whose zoom changed.
 */
package com.veldabex.draw;

public interface DrawCanvasChangeListener {
    public void onDrawCanvasZoomChanged(final Object source);
}
