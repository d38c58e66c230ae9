/*
 * Property dialog: the property dialog returns the entered name and description, or null
 * on cancel; the properties panel keeps its rows in step with the model while sorted, and reports
 * the clicked row. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components.propertiesimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tests the property dialog by opening it, typing into it and pressing a button. Tests the panel
 * through its JTable after sorting, so view rows and model rows no longer match.
 */
class PropertiesJobTest {

	/**
	 * Searches depth-first, adding each parent before its own children, so get(0) is the first
	 * match in that order.
	 */
	private static <T> List<T> all(Container root, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) out.add(type.cast(c));
			if (c instanceof Container) out.addAll(all((Container) c, type));
		}
		return out;
	}

	/**
	 * showDialog is started with invokeLater and its result goes into a future, because it returns
	 * only once a button closes the dialog. This method then waits up to 5 s for that result.
	 */
	private static Map.Entry<String, String> answer(String button) throws Exception {
		ImporterPropertyString[] dlg = new ImporterPropertyString[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new ImporterPropertyString(null));
		CompletableFuture<Map.Entry<String, String>> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(dlg[0].showDialog(new SimpleEntry<>("k", "old"))));
		// Waits up to 250 × 20 ms = 5 s for the dialog to appear before touching its fields.
		for (int i = 0; i < 250 && !dlg[0].isShowing(); i++) Thread.sleep(20);
		SwingUtilities.invokeAndWait(() -> {
			// Replaces the entry passed in: the first text field gets the key and the first text
			// pane gets the description.
			all(dlg[0].getContentPane(), JTextField.class).get(0).setText("voltage");
			all(dlg[0].getContentPane(), JTextPane.class).get(0).setText("supply level");
			all(dlg[0].getContentPane(), AbstractButton.class).stream()
					.filter(b -> button.equals(b.getText())).findFirst().get().doClick();
		});
		return result.get(5, TimeUnit.SECONDS);
	}

	@Test
	void propertyDialogReturnsEntryOrNullOnCancel() throws Exception {
		// OK must return the typed entry, with "voltage" replacing the original key "k".
		assertEquals(new SimpleEntry<>("voltage", "supply level"), answer("OK"));
		assertNull(answer("Cancel"));
	}

	@Test
	void sortedPanelDeletesAndReportsModelRows() throws Exception {
		PropertiesPanel<String> panel = new PropertiesPanel<>();
		List<Map.Entry<String, String>> rows = new ArrayList<>();
		rows.add(new SimpleEntry<>("b", "second"));
		rows.add(new SimpleEntry<>("c", "third"));
		panel.setValues(rows);
		// The model order is now b, c, a.
		panel.addNewValue(new SimpleEntry<>("a", "first"));
		String[] clicked = new String[1];
		panel.setPropertyImportListener((key, value, clicks) -> clicked[0] = key + "=" + value + "x" + clicks);
		JTable table = all(panel, JTable.class).get(0);

		// An ascending sort on column 0 shows a, b, c while the model stays b, c, a, so each check
		// below relies on the panel converting between view and model rows.
		table.getRowSorter().toggleSortOrder(0);
		table.setRowSelectionInterval(0, 0);
		// A double click (click count 2) on the selected view row 0 must report its key, value and
		// click count, which gives "a=firstx2".
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		assertEquals("a=firstx2", clicked[0]);

		// View row 1 is "b", which is model row 0. Deleting it must remove b and not model row 1,
		// "c".
		table.setRowSelectionInterval(1, 1);
		panel.deleteSelectedRow();
		assertFalse(panel.tableContainKey("b"));
		// getRowWithKey answers in model rows: after b is removed the model is c, a, so "a" is at
		// 1.
		assertEquals(1, panel.getRowWithKey("a"));

		panel.modifyValue("c", "changed");
		// Model row 0 is now "c", so its index is turned into a view index before reading the
		// table.
		assertEquals("changed", table.getValueAt(table.convertRowIndexToView(0), 1));
		panel.deleteRowWithKey("c");
		assertEquals(1, table.getRowCount());
		assertTrue(panel.tableContainKey("a"));

		// Adding a row equal to an earlier one keeps the table sorted and the selection on its row.
		panel.addNewValue(new SimpleEntry<>("z", "last"));
		table.setRowSelectionInterval(1, 1);
		panel.addNewValue(new SimpleEntry<>("a", "first"));
		// After a second "a" the view is a, a, z. z moves to view row 2, and the selection must
		// move with it.
		assertEquals("z", table.getValueAt(2, 0));
		assertEquals("z", table.getValueAt(table.getSelectedRow(), 0));
	}
}
