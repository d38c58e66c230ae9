/*
 * A button group that allows deselecting: unselecting any model clears the whole group's
 * selection, where ButtonGroup alone ignores a false value.
 */
package com.veldabex.swing.components;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

public class NSButtonGroup extends ButtonGroup {

	@Override
	public void setSelected(ButtonModel model, boolean selected) {
		if (selected) {
			super.setSelected(model, selected);
		} else {
			clearSelection();
		}
	}
	
}
