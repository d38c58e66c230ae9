/*
 * Callback that HoverList uses to report a mouse press on a cell index.
 */
package com.veldabex.swing.components;

import java.awt.event.MouseEvent;

public interface ListSelectListener {
	public void onCellPressed(Object src, int index, MouseEvent e);
}
