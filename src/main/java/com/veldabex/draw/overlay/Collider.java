/*
 * An axis-aligned rectangle with a string id that answers hit tests against a point, a rectangle
 * or another collider by passing its bounds to GeneralUtils. The bounds are public fields that
 * subclasses and callers write directly.
 */
package com.veldabex.draw.overlay;

import com.veldabex.utils.GeneralUtils;

import java.awt.geom.RectangularShape;

public class Collider {
   public double x = 0;
   public double y = 0;
   public double width = 0;
   public double height = 0;
   /**
    * Starts empty and is never null, because setID ignores null.
    */
   protected String id = "";

   public Collider() {

   }

   public Collider(String id) {
      setID(id);
   }

   public String getID() {
      return id;
   }

   public boolean checkForCollision(double vx, double vy) {
      return GeneralUtils.checkForCollitionPoint(vx, vy, x, y, width, height);
   }

   public boolean checkForCollision(double vx, double vy, double vw, double vh) {
      return GeneralUtils.checkForCollition(vx, vy, vw, vh, x, y, width, height);
   }

   public boolean checkForCollision(Collider collider) {
      if (collider == null) {
         return false;
      }
      // The other collider's bounds are passed first and this collider's bounds second, the same
      // order as the rectangle overload.
      return GeneralUtils.checkForCollition(collider.getX(), collider.getY(), collider.getWidth(), collider.getHeight(), x,
            y, width, height);
   }

   public void setID(String id) {
      if (id == null) {
         return;
      }
      this.id = id;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }

   public double getWidth() {
      return width;
   }

   public double getHeight() {
      return height;
   }

   public void setRect(double x, double y, double w, double h) {
      this.x = x;
      this.y = y;
      width = w;
      height = h;
   }

   /**
    * Copies this collider's bounds into the given shape. The collider itself is not changed.
    */
   public void parseRect(RectangularShape rect) {
      if (rect == null) {
         return;
      }
      rect.setFrame(x, y, width, height);
   }

   @Override
   public String toString() {
      return "Collider: " + id + " (" + x + " " + y + " " + width + " " + height + ")";
   }
}
