/*
 * Callback taking column and row counts and a source on selection change.
 */
package com.veldabex.draw.table;

public interface TableSelectionChangeListener {
	public void onTableSelectionChange(int numberOfColumns, int numberOfRows, Object source);
}
