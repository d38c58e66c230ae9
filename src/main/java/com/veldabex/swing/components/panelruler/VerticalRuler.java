/*
 * Vertical counterpart of the horizontal ruler, using the same cached-background scheme. Ticks run
 * down a left strip, and the image is shifted up by offset when painted. Number labels are drawn
 * rotated a quarter turn, so they read top to bottom.
 */
package com.veldabex.swing.components.panelruler;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class VerticalRuler extends SimpleRuler {

    public VerticalRuler() {
        super(false);
    }

    @Override
    public void drawBackgroundImage(Graphics g) {
        // refresh passes the Graphics of a BufferedImage, which is a Graphics2D, so the cast holds
        // there.
        Graphics2D gr2 = (Graphics2D) g;
        int height = this.getSize().height + contentLength;
        g.setColor(this.backgroundColor);
        g.drawRect(0, 0, getSize().width, height);

        g.setColor(textColor);
        int start = origin;
        int miniSize = partSize / 10;
        FontMetrics fm = g.getFontMetrics();

        //draw origin
        if (drawUnitShort) {
            // With the unit label, the scale starts below the thickness-high corner square.
            start = start + thickness;
            g.drawString(unitShort, (thickness - fm.stringWidth(unitShort)) / 2, ((thickness - 1) - fm.getHeight()) / 2 + fm.getAscent());
            g.drawLine(start, 0, start, thickness);
            g.drawLine(0, start - 1, thickness, start - 1);
        } else {
            g.drawLine(0, start - 1, thickness, start - 1);
        }

        // Same part count as horizontally: height 450 with start 20 gives 5 parts.
        int count = (height - start) / partSize + 1;

        //  repaint pixel number and segmentation; parts before origin carry negative labels and
        //  the clip keeps them off the unit corner
        String num = "";
        g.setClip(0, start - origin, thickness, height);
        for (int j, i = -origin / partSize - 1; i < count; i++) {
            g.drawLine(0, start + i * partSize - 1, thickness, start + i * partSize - 1);
            g.drawLine(0, start + (i + 1) * partSize - 1, thickness, start + (i + 1) * partSize - 1);
            num = (int) (partSize * i / zoomLevel) + "";

            // The integer division happens before the conversion to float, so the fraction is
            // dropped.
            float labelX = ((thickness - 1) - fm.getHeight()) / 2;
            float labelY = start + i * partSize + 2;
            // Translate to the label position and rotate by pi/2, then undo in reverse order so
            // the tick lines that follow use unrotated coordinates.
            gr2.translate(labelX, labelY);
            gr2.rotate(Math.PI / 2);
            g.drawString(num, 0, 0);
            gr2.rotate(-Math.PI / 2);
            gr2.translate(-labelX, -labelY);

            // mini segmentation
            for (j = 1; j < 10; j++) {
                if (j == 5) {
                    // Minor ticks grow from the right edge inward; the fifth reaches half the
                    // strip width.
                    g.drawLine(thickness, start + i * partSize + j * miniSize - 1, thickness / 2, start + i * partSize + j * miniSize - 1);
                } else {
                    g.drawLine(thickness, start + i * partSize + j * miniSize - 1, (int) (thickness * 0.8f), start + i * partSize + j * miniSize - 1);
                }
            }
        }
        g.setClip(null);
        g.drawLine(thickness - 1, 0, thickness - 1, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        checkForResize(this.getSize().width, this.getSize().height);
        // The cached image moves up by offset so the scale scrolls with the content.
        g.drawImage(backImage, 0, -offset, null);

        g.setColor(cursorColor);
        if (drawUnitShort) {
            // The cursor is a horizontal line at y = thickness + origin + linePosition when the
            // unit label takes the top square.
            g.drawLine(0, thickness + origin + linePosition, thickness, thickness + origin + linePosition);
            if (shortUnitImage != null) {
                g.drawImage(shortUnitImage, 0, 0, backgroundColor, null);
            }
        } else {
            g.drawLine(0, origin + linePosition, thickness, origin + linePosition);
        }
    }
}
