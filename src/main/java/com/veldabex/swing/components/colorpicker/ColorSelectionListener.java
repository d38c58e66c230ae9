/*
 * Callback told the colour a colour picker part selected and which part selected it.
 */
package com.veldabex.swing.components.colorpicker;

import java.awt.Color;

public interface ColorSelectionListener
{
	public void onColorSelected(Color color, Object source);
}
