/*
 * Draws each StrokeEntry of a list as a horizontal line in that entry's stroke. The list calls
 * getListCellRendererComponent, which stores the entry's stroke in the shared activeStroke field
 * and returns this panel. The list then paints the panel, and the inner LinePanel reads that
 * field. One instance serves every row, so painting must follow the call made for the same row.
 */
package com.veldabex.swing.components.renderers;

import com.veldabex.swing.containers.StrokeEntry;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class LineRenderer extends JPanel implements ListCellRenderer<StrokeEntry> {
    /**
     * Stays null until the first row is prepared; while it is null, LinePanel draws nothing.
     */
    BasicStroke activeStroke = null;

    public LineRenderer() {
        setLayout(new BorderLayout());
        add(new LinePanel(), BorderLayout.CENTER);
    }

    public Component getListCellRendererComponent(
            JList<? extends StrokeEntry> list, StrokeEntry value, int index, boolean isSelected, boolean cellHasFocus) {
        activeStroke = value.getStroke();

        return this;
    }

    private class LinePanel extends JPanel {
        public LinePanel(){
            setOpaque(true);
        }

        protected void paintComponent (Graphics g){
            if (activeStroke != null){
                Graphics2D g2 = (Graphics2D) g;
                g2.setStroke(activeStroke);
                // The line runs across the vertical middle, inset 3 px from each side; in a 40 by
                // 20 cell it goes from (3,10) to (37,10).
                g2.drawLine(3, getHeight()/2, getWidth()-3, getHeight()/2);

            }
        }
    }

}
