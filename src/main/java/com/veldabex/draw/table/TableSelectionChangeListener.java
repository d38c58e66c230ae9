/*
 * Callback taking row and column counts and a value on selection change.
 */
package com.veldabex.draw.table;

public interface TableSelectionChangeListener {
	public void onTableSelectionChange(int numberOfRows, int numberOfColumns, Object nextValue);
}
