/*
 * Observer told when a keyed tool panel is created or purged.
 */
package com.veldabex.swing.components.flex;

public interface FlexToolPanelListener {

	public void onToolPurged(FlexToolPanel tool, String key);
	public void onToolCreated(FlexToolPanel tool, String key, int sizeMode);
}
