/*
 * Callback taking a column index, a row index and a source object.
 */
package com.veldabex.draw.table;

public interface TableResizeHandleListener {
	public void onTableResizeHandle(int columnIndex, int rowIndex, Object source);
}
