/*
 * The whole-number dialog rejects other text with a hint and returns the
 * number on OK, or null on cancel; the text dialog returns the text as typed. Needs a display (run
 * under xvfb-run).
 */
package com.veldabex.swing.components.dialogs.simple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tests the single-value input dialogs by showing each one from invokeLater, since showDialog
 * blocks until the dialog closes, and collecting its return value in a future. Buttons are pressed
 * by label on the event thread through click. The integer test uses two dialog instances so it can
 * check both a cancel on a new dialog and a cancel on one that already returned a number. The text
 * test reads the text area out of the dialog's scroll pane.
 */
class SimpleDialogsJobTest {

	/**
	 * Depth-first list of every component of the given type under root.
	 */
	private static <T> List<T> find(Container root, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) out.add(type.cast(c));
			if (c instanceof Container) out.addAll(find((Container) c, type));
		}
		return out;
	}

	/**
	 * Clicks every button labelled text, not only the first; invokeAndWait returns after the
	 * clicks, so the dialog's state can be checked right away.
	 */
	private static void click(Container root, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (AbstractButton b : find(root, AbstractButton.class))
				if (text.equals(b.getText())) b.doClick();
		});
	}

	/**
	 * Retries for about five seconds, 20 ms apart, then asserts the condition.
	 */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void integerDialogRejectsTextAndReturnsNumber() throws Exception {
		// Both dialogs are built in one event-thread task before either is shown.
		DialogImportInteger[] dlg = new DialogImportInteger[2];
		SwingUtilities.invokeAndWait(() -> {
			dlg[0] = new DialogImportInteger(null, "Count", "How many?");
			dlg[1] = new DialogImportInteger(null, "Count", "How many?");
		});
		CompletableFuture<Integer> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(dlg[0].showDialog(12)));
		waitUntil(dlg[0]::isShowing);

		JTextField field = find(dlg[0].getContentPane(), JTextField.class).get(0);
		// The value passed to showDialog appears as the initial field text.
		assertEquals("12", field.getText());
		// 3.5 is not a whole number: OK must leave the dialog open and the future incomplete, and
		// show the hint label.
		SwingUtilities.invokeAndWait(() -> field.setText("3.5"));
		click(dlg[0].getContentPane(), "OK");
		assertTrue(dlg[0].isShowing());
		assertFalse(result.isDone());
		assertTrue(find(dlg[0].getContentPane(), JLabel.class).stream()
				.anyMatch(l -> "Please enter an integer.".equals(l.getText())));

		// A negative whole number is accepted and returned unchanged.
		SwingUtilities.invokeAndWait(() -> field.setText("-7"));
		click(dlg[0].getContentPane(), "OK");
		assertEquals(-7, result.get(5, TimeUnit.SECONDS));

		CompletableFuture<Integer> cancelled = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> cancelled.complete(dlg[1].showDialog(5)));
		waitUntil(dlg[1]::isShowing);
		click(dlg[1].getContentPane(), "Cancel");
		assertNull(cancelled.get(5, TimeUnit.SECONDS));

		// Shown again after its OK above, dlg[0] returns null on cancel, not the earlier number.
		CompletableFuture<Integer> again = new CompletableFuture<>();
		// dlg[0] already returned -7; shown again and cancelled, it must give null.
		SwingUtilities.invokeLater(() -> again.complete(dlg[0].showDialog(5)));
		waitUntil(dlg[0]::isShowing);
		click(dlg[0].getContentPane(), "Cancel");
		assertNull(again.get(5, TimeUnit.SECONDS));
	}

	@Test
	void textDialogReturnsTextAsTyped() throws Exception {
		DialogImportText[] dlg = new DialogImportText[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new DialogImportText(null, "Notes", "Enter notes"));
		CompletableFuture<String> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(dlg[0].showDialog("first")));
		waitUntil(dlg[0]::isShowing);

		// The text area is the view of the first scroll pane, not a direct child of the content
		// pane.
		JTextArea area = (JTextArea) find(dlg[0].getContentPane(), JScrollPane.class).get(0).getViewport().getView();
		assertEquals("first", area.getText());
		// The line break must survive into the returned text.
		SwingUtilities.invokeAndWait(() -> area.setText("two\nlines"));
		click(dlg[0].getContentPane(), "OK");
		assertEquals("two\nlines", result.get(5, TimeUnit.SECONDS));
	}
}
