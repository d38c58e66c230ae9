/*
 * Extends DrawCanvas with coordinate conversions that include the scroll position. It also
 * forwards offsets to the draw area.
 */
package com.veldabex.draw;

import java.awt.Dimension;

import javax.swing.JFrame;

public class DrawCanvasInf extends DrawCanvas {
    private double offX = 0, offY = 0;

    public DrawCanvasInf(final JFrame mainFrame) {
        super(mainFrame);
    }

    public DrawCanvasInf(final JFrame mainFrame, final Dimension dim) {
        super(mainFrame, dim);
    }

    /**
     * Passes the offset on to drawArea, where it becomes the active area origin on the next paint
     * without a clip.
     */
    public void setOffset(final double x, final double y) {
        offX = x;
        offY = y;

        drawArea.setOffset(x, y);
    }

    @Override
    public float convertToCanvasCordsX(final float x) {
        // Example: screen x 100, scroll 50, zoom 2 gives (100+50)/2 = 75.
        return (x + getScrollPosX()) / zoomLevel;
    }

    @Override
    public float convertToCanvasCordsY(final float y) {
        return (y + getScrollPosY()) / zoomLevel;
    }

    @Override
    public float convertToScreenCoordsX(final float x) {
        // This is the inverse of the canvas conversion: 2*75-50 gives back 100.
        return zoomLevel * x - getScrollPosX();
    }

    @Override
    public float convertToScreenCoordsY(final float y) {
        return zoomLevel * y - getScrollPosY();
    }
}
