/*
 * Callback that receives the model row and column of a cell action, with the renderer that fired
 * it as the source.
 */
package com.veldabex.swing.components.tablecell;

public interface TableCellActionListener {
    void onTableCellActionPerformed(int row, int column, Object source);
}
