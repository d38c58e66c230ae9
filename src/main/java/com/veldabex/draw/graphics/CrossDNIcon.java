/*
 * Draws a black crosshair centered on the note's position: four arms running from 3 to 12 units
 * out from the center, plus a zero-length segment at the center point. All lengths and the stroke
 * width are divided by res, so a res of 2 gives arms from 1.5 to 6. The translation is undone at
 * the end so the caller's Graphics2D is restored.
 */
package com.veldabex.draw.graphics;

import com.veldabex.draw.DrawNote;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class CrossDNIcon extends DrawNote {
   private Line2D.Double line = new Line2D.Double();

   @Override
   public void draw(Graphics2D g) {
      draw(g, 1.0f);
   }

   @Override
   public void draw(Graphics2D g, float res) {
      g.translate(position.getX(), position.getY());
      g.setColor(Color.BLACK);
      g.setStroke(new BasicStroke(1.0f / res));
      line.setLine(-12.0 / res, 0.0 / res, -3.0 / res, 0.0 / res);
      g.draw(line);
      line.setLine(3.0 / res, 0.0 / res, 12.0 / res, 0.0 / res);
      g.draw(line);
      line.setLine(0.0 / res, -12.0 / res, 0.0 / res, -3.0 / res);
      g.draw(line);
      line.setLine(0.0 / res, 3.0 / res, 0.0 / res, 12.0 / res);
      g.draw(line);
      line.setLine(0.0 / res, 0.0 / res, 0.0 / res, 0.0 / res);
      g.draw(line);
      g.translate(-position.getX(), -position.getY());
   }
}
