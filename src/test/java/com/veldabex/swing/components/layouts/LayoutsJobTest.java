/*
 * Layouts: children re-wrap into rows when the container is resized, and
 * the preferred height counts every row the layout places.
 */
package com.veldabex.swing.components.layouts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class LayoutsJobTest {

	private static JPanel panel(DynamicFitLayout layout, int children) {
		JPanel panel = new JPanel(layout);
		for (int i = 0; i < children; i++) {
			JPanel child = new JPanel();
			child.setPreferredSize(new Dimension(100, 20));
			panel.add(child);
		}
		return panel;
	}

	@Test
	void childrenRewrapWhenWidthChanges() {
		JPanel panel = panel(new DynamicFitLayout(), 5);
		panel.setSize(1000, 200);
		panel.doLayout();
		assertEquals(420, panel.getComponent(4).getX());
		assertEquals(0, panel.getComponent(4).getY());

		panel.setSize(300, 200);
		panel.doLayout();
		// Rows of two: 100 + 5 + 100 fits in 300, a third would need 310.
		assertEquals(105, panel.getComponent(3).getX());
		assertEquals(25, panel.getComponent(3).getY());
		assertEquals(0, panel.getComponent(4).getX());
		assertEquals(50, panel.getComponent(4).getY());

		// A child added at the same width is placed as well, beside the last one.
		JPanel added = new JPanel();
		added.setPreferredSize(new Dimension(100, 20));
		panel.add(added);
		panel.doLayout();
		assertEquals(105, added.getX());
		assertEquals(50, added.getY());
	}

	@Test
	void preferredHeightCountsEveryPlacedRow() {
		JPanel panel = panel(new DynamicFitLayout(new Insets(4, 0, 6, 0)), 5);
		panel.setSize(300, 200);
		// Three rows of 20 with two 5-pixel gaps, plus the top and bottom insets.
		assertEquals(new Dimension(300, 80), panel.getLayout().preferredLayoutSize(panel));
	}
}
