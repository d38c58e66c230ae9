/*
 * Callback taking a row index, a column index and a source object.
 */
package com.veldabex.draw.table;

public interface TableResizeHandleListener {
	public void onTableResizeHandle(int rowIndex, int columnIndex, Object source);
}
