/*
 * Callbacks from IconListCell and IconListView for a pressed cell and a dragged cell.
 */
package com.veldabex.swing.components.iconview;

import java.awt.event.MouseEvent;

public interface IconListViewListener {
	public void onIconListItemSelected(IconListCell cell, MouseEvent e);
	public void onIconListItemDragged(IconListCell cell, MouseEvent e);
}
