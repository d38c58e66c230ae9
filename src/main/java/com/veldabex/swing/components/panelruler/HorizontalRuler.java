/*
 * Draws a horizontal ruler strip with major ticks, numbered parts and ten minor ticks per part.
 * drawBackgroundImage paints the scale once into the cached backImage, which the base class
 * rebuilds only when needed. paintComponent then draws that image shifted left by the scroll
 * offset and adds the cursor line. When the unit label is on, it also paints the copied corner
 * square back over the shifted image, so the label does not move.
 */
package com.veldabex.swing.components.panelruler;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class HorizontalRuler extends SimpleRuler {

    public HorizontalRuler() {
        super(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // This must run before drawImage, because it may rebuild backImage for a new width or for
        // changed settings.
        checkForResize(this.getSize().width, this.getSize().height);
        // The -offset shift scrolls the scale with the content; backImage is wider than the panel
        // whenever contentLength exceeds the width.
        g.drawImage(backImage, -offset, 0, null);

        g.setColor(cursorColor);
        if (drawUnitShort) {
            // With the unit label, tick zero sits thickness pixels right of origin, so the cursor
            // shifts too: thickness 20, origin 0 and linePosition 50 put the line at x 70.
            g.drawLine(thickness + origin + linePosition, 0, thickness + origin + linePosition, thickness);
            if (shortUnitImage != null) {
                // shortUnitImage is the thickness-sized top-left square copied from the unshifted
                // background, so the unit label stays put while the ticks scroll.
                g.drawImage(shortUnitImage, 0, 0, backgroundColor, null);
            }
        } else {
            g.drawLine(origin + linePosition, 0, origin + linePosition, thickness);
        }
    }

    @Override
    public void drawBackgroundImage(Graphics g) {
        g.setColor(this.backgroundColor);
        int width = this.getSize().width + contentLength;
        g.drawRect(0, 0, width, this.getSize().height);

        int start;

        g.setColor(textColor);
        start = origin;

        // Each part gets ten minor steps: partSize 100 gives miniSize 10.
        int miniSize = partSize / 10;
        FontMetrics fm = g.getFontMetrics();
        if (drawUnitShort) {
            start = start + thickness;
            // Centers the unit text both ways inside the thickness-by-thickness corner square.
            g.drawString(unitShort, ((thickness - 1) - fm.stringWidth(unitShort)) / 2, ((thickness - 1) - fm.getHeight()) / 2 + fm.getAscent());
            g.drawLine(start - 1, 0, start - 1, thickness);
        } else {
            g.drawLine(start - 1, 0, start - 1, thickness);
        }

        // The +1 covers a trailing partial part: width 450 and start 20 give 430/100+1 = 5 parts.
        // Parts before origin carry negative labels; the clip keeps them off the unit corner.
        int count = (width - start) / partSize + 1;
        String num = "";
        g.setClip(start - origin, 0, width, thickness);
        for (int j, i = -origin / partSize - 1; i < count; i++) {
            g.drawLine(start + i * partSize - 1, 0, start + i * partSize - 1, thickness);
            g.drawLine(start + (i + 1) * partSize - 1, 0, start + (i + 1) * partSize - 1, thickness);
            // Labels show unzoomed units at each part's start: partSize 100 at zoom 2 yields 0,
            // 50, 100, and so on, and 909 for the tenth part at zoom 1.1.
            num = (int) (partSize * i / zoomLevel) + "";
            g.drawString(num, start + i * partSize + 2, ((thickness - 1) - fm.getHeight()) / 2 + fm.getAscent());

            // mini segmentation
            for (j = 1; j < 10; j++) {
                // The fifth minor tick reaches half the strip; the others span only the bottom
                // fifth, from thickness up to 0.8 of it.
                if (j == 5) {
                    g.drawLine(start + i * partSize + j * miniSize - 1, thickness, start + i * partSize + j * miniSize - 1, thickness / 2);
                } else {
                    g.drawLine(start + i * partSize + j * miniSize - 1, thickness, start + i * partSize + j * miniSize - 1, (int) (thickness * 0.8f));
                }
            }
        }
        g.setClip(null);
        g.drawLine(0, thickness - 1, width, thickness - 1);
    }
}
