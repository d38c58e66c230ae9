/*
 * Callbacks announcing that a flex module was added or purged, with the object that reported it.
 */
package com.veldabex.swing.components.flex;

public interface FlexModuleListener {

	public void onModulePurged(FlexModule flexModule, Object source );
	public void onModuleAdded(FlexModule flexModule, Object source );
}
