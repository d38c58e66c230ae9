/*
 * Receives new flex tools and modules together with the object that reported them, and answers
 * whether a given tool class is active.
 */
package com.veldabex.swing.components.flex;

public interface FlexClientHelperListener {

	public void onNewFlexTool(FlexToolPanel flexTool, Object source);
	public boolean isToolActive(Class tool);

	public void onNewFlexModule(FlexModule flexModule, Object source);
}
