/*
 * The table-size picker reports the size chosen on its grid.
 */
package com.veldabex.swing.components.popups.panels;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldabex.swing.components.TableSelectionView;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class TableSelectionPopPanelJobTest {

	private static void mouse(TableSelectionView grid, int id, int x, int y) {
		grid.dispatchEvent(new MouseEvent(grid, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void gridPickReportsRowsAndColumns() {
		TableSelectionPopPanel pop = new TableSelectionPopPanel();
		int[] picked = new int[2];
		pop.setTableSelectionChangeListener((columns, rows, source) -> {
			picked[0] = columns;
			picked[1] = rows;
		});
		TableSelectionView grid = pop.getTableSelectionView();
		JLabel label = (JLabel) pop.getComponent(0);

		// Cells are 16 pixels: this point is in the third column of the fourth row.
		mouse(grid, MouseEvent.MOUSE_MOVED, 2 * 16 + 5, 3 * 16 + 5);
		assertEquals("4 X 3", label.getText());
		mouse(grid, MouseEvent.MOUSE_PRESSED, 2 * 16 + 5, 3 * 16 + 5);
		assertArrayEquals(new int[] {3, 4}, picked);

		mouse(grid, MouseEvent.MOUSE_EXITED, -1, -1);
		assertEquals("Insert Table", label.getText());
	}
}
