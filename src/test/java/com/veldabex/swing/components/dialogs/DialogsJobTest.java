/*
 * The table-size dialog and the font dialog hand back what was entered, and refuse input
 * their checks reject while staying open. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.containers.TextSettings;
import com.veldabex.swing.components.IntegerOnlyTextField;
import com.veldabex.swing.containers.TableSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Drives the table-size and font dialogs as a user would. Each dialog is built on the event
 * thread, its blocking showDialog runs from invokeLater with the result going into a future, and
 * the test waits until the dialog is visible. Fields and buttons are found by type or label. Each
 * test first enters a value the dialog must reject and checks through okRefused that a message box
 * appears while the dialog stays open. It then enters a valid value and reads the returned
 * settings from the future.
 */
class DialogsJobTest {

	/**
	 * Returns each descendant of root of the given type in depth-first order, building a new list
	 * at each level.
	 */
	static <T> List<T> find(Container root, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) out.add(type.cast(c));
			if (c instanceof Container) out.addAll(find((Container) c, type));
		}
		return out;
	}

	/**
	 * Returns the first button whose label equals text, or null when none matches.
	 */
	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		return null;
	}

	/**
	 * Polls for about five seconds (250 tries, 20 ms apart) and fails the test if the condition
	 * still does not hold.
	 */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Finds the validation message box, a separate showing JDialog, by its title among all
	 * windows.
	 */
	static JDialog message(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
		return null;
	}

	/** Presses OK while a message box titled title is expected, closes it, and checks dlg stays up. */
	static void okRefused(JDialog dlg, String title) throws Exception {
		// Clicked with invokeLater because the modal message box that OK opens would block
		// invokeAndWait; after the box is disposed, an empty invokeAndWait lets queued events
		// finish before the dialog is checked.
		SwingUtilities.invokeLater(button(dlg.getContentPane(), "OK")::doClick);
		waitUntil(() -> message(title) != null);
		SwingUtilities.invokeAndWait(() -> message(title).dispose());
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(dlg.isShowing());
	}

	@Test
	void insertTableReturnsSizesAndRefusesZero() throws Exception {
		InsertTableDialog[] dlg = new InsertTableDialog[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new InsertTableDialog(null));
		TableSettings given = new TableSettings();
		given.setNumberOfColumns(3);
		given.setNumberOfRows(4);
		CompletableFuture<TableSettings> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(dlg[0].showDialog(given)));
		waitUntil(dlg[0]::isShowing);

		List<IntegerOnlyTextField> fields = find(dlg[0].getContentPane(), IntegerOnlyTextField.class);
		// The fields start from the given settings: columns in the first field, rows in the
		// second.
		assertEquals("3", fields.get(0).getText());
		assertEquals("4", fields.get(1).getText());
		// Zero columns must be refused with a box titled Invalid, and no result is delivered.
		SwingUtilities.invokeAndWait(() -> fields.get(0).setText("0"));
		okRefused(dlg[0], "Invalid");
		assertFalse(result.isDone());

		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("7");
			dlg[0].getOkButton().doClick();
		});
		TableSettings ts = result.get(5, TimeUnit.SECONDS);
		assertEquals(7, ts.getNumberOfColumns());
		// Rows keep the 4 they were shown with, so the result combines the edited field and the
		// untouched one.
		assertEquals(4, ts.getNumberOfRows());
	}

	@Test
	void textStyleReturnsFamilyAndCustomSizeAndRefusesText() throws Exception {
		TextStyleDialog[] dlg = new TextStyleDialog[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new TextStyleDialog(null));
		TextSettings given = new TextSettings();
		// 13 is not among the dialog's preset sizes, which the size-list checks below depend on.
		given.size = 13;
		CompletableFuture<TextSettings> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(dlg[0].showDialog(given)));
		waitUntil(dlg[0]::isShowing);

		@SuppressWarnings("unchecked")
		JComboBox<String> sizes = find(dlg[0].getContentPane(), JComboBox.class).get(0);
		JList<?> families = find(dlg[0].getContentPane(), JList.class).get(0);
		// 13 is not a preset, so it is put between 12 and 14 and selected.
		assertEquals("13", sizes.getSelectedItem());
		// 12 at index 7 and 14 at index 9 place the inserted 13 at index 8.
		assertEquals("12", sizes.getItemAt(7));
		assertEquals("14", sizes.getItemAt(9));

		// Text that is not a number in the size box is refused with a box titled Error.
		SwingUtilities.invokeAndWait(() -> sizes.setSelectedItem("big"));
		okRefused(dlg[0], "Error");

		SwingUtilities.invokeAndWait(() -> {
			sizes.setSelectedItem("13");
			// Monospaced is one of Java's logical font families, so the list is expected to offer
			// it; false skips scrolling to it.
			families.setSelectedValue("Monospaced", false);
			button(dlg[0].getContentPane(), "OK").doClick();
		});
		TextSettings ts = result.get(5, TimeUnit.SECONDS);
		assertEquals(13f, ts.size);
		assertEquals("Monospaced", ts.font.getFamily());

		// Shown again after that OK, Cancel returns null rather than the settings.
		CompletableFuture<TextSettings> again = new CompletableFuture<>();
		// The same dialog object is shown again after a successful OK; Cancel must yield null, so
		// the earlier result does not carry over.
		SwingUtilities.invokeLater(() -> again.complete(dlg[0].showDialog(given)));
		waitUntil(dlg[0]::isShowing);
		SwingUtilities.invokeAndWait(button(dlg[0].getContentPane(), "Cancel")::doClick);
		assertNull(again.get(5, TimeUnit.SECONDS));
	}
}
