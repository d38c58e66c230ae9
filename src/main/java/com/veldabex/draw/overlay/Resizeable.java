/*
 * Contract for overlays that can be resized. The implementer chooses which kind of handles to draw
 * and receives a primary point and bounding box once a resize finishes.
 */
package com.veldabex.draw.overlay;

import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;

public interface Resizeable {
   /**
    * Returns the type of resize support this overlay intends that shall be drawn.
    */
   public int getResizeableType();

   /**
    * Invoked whenever a resize event has been completed.
    */
   public void resizePerformed(FPoint priPoint, BoundingBox bb);
}
