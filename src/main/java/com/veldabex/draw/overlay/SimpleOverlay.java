/*
 * Holds one DataCollider per data item and hit-tests points against them in list order.
 * updateOverlay rebuilds the whole list from fresh data. refresh recomputes each collider's bounds
 * from its current data, which is needed after the data changes in place. As a DrawNote,
 * subclasses supply the drawing.
 */
package com.veldabex.draw.overlay;

import com.veldabex.containers.data.AbstractUIData;
import com.veldabex.draw.DrawNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the simplest overlay which will contain rectangular collision data.
 * @param <T>, The type of object being searched.
 */
public abstract class SimpleOverlay<T extends AbstractUIData> extends DrawNote {
   protected List<DataCollider<T>> list = new ArrayList<>(5);
   private String name = null;

   public SimpleOverlay(String name) {
      this.name = name;
   }

   public void add(T r) {
      if (r != null) {
         // Null items are skipped, so every stored collider has data.
         list.add(new DataCollider<T>(r));
      }
   }

   public void clear() {
      list.clear();
   }

   /**
    * When colliders overlap, the earliest one added wins.
    */
   public DataCollider<T> checkForCollision(double x, double y) {
      for (DataCollider<T> dc : list) {
         if (dc.checkForCollision(x, y)) {
            return dc;
         }
      }
      return null;
   }

   public void updateOverlay(List<T> uiData) {
      // The list is cleared even when uiData is null, which leaves the overlay empty and inactive.
      list.clear();
      if (uiData == null) {
         return;
      }
      for (T aid : uiData) {
         add(aid);
      }
   }

   public DataCollider<T> getCollider(Collider c) {
      if (c == null) {
         return null;
      }
      // indexOf matches by equals, which neither Collider nor DataCollider overrides here, so only
      // the same collider instance is found.
      int index = list.indexOf(c);
      if (index == -1) {
         return null;
      }
      return list.get(index);
   }

   public void refresh() {
      for (DataCollider<T> dp : list) {
         dp.refresh();
      }
   }

   /**
    * An overlay counts as active only while it holds at least one collider.
    */
   public boolean isActive() {
      return (list.size() > 0);
   }

   public String getName() {
      return name;
   }
}
