/*
 * A JLabel whose text also becomes its tooltip. Null text is ignored, so the previous text and
 * tooltip remain.
 */
package com.veldabex.swing.components;

import javax.swing.JLabel;

public class LabelDots extends JLabel {

	@Override
	public void setText(String text) {
		if (text == null) {
			return;
		}
		setToolTipText(text);
		super.setText(text);
	}
	
	
}
