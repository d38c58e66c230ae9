/*
 * Table resize-handle callback that prints the column and row it receives and ignores the data
 * argument.
 */
package com.veldabex.utils.testing;

import com.veldabex.draw.table.TableResizeHandleListener;

class ResizeHandleListener implements TableResizeHandleListener  {
    // Non-static inner classes must be created against an outer class.
    // It partially breaks the independence of the two.
    final Runnable outer;
    ResizeHandleListener(Runnable outer) {
        this.outer = outer;
    }
    public void onTableResizeHandle(int column, int row, Object data) {
        System.out.println("COL: " + column + " ROWS: " + row);
    }
}
