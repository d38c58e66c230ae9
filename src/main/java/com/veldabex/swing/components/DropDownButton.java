/*
 * Shows a 16x16 toggle button and a "V" arrow button side by side. The gaps of the panel's default
 * FlowLayout are zeroed so the two buttons touch.
 */
package com.veldabex.swing.components;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class DropDownButton extends JPanel {

	private JToggleButton bToogle = new JToggleButton();
	private JButton			bArrow = new JButton("V");
	
	
	public DropDownButton() {
		FlowLayout flow = (FlowLayout) getLayout();
		flow.setVgap(0);
		flow.setHgap(0);
		
		initComponent();
	}

	private void initComponent() {
		bToogle.setPreferredSize(new Dimension(16, 16));
		
		add(bToogle);
		add(bArrow);
	}
}
