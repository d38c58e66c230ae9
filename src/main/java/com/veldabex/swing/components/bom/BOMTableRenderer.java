/*
 * Cell renderer that keeps the default look but disables the cell component when its row's
 * BOMEntry is not enabled. It does this only when the table's model is a BOMTableModule, which
 * makes search results appear grayed out.
 */
package com.veldabex.swing.components.bom;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BOMTableRenderer extends DefaultTableCellRenderer
{
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        Component tableCellRendererComponent = super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);

        if (table.getModel() instanceof BOMTableModule) {
            // The view row is passed straight to the model, so view and model row order are
            // treated as the same.
            BOMEntry entry=((BOMTableModule)table.getModel()).getDataForRow(row);
            tableCellRendererComponent.setEnabled(entry.enable);
        }

        return tableCellRendererComponent;
    }
}
