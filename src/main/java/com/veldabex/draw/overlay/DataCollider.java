/*
 * A collider whose bounds come from a UI data object. x and y are the data's position plus its UI
 * offset, and the size is copied directly. For example, position (10,20), offset (5,0) and size
 * 30x40 give the rectangle 15,20,30,40.
 */
package com.veldabex.draw.overlay;

import com.veldabex.containers.data.AbstractUIData;

public class DataCollider<T extends AbstractUIData> extends Collider {
   protected T data = null;

   public DataCollider() {
      super();
   }

   public DataCollider(T data) {
      super();
      this.data = data;
      transform(data);
   }

   /**
    * Call this after the data moves or resizes, because the bounds are only copied, not tracked.
    */
   public void refresh() {
      transform(data);
   }

   public void transform(T data) {
      this.data = data;
      // With null, data is cleared but the previous bounds remain.
      if (data == null) {
         return;
      }
      x = data.getPosition().x + data.getUIOffsetX();
      y = data.getPosition().y + data.getUIOffsetY();
      width = data.getSize().width;
      height = data.getSize().height;
   }

   public T getData() {
      return data;
   }
}
