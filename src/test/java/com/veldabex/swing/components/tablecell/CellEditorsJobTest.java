/*
 * Cell editors: Enter in the auto text editor commits the text and edits the next row;
 * the text-field editor reports Enter and runs its action for the button with the edited row; the
 * text-area editor keeps the first line of a typed line break and hands the rest on as overflow.
 * Each shows an empty cell as empty text.
 */
package com.veldabex.swing.components.tablecell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class CellEditorsJobTest {

	private static JTable table() {
		return new JTable(new DefaultTableModel(new Object[][] {{"r0"}, {"r1"}, {"r2"}}, new Object[] {"A"}));
	}

	private static Action recorder(List<String> calls) {
		return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				calls.add("action " + e.getActionCommand());
			}
		};
	}

	@Test
	void autoTextEnterCommitsAndEditsNextRow() {
		JTable table = table();
		new AutoTextCellRenderer(table, 0);
		table.editCellAt(0, 0);
		JTextField field = (JTextField) table.getEditorComponent();
		field.setText("new");
		field.postActionEvent();

		assertEquals("new", table.getValueAt(0, 0));
		assertEquals(1, table.getEditingRow());
		assertEquals("r1", ((JTextField) table.getEditorComponent()).getText());

		// An empty cell renders and edits as empty text.
		table.setValueAt(null, 2, 0);
		assertEquals("", ((JTextField) table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0)).getText());
		table.editCellAt(2, 0);
		assertEquals("", ((JTextField) table.getEditorComponent()).getText());

		// Sorted descending (r2, r1, r0), Enter on the first view row edits the second view row.
		JTable sorted = table();
		new AutoTextCellRenderer(sorted, 0);
		sorted.setAutoCreateRowSorter(true);
		sorted.getRowSorter().toggleSortOrder(0);
		sorted.getRowSorter().toggleSortOrder(0);
		sorted.editCellAt(0, 0);
		((JTextField) sorted.getEditorComponent()).postActionEvent();
		assertEquals(1, sorted.getEditingRow());
	}

	@Test
	void textFieldEditorReportsEnterAndRunsActionForButton() {
		JTable table = table();
		List<String> calls = new ArrayList<>();
		TFButtonComboRenderer editor = new TFButtonComboRenderer(table, recorder(calls), 0);
		editor.setTableCellActionListener((row, column, source) -> calls.add("cell " + row + "," + column));

		table.editCellAt(2, 0);
		editor.getTextField().setText("M8 bolt");
		editor.getTextField().postActionEvent();
		table.editCellAt(1, 0);
		((JButton) ((JPanel) table.getEditorComponent()).getComponent(1)).doClick();

		assertEquals(List.of("cell 2,0", "action 1", "cell 1,0"), calls);
		assertFalse(table.isEditing());
		assertEquals("M8 bolt", table.getValueAt(2, 0));

		table.setValueAt(null, 0, 0);
		table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
		table.editCellAt(0, 0);
		assertEquals("", editor.getTextField().getText());
	}

	@Test
	void textAreaEditorSplitsTypedLineBreakIntoOverflow() throws Exception {
		JTable table = table();
		List<String> calls = new ArrayList<>();
		TAButtonComboRenderer editor = new TAButtonComboRenderer(table, recorder(calls), 0);
		editor.setTableCellOverflowListener((overflow, row, source) -> calls.add(overflow + " from " + row));

		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(1, 0);
			editor.getTextArea().setText("M8 bolt");
			editor.getTextArea().append("\ncd");
		});
		SwingUtilities.invokeAndWait(() -> {});

		assertEquals(List.of("cd from 1"), calls);
		assertEquals("M8 bolt", editor.getTextArea().getText());
		assertFalse(table.isEditing());
		assertEquals("M8 bolt", table.getValueAt(1, 0));

		SwingUtilities.invokeAndWait(() -> {
			table.setValueAt(null, 0, 0);
			table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
			table.editCellAt(0, 0);
		});
		assertEquals("", editor.getTextArea().getText());
	}
}
