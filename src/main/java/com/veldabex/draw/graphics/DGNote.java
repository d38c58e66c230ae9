/*
 * Draws a note-shaped box with a folded bottom-right corner. polygon is the bounding rectangle
 * with an 8-unit diagonal cut at that corner, and corner is the triangular fold. Both paths are
 * rebuilt from bbox in the constructor and whenever the bounding box changes. draw fills and then
 * outlines them, rotated about the note's position.
 */
package com.veldabex.draw.graphics;

import com.veldabex.containers.BoundingBox;
import com.veldabex.draw.DNPrimitive;
import com.veldabex.draw.utils.DrawConstants;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class DGNote extends DNPrimitive {
   private Path2D.Float polygon = new Path2D.Float();
   private Path2D.Float corner = new Path2D.Float();

   public DGNote() {
      recalculatePolygon();
   }

   /**
    * For a 100x60 box, the cut runs from (92,60) to (100,52), and the fold triangle is (92,60),
    * (92,52), (100,52). Boxes smaller than 8 in either dimension give a self-crossing outline.
    */
   private void recalculatePolygon() {
      polygon.reset();
      polygon.moveTo(bbox.width - 8, bbox.height);
      polygon.lineTo(bbox.width, bbox.height - 8);
      polygon.lineTo(bbox.width, 0);
      polygon.lineTo(0, 0);
      polygon.lineTo(0, bbox.height);
      polygon.closePath();
      corner.reset();
      corner.moveTo(bbox.width - 8, bbox.height);
      corner.lineTo(bbox.width - 8, bbox.height - 8);
      corner.lineTo(bbox.width, bbox.height - 8);
      corner.closePath();
   }

   @Override
   public void setBoundingBox(float width, float height) {
      super.setBoundingBox(width, height);
      recalculatePolygon();
   }

   @Override
   public void setBoundingBox(BoundingBox bb) {
      super.setBoundingBox(bb);
      recalculatePolygon();
   }

   @Override
   public void draw(Graphics2D g, float res) {
      g.setColor(color);
      g.setStroke(DrawConstants.NoStroke);
      g.translate(position.getX(), position.getY());
      g.rotate(rotation);
      if (fill) {
         g.fill(polygon);
         g.fill(corner);
      }
      if (strokeEnabled) {
         g.setStroke(stroke);
         g.setColor(strokeColor);
         g.draw(polygon);
         g.draw(corner);
      }
      // Rotation is undone before the translation, the reverse of the order applied, so the
      // caller's transform is restored.
      g.rotate(-rotation);
      g.translate(-position.getX(), -position.getY());
   }
}
