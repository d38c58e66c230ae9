/*
 * Abstract FlexPanel subtype that FlexToolPanelManager registers and tracks by key.
 */
package com.veldabex.swing.components.flex;

public abstract class FlexToolPanel extends FlexPanel{
	
}
