/*
 * Table cell renderer that shows cells whose text contains msg in onColor and all other cells in
 * offColor, so matches stand out from the rest.
 */
package com.veldabex.swing.components.renderers.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellRendererSearchable extends DefaultTableCellRenderer {

    private String msg = "";
    private Color onColor = Color.BLACK;
    private Color offColor = Color.GRAY;

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        JLabel l = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // An empty msg acts as no filter, and every cell gets onColor.
        if (msg.equals("")){
            l.setForeground(onColor);
        } else {
            // Only the cell text is lowercased, so msg "abc" matches "xABCx", while msg "ABC"
            // matches nothing.
            if (l.getText().toLowerCase().contains(msg)) l.setForeground(onColor);
            else l.setForeground(offColor);
        }

        return l;
    }
}
