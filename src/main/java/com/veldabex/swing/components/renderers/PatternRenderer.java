/*
 * Shows each PatternEntry of a list as a swatch filled with its TexturePaint.
 * getListCellRendererComponent copies the entry's paint into activeTp and returns this panel. The
 * inner PatternPanel then fills its whole area from that shared field, so the same instance is
 * reused for every row and paint must follow the call for that row.
 */
package com.veldabex.swing.components.renderers;

import com.veldabex.swing.containers.PatternEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class PatternRenderer extends JPanel implements ListCellRenderer<PatternEntry> {
    /**
     * Null until the first row is prepared, which sends painting to the plain fill branch.
     */
    TexturePaint activeTp = null;

    public PatternRenderer() {
        setLayout(new BorderLayout());
        add(new PatternPanel(), BorderLayout.CENTER);
    }

    public Component getListCellRendererComponent(
            JList<? extends PatternEntry> list, PatternEntry value, int index, boolean isSelected, boolean cellHasFocus) {
        activeTp = value.getTexturePaint();

        return this;
    }

    private class PatternPanel extends JPanel {
        public PatternPanel(){
            setOpaque(true);
        }

        protected void paintComponent(Graphics g){
            Graphics2D g2 = (Graphics2D) g;
            if (activeTp != null){
                g2.setPaint(activeTp);
                g2.fill(new Rectangle(0, 0, getWidth(), getHeight()));
            } else {
                // With no texture, the whole area is filled with whatever colour the Graphics
                // already holds.
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
        }
    }
}
