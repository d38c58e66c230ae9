/*
 * The calendar entry dialog builds an entry from its fields and chosen colour, and
 * keeps itself open when the start is after the end. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.swing.components.ColorRadioButton;
import com.veldabex.swing.components.flatlaf.TEDateTimePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Drives the calendar entry dialog from the test thread: the dialog is built on the event thread,
 * its blocking showDialog runs from invokeLater with its return value going into a future, and the
 * test polls until the dialog is visible before using it. Fields and buttons are found by type and
 * position in the content pane. The first OK, with the start moved past the end, must raise an
 * Error box and leave the dialog open. The second, with the start restored, must complete the
 * future with the built entry.
 */
class DialogCalendarEntryJobTest {

	/**
	 * Depth-first walk that appends each matching descendant of root to out, in component order,
	 * and returns out; a matching container and its matching children are both collected.
	 */
	private static <T> List<T> find(Container root, Class<T> type, List<T> out) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) out.add(type.cast(c));
			if (c instanceof Container) find((Container) c, type, out);
		}
		return out;
	}

	/**
	 * Polls up to 250 times, 20 ms apart (about five seconds), then asserts, so a condition that
	 * never holds fails the test instead of hanging it.
	 */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Returns null when no showing JDialog has the title Error; the title is what tells the error
	 * box apart from the entry dialog.
	 */
	private static JDialog errorDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && "Error".equals(((JDialog) w).getTitle())) return (JDialog) w;
		return null;
	}

	@Test
	void okBuildsEntryWithChosenColourAndRefusesStartAfterEnd() throws Exception {
		LocalDateTime start = LocalDateTime.of(2024, 3, 5, 10, 0);
		// Converted in the system zone so the expected epoch seconds below match whatever zone the
		// test runs in.
		long startSec = start.atZone(ZoneId.systemDefault()).toEpochSecond();
		DialogCalendarEntry[] dlg = new DialogCalendarEntry[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new DialogCalendarEntry(null));
		CompletableFuture<CalendarEntry> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(dlg[0].showDialog(startSec)));
		waitUntil(dlg[0]::isShowing);

		List<TEDateTimePicker> pickers = new ArrayList<>();
		AbstractButton[] ok = new AbstractButton[1];
		SwingUtilities.invokeAndWait(() -> {
			// Clicks the fifth colour button (index 4), types into the first text field, and moves
			// the first picker one hour later so the start follows the end.
			find(dlg[0].getContentPane(), ColorRadioButton.class, new ArrayList<>()).get(4).doClick();
			find(dlg[0].getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText("Review");
			for (AbstractButton b : find(dlg[0].getContentPane(), AbstractButton.class, new ArrayList<>()))
				if ("OK".equals(b.getText())) ok[0] = b;
			find(dlg[0].getContentPane(), TEDateTimePicker.class, pickers);
			pickers.get(0).setDateTimeStrict(start.plusHours(1));
		});

		// OK is clicked with invokeLater because the modal error box it opens would block
		// invokeAndWait; the empty invokeAndWait afterwards lets queued events finish before the
		// dialog is checked.
		SwingUtilities.invokeLater(ok[0]::doClick);
		waitUntil(() -> errorDialog() != null);
		SwingUtilities.invokeAndWait(() -> errorDialog().dispose());
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(dlg[0].isShowing());
		assertFalse(result.isDone());

		SwingUtilities.invokeAndWait(() -> {
			pickers.get(0).setDateTimeStrict(start);
			ok[0].doClick();
		});
		CalendarEntry entry = result.get(5, TimeUnit.SECONDS);
		assertEquals(startSec, entry.getStartTime());
		// The end field was never touched, so its initial value of start plus 1800 seconds comes
		// back unchanged.
		assertEquals(startSec + 1800, entry.getEndTime());
		assertEquals("Review", entry.getDescription());
		assertEquals(Color.decode("#821135"), entry.getColor());
	}
}
