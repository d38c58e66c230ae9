/*
 * Icon view events and columns: a press on a cell reaches the view's listener and only
 * the first drag after each press is passed on; a new width regrids the cells into as many columns
 * as fit.
 */
package com.veldabex.swing.components.iconview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IconListViewEventsJobTest {

	private static IconListEntry entry(String text) {
		return new IconListEntry() {
			public String getText() { return text; }
			public String getImage() { return ""; }
		};
	}

	private static void mouse(IconListCell cell, int id) {
		cell.dispatchEvent(new MouseEvent(cell, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void pressAndFirstDragReachListenerAndWidthRegrids() {
		IconListView view = new IconListView(true);
		view.setData(List.of(entry("b"), entry("a"), entry("c")));
		List<String> events = new ArrayList<>();
		view.setIconListViewListener(new IconListViewListener() {
			public void onIconListItemSelected(IconListCell cell, MouseEvent e) { events.add("press " + cell.getEntry().getText()); }
			public void onIconListItemDragged(IconListCell cell, MouseEvent e) { events.add("drag " + cell.getEntry().getText()); }
		});
		IconListCell first = (IconListCell) view.viewListPanel.getComponent(0);

		mouse(first, MouseEvent.MOUSE_PRESSED);
		mouse(first, MouseEvent.MOUSE_DRAGGED);
		mouse(first, MouseEvent.MOUSE_DRAGGED);
		mouse(first, MouseEvent.MOUSE_PRESSED);
		mouse(first, MouseEvent.MOUSE_DRAGGED);
		assertEquals(List.of("press a", "drag a", "press a", "drag a"), events);

		assertEquals(new Dimension(150, 168), view.viewListPanel.getPreferredSize());
		view.revalidateView(320);
		assertEquals(new Dimension(300, 112), view.viewListPanel.getPreferredSize());
	}
}
