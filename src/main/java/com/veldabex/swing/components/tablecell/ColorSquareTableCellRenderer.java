/*
 * Shows a Color cell value as a small outlined square centred in the cell.
 * getTableCellRendererComponent stores the colour in a ColorPreviewPanel and lets the superclass
 * set up the cell with empty text. paintComponent then paints that panel into the cell's graphics.
 * Any value that is not a Color disables the panel and leaves the cell blank.
 */
package com.veldabex.swing.components.tablecell;

import com.veldabex.swing.components.colorpicker.ColorPreviewPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorSquareTableCellRenderer extends DefaultTableCellRenderer {

    private ColorPreviewPanel cpp = new ColorPreviewPanel();

    public ColorSquareTableCellRenderer() {
        super();
        cpp.setSquareSize(15,15);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (value instanceof Color){
            cpp.setDisabled(false);
            cpp.setColor((Color)value);
        } else {
            cpp.setDisabled(true);
        }

        // Passing "" keeps the superclass from printing the colour's toString over the square.
        return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
    }

    protected void paintComponent (Graphics g){
        super.paintComponent(g);

        if (!cpp.isDisabled()){
            // Subtracting 8 centres a 16-pixel square, 15 plus the outline; in a 100 by 20 cell it
            // starts at (42, 2).
            int x = getSize().width / 2 - 8;
            int y = getSize().height / 2 - 8;

            g.translate(x, y);

            cpp.paintComponent(g);

            g.setColor(Color.BLACK);
            g.drawRect(0, 0, 15, 15);

            // Translating back restores the origin for anything painted later with the same
            // Graphics.
            g.translate(-x, -y);
        }

    }
}
