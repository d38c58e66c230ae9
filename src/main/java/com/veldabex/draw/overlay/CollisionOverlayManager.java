/*
 * Tests a point against its overlays in insertion order and returns the first collider hit. It
 * also records which overlay produced the hit.
 */
package com.veldabex.draw.overlay;

import java.util.ArrayList;
import java.util.List;

public class CollisionOverlayManager {
   private List<SimpleOverlay> list = new ArrayList<>(5);
   /**
    * Reflects only the most recent checkForCollision call. It is set to null whenever that call
    * finds nothing.
    */
   private SimpleOverlay activeOverlay = null;

   public void addOverlay(SimpleOverlay so) {
      if (so != null) {
         list.add(so);
      }
   }

   public void removeOverlay(SimpleOverlay so) {
      // Removal goes by equals, and only the first match is removed.
      list.remove(so);
   }

   public Collider checkForCollision(double x, double y) {
      for (SimpleOverlay s : list) {
         DataCollider col = s.checkForCollision(x, y);
         if (col != null) {
            activeOverlay = s;
            return col;
         }
      }
      activeOverlay = null;
      return null;
   }

   public SimpleOverlay getActiveOverlay() {
      return activeOverlay;
   }
}
