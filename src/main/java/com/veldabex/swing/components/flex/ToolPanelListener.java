/*
 * Removal and focus callbacks; FlexToolPanelManager implements them and purges removed panels.
 */
package com.veldabex.swing.components.flex;

public interface ToolPanelListener {

	public void onPanelRemoved(Object panel);
	public void onGainFocus(Object panel);

}
