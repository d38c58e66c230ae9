/*
 * The table-size picker reports the size chosen on its grid, or through its insert dialog.
 */
package com.veldabex.swing.components.popups.panels;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldabex.swing.components.TableSelectionView;
import com.veldabex.swing.components.dialogs.InsertTableDialog;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Each test drives a TableSelectionPopPanel with synthetic mouse events or button clicks, and
 * copies the listener's columns and rows into a two-element array so the result can be checked as
 * one pair.
 */
class TableSelectionPopPanelJobTest {

	/**
	 * Builds a left-button event with the grid as its source, zero time and modifiers and a click
	 * count of one, and dispatches it synchronously, so the panel's handlers have run before the
	 * next assertion.
	 */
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
		// The panel's first child is taken as its caption label.
		JLabel label = (JLabel) pop.getComponent(0);

		// Cells are 16 pixels: this point is in the third column of the fourth row.
		mouse(grid, MouseEvent.MOUSE_MOVED, 2 * 16 + 5, 3 * 16 + 5);
		// The caption names rows before columns: x = 37 gives column 3 and y = 53 gives row 4, so
		// it reads "4 X 3". The listener gets columns before rows, which is why the pair below is
		// {3, 4}.
		assertEquals("4 X 3", label.getText());
		mouse(grid, MouseEvent.MOUSE_PRESSED, 2 * 16 + 5, 3 * 16 + 5);
		assertArrayEquals(new int[] {3, 4}, picked);

		// Moving off the grid must put the default caption back.
		mouse(grid, MouseEvent.MOUSE_EXITED, -1, -1);
		assertEquals("Insert Table", label.getText());
	}

	@Test
	void insertButtonInAPopupWindowOpensTheDialogOverTheFrame() throws Exception {
		JFrame frame = new JFrame();
		JWindow popup = new JWindow(frame);
		TableSelectionPopPanel pop = new TableSelectionPopPanel();
		popup.add(pop);
		int[] picked = new int[2];
		pop.setTableSelectionChangeListener((columns, rows, source) -> {
			picked[0] = columns;
			picked[1] = rows;
		});
		// The first JButton child of the panel is taken as its insert button.
		JButton insert = (JButton) Arrays.stream(pop.getComponents()).filter(c -> c instanceof JButton).findFirst().get();
		// The click is posted to the event thread instead of run here, so this thread stays free
		// to poll for the dialog while the click is handled.
		SwingUtilities.invokeLater(insert::doClick);

		// Polls every 50 ms, for up to 10 s, for a showing InsertTableDialog among all open
		// windows.
		long end = System.currentTimeMillis() + 10000;
		InsertTableDialog dialog = null;
		while (dialog == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof InsertTableDialog && w.isShowing()) dialog = (InsertTableDialog) w;
			}
		}
		// The dialog's owner must be the frame, not the JWindow that holds the panel.
		assertEquals(frame, dialog.getOwner());
		InsertTableDialog shown = dialog;
		// invokeAndWait returns only after the OK click has been handled on the event thread, so
		// the listener has already run.
		SwingUtilities.invokeAndWait(() -> shown.getOkButton().doClick());
		SwingUtilities.invokeAndWait(frame::dispose);
		// OK is pressed without editing any field, and the listener must then report 5 columns and
		// 5 rows.
		assertArrayEquals(new int[] {5, 5}, picked);
	}
}
