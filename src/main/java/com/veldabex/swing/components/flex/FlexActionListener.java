/*
 * A callback telling a listener that a flex panel has become empty, with the source that reported
 * it.
 */
package com.veldabex.swing.components.flex;

public interface FlexActionListener{
	public void onFlexPanelEmpty(Object source);	
}
