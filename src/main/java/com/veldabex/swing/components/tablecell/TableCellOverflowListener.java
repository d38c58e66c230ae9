/*
 * Callback that receives the text past a cell's first line break, the model row it came from, and
 * the table.
 */
package com.veldabex.swing.components.tablecell;

public interface TableCellOverflowListener {
    void onTableCellOverflow(String overflow, int row, Object table);
}
