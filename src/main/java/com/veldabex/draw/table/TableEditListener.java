/*
 * Callback notified when editing of a given table cell starts.
 */
package com.veldabex.draw.table;

public interface TableEditListener {
	public void onStartEditing(TableCellData aTableCellData);
}
