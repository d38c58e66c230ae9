/*
 * A HoverList reports a press on a cell and starts a drag of the pressed entry, raising
 * and lowering the global drag flag. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.veldabex.global.GlobalDNDEventListener;
import com.veldabex.global.GlobalDNDHandler;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class HoverListJobTest {

	@Test
	void pressIsReportedAndStartsADragOfTheEntry() throws Exception {
		SortableListModel<String> model = new SortableListModel<>();
		model.addElement("beta");
		model.addElement("alpha");
		// After natural sorting, "alpha" is row 0 and "beta" row 1, so a press on cell 1 is
		// expected to select "beta".
		model.sort(Comparator.naturalOrder());
		HoverList<String> list = new HoverList<>(model);
		list.enableCreateTransferable(true);
		List<Object> seen = new CopyOnWriteArrayList<>();
		// The select listener checks its source and logs index, pressed index and selected value
		// as one string, so all three are compared at once.
		list.setListSelectListener((src, index, e) -> {
			assertSame(list, src);
			seen.add(index + ":" + list.getPressedIndex() + ":" + list.getSelectedValue());
		});
		// The drag listener writes into the same list, so the expected order true, "1:1:beta",
		// false checks that the press is reported between the raised and the lowered drag flag.
		GlobalDNDEventListener dnd = seen::add;
		GlobalDNDHandler.getInstance().addGlobalDNDListener(dnd);

		JFrame frame = new JFrame();
		frame.add(list);
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame.setSize(200, 150);
				frame.setVisible(true);
			});
			Robot robot = new Robot();
			// waitForIdle lets the frame become visible before screen positions are read.
			robot.waitForIdle();
			Point[] at = new Point[1];
			SwingUtilities.invokeAndWait(() -> {
				// The target is 10 pixels into cell 1 at half its height, computed on the event
				// thread from the list's position on screen.
				Rectangle cell = list.getCellBounds(1, 1);
				Point p = list.getLocationOnScreen();
				at[0] = new Point(p.x + cell.x + 10, p.y + cell.y + cell.height / 2);
			});
			robot.mouseMove(at[0].x, at[0].y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// Moves in five steps of 6 by 4 pixels, 30 by 20 in all, while the button is held, so
			// the list sees a drag motion rather than a click.
			for (int i = 1; i <= 5; i++) {
				robot.mouseMove(at[0].x + 6 * i, at[0].y + 4 * i);
				robot.waitForIdle();
			}
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			// Waits up to 250 rounds of idle wait plus 20 ms until all three entries have arrived.
			for (int i = 0; i < 250 && seen.size() < 3; i++) {
				robot.waitForIdle();
				Thread.sleep(20);
			}
			assertEquals(List.of(true, "1:1:beta", false), seen);
		} finally {
			// The DND handler is a shared singleton, so the listener is removed and the frame
			// disposed even when an assertion fails.
			GlobalDNDHandler.getInstance().removeGlobalDNDListener(dnd);
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
