/*
 * Holds overlays in insertion order and forwards point tests to them. Unlike
 * CollisionOverlayManager, it does not record which overlay was hit.
 */
package com.veldabex.draw.overlay;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager {
   private List<SimpleOverlay> list = new ArrayList<>(5);

   public void addOverlay(SimpleOverlay so) {
      // Null overlays are dropped here, so the loop below never sees one.
      if (so != null) {
         list.add(so);
      }
   }

   public void removeOverlay(SimpleOverlay so) {
      list.remove(so);
   }

   /**
    * Returns the first collider of the managed overlays that contains the given point, or null if none does.
    */
   public Collider checkForCollision(double x, double y) {
      for (SimpleOverlay nt : list) {
         Collider ret = nt.checkForCollision(x, y);
         if (ret != null) {
            return ret;
         }
      }
      return null;
   }
}
