/*
 * A drawn table's model keeps cells and sizes in step through row and column edits, the
 * table lays its cells out from those sizes, moves column borders, reports border handles, widens
 * its selection on repeated clicks, applies text settings to it and starts editing on a press.
 */
package com.veldabex.draw.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.veldabex.containers.TextSettings;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * Each test builds a TableDataModel from a string grid through the helper, edits or resizes it,
 * and checks the texts, the size arrays and the cell positions. The DNTable tests attach the model
 * and drive it through mouse calls and listeners.
 */
class DNTableJobTest {

	private static TableDataModel model(String[][] texts) {
		TableDataModel model = new TableDataModel();
		model.recalculateTableWithArray(texts);
		return model;
	}

	/**
	 * There must be one row size per row and one column size per column of the first row.
	 */
	private static void assertInStep(TableDataModel m, String[][] texts) {
		assertArrayEquals(texts, m.getStringArray());
		assertEquals(texts.length, m.getRowSize().length);
		assertEquals(texts[0].length, m.getColumnSize().length);
	}

	@Test
	void rowAndColumnEditsKeepSizesAndCellsInStep() {
		TableDataModel m = model(new String[][] { { "a", "b", "c", "d" }, { "e", "f", "g", "h" } });
		// addRow(1) puts an empty row before old row 1, and addColumn(0) puts an empty column in
		// front, which gives the 3 by 5 grid below.
		m.addRow(1);
		m.addColumn(0);
		assertInStep(m, new String[][] { { "", "a", "b", "c", "d" }, { "", "", "", "", "" }, { "", "e", "f", "g", "h" } });
		// These remove the "d"/"h" column, then the empty row, then the empty first column, which
		// brings the grid back to 2 by 3.
		m.removeColumn(4);
		m.removeRow(1);
		m.removeColumn(0);
		assertInStep(m, new String[][] { { "a", "b", "c" }, { "e", "f", "g" } });

		TableDataModel single = model(new String[][] { { "a", "b", "c" } });
		// Removing the only row leaves the grid unchanged, while removeColumn(1) drops "b".
		single.removeRow(0);
		single.removeColumn(1);
		assertInStep(single, new String[][] { { "a", "c" } });

		// Passes if no exception is thrown.
		model(new String[0][]).removeColumn(0); // an empty grid stays as it is
	}

	@Test
	void reformKeepsTheTotalSize() {
		TableDataModel m = model(new String[][] { { "a", "b", "c" } });
		m.setColumnSize(new double[] { 10, 20, 30 });
		// Reforming to 2 columns and then to 5 keeps the width at 10+20+30 = 60, and the data rows
		// follow the new column count.
		m.reformTable(1, 2);
		assertEquals(60, m.getTableWidth(), 1e-9);
		m.reformTable(1, 5);
		assertEquals(60, m.getTableWidth(), 1e-9);
		assertEquals(5, m.getDataArray()[0].length);
	}

	@Test
	void tableLaysOutCellsAndMovesColumnBorders() {
		TableDataModel m = model(new String[][] { { "a", "b", "c" }, { "d", "e", "f" } });
		m.setColumnSize(new double[] { 50, 30, 20 });
		m.setRowSize(new double[] { 15, 25 });
		DNTable table = new DNTable();
		table.setModel(m);
		// Width 50+30+20 = 100 and height 15+25 = 40; cell (1,2) sits at x 50+30 = 80 and y 15.
		assertEquals(100, table.getBoundingBox().width);
		assertEquals(40, table.getBoundingBox().height);
		TableCellData f = m.getDataAtIndex(1, 2);
		assertEquals(80, f.getPosition().x);
		assertEquals(15, f.getPosition().y);

		// Dragging the first border 45 would leave column 1 at -15, so it stops at 3, and column 0
		// takes the 27 it gives up, making 77.
		table.moveColumn(0, 45); // clamped so column 1 keeps the minimum of 3
		assertArrayEquals(new double[] { 77, 3, 20 }, m.getColumnSize());
		assertEquals(100, table.getBoundingBox().width);
		assertEquals(77, m.getDataAtIndex(0, 1).getPosition().x);

		int[] handle = new int[2];
		table.setTableResizeHandleListener((col, row, src) -> { handle[0] = col; handle[1] = row; });
		// x 79 is 2 past the column border at 77, reported as column 0 with no row; (30,16) is 1
		// below the row border at 15, reported as row 0 with no column.
		table.onDrawMouseMoved(79, 5, null);
		assertArrayEquals(new int[] { 0, -1 }, handle);
		table.onDrawMouseMoved(30, 16, null);
		assertArrayEquals(new int[] { -1, 0 }, handle);

		// Shrinking below the minimum stops at it: 3 per column across, 3 per row down.
		TableDataModel wide = model(new String[][] { { "a", "b" } });
		wide.setColumnSize(new double[] { 10, 10 });
		wide.setRowSize(new double[] { 10 });
		DNTable small = new DNTable();
		small.setModel(wide);
		// A 2 by 2 box asks for less than 3 per cell, so columns and rows stop at 3.
		small.setBoundingBox(2, 2);
		assertArrayEquals(new double[] { 3, 3 }, wide.getColumnSize());
		assertArrayEquals(new double[] { 3 }, wide.getRowSize());
	}

	@Test
	void repeatedClicksWidenSelectionAndPressStartsEditing() {
		TableDataModel m = model(new String[][] { { "a", "b" }, { "c", "d" }, { "e", "f" } });
		m.setColumnSize(new double[] { 40, 40 });
		m.setRowSize(new double[] { 20, 20, 20 });
		DNTable table = new DNTable();
		table.setModel(m);

		List<TableCellData> edited = new ArrayList<>();
		table.setTableEditListener(edited::add);
		MouseEvent press = new MouseEvent(new JLabel(), MouseEvent.MOUSE_PRESSED, 0, 0, 50, 30, 1, false);
		// A press made before any selection reports no edit.
		table.onDrawMousePressed(50, 30, press);
		assertEquals(0, edited.size());

		// (50,30) falls in column 1 (40..80) and row 1 (20..40). Repeated clicks widen the
		// selection from the cell to its column, then to its row, then to all six cells.
		m.performSelectAtLocation(50, 30);
		assertEquals(List.of(m.getDataAtIndex(1, 1)), m.getCurSelection());
		m.performSelectAtLocation(50, 30);
		assertEquals(List.of(m.getDataAtIndex(0, 1), m.getDataAtIndex(1, 1), m.getDataAtIndex(2, 1)), m.getCurSelection());
		m.performSelectAtLocation(50, 30);
		assertEquals(List.of(m.getDataAtIndex(1, 0), m.getDataAtIndex(1, 1)), m.getCurSelection());
		m.performSelectAtLocation(50, 30);
		assertEquals(6, m.getCurSelection().size());
		// A click on another cell, row 2 column 0, starts over with that single cell.
		m.performSelectAtLocation(10, 50);
		assertEquals(List.of(m.getDataAtIndex(2, 0)), m.getCurSelection());

		TextSettings bold = new TextSettings();
		bold.bold = true;
		bold.backColor = Color.YELLOW;
		// Only the selected cell (2,0) becomes bold; (0,0) stays plain.
		m.updateSelection(bold);
		assertEquals(true, m.getDataAtIndex(2, 0).getTextSettings().bold);
		assertEquals(false, m.getDataAtIndex(0, 0).getTextSettings().bold);

		// The press hands the listener cell (1,1), which lies under the point, while the selection
		// is cell (2,0).
		table.onDrawMousePressed(50, 30, press);
		assertSame(m.getDataAtIndex(1, 1), edited.get(0));
	}
}
