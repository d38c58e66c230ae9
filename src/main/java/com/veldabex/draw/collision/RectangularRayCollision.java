/*
 * Renders a DrawNote into an offscreen ARGB image aligned with the collision rectangle, then casts
 * rays across it to look for opaque pixels. setCollisionRectangle fixes the area and grows the
 * image. checkForCollision redraws the note on every call, hands the image to the optional
 * listener, then scans rows from the left and columns from the top. The ray counts change the
 * scan, so settings should be made before checking.
 */
package com.veldabex.draw.collision;

import com.veldabex.containers.DPoint;
import com.veldabex.draw.DrawNote;
import com.veldabex.swing.listeners.ImageLoadListener;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class RectangularRayCollision {
   private Rectangle2D rect = new Rectangle2D.Double();
   /**
    * Backing image, reused between checks and only ever replaced by a larger one.
    */
   private BufferedImage bi = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
   private int vRays = 3;
   private int hRays = 3;
   /**
    * Number of rays that must hit within one scan pass before a point is returned.
    */
   private int sideValidationNum = 2;
   private ImageLoadListener listener = null;

   public void setImageLoadListener(ImageLoadListener listener) {
      this.listener = listener;
   }

   public void setCollisionRectangle(double x, double y, double width, double height) {
      rect.setFrame(x, y, width, height);
      int recreate = 0;
      int w = 0;
      int h = 0;
      // Each dimension at most doubles once per call and stops growing at 4096. For example, a
      // width of 128 and a rectangle 300 wide gives 256, and the scans then clamp to the image's
      // 256 columns.
      if (bi.getWidth() < width && bi.getWidth() < 4096) {
         recreate = 1;
         w = 1;
      }
      if (bi.getHeight() < height && bi.getHeight() < 4096) {
         recreate = 1;
         h = 1;
      }
      if (recreate == 1) {
         int widthI = bi.getWidth();
         int heightI = bi.getHeight();
         if (w == 1) {
            widthI *= 2;
         }
         if (h == 1) {
            heightI *= 2;
         }
         // The old contents need not be kept because every check redraws the image.
         bi = new BufferedImage(widthI, heightI, BufferedImage.TYPE_INT_ARGB);
      }
   }

   /**
    * Checks for collisions in the given note, note that the collision methods will change whenever
    * any of the setting functions are called.
    */
   public DPoint checkForCollision(DrawNote dn) {
      if (dn == null) {
         return null;
      }
      Graphics2D g = (Graphics2D) bi.getGraphics();
      // CLEAR mode wipes earlier pixels in the rectangle's area to transparent.
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
      g.fillRect(0, 0, (int) rect.getWidth(), (int) rect.getHeight());
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
      // Shifts the drawing so the rectangle's top-left corner lands at image pixel 0,0. The second
      // translate undoes the shift.
      g.translate(-rect.getX(), -rect.getY());
      dn.draw(g);
      g.translate(rect.getX(), rect.getY());
      g.dispose();
      if (listener != null) {
         listener.onImageLoadCompleted(bi);
      }
      int count = 0;
      // Needs vRays of at least 2, because vRays - 1 is a divisor. Row v is v*(c+1): a height of
      // 100 with 3 rays gives c = 47 and rows 0, 48 and 96.
      int c = (int) rect.getHeight() / (vRays - 1) - vRays;
      for (int v = 0; v < vRays; v++) {
         int h = v * c + v;
         if (h < 0 || h >= bi.getHeight()) {
            continue;
         }
         for (int i = 0; i < rect.getWidth() && i < bi.getWidth(); i++) {
            // Only alpha is tested. The first opaque pixel ends the row's scan, and count carries
            // across rows, so the second row with a hit returns its column.
            if ((bi.getRGB(i, h) & 0xFF000000) != 0) {
               count++;
               if (count >= sideValidationNum) {
                  return new DPoint(i, rect.getHeight() / 2);
               } else {
                  break;
               }
            }
         }
      }
      count = 0;
      // Same spacing rule applied to columns, with hRays of at least 2. The count is reset first,
      // so row hits do not carry over.
      c = (int) rect.getWidth() / (hRays - 1) - hRays;
      for (int v = 0; v < hRays; v++) {
         int hh = v * c + v;
         if (hh < 0 || hh >= bi.getWidth()) {
            continue;
         }
         for (int i = 0; i < rect.getHeight() && i < bi.getHeight(); i++) {
            if ((bi.getRGB(hh, i) & 0xFF000000) != 0) {
               count++;
               if (count >= sideValidationNum) {
                  return new DPoint(rect.getWidth() / 2, i);
               } else {
                  break;
               }
            }
         }
      }
      return null;
   }

   public void setVerticalRays(int rays) {
      this.vRays = rays;
   }

   public void setHorizontalRays(int rays) {
      this.hRays = rays;
   }
}
