/*
 * Data for one icon-view cell: display and sort text, plus an image key.
 */
package com.veldabex.swing.components.iconview;

public interface IconListEntry {
	public String getText();
	public String getImage();
}
