/*
 * A grid of rows x columns square cells for picking a table size. Moving the mouse highlights the
 * cells from the top-left to the one under the pointer and reports that size to the
 * TableSelectionChangeListeners, columns first; leaving the grid reports 0, 0. A click fixes the
 * hovered cell as the active row and column (counted from 1) and then tells the
 * DataChangeListeners.
 */
package com.veldabex.swing.components;

import com.veldabex.draw.table.TableSelectionChangeListener;
import com.veldabex.swing.listeners.DataChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class TableSelectionView extends JPanel {

	private static final long serialVersionUID = 1L;

	private int rows;
	private int columns;
	private int cellSize;

	private int hoverRow = 0;
	private int hoverColumn = 0;
	private int activeRow = 0;
	private int activeColumn = 0;

	private List<TableSelectionChangeListener> selectionListeners = new ArrayList<>();
	private List<DataChangeListener> dataListeners = new ArrayList<>();

	public TableSelectionView(int rows, int columns, int cellSize) {
		this.rows = rows;
		this.columns = columns;
		this.cellSize = cellSize;
		setPreferredSize(new Dimension(columns * cellSize + 1, rows * cellSize + 1));

		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				setHover(Math.min(e.getY() / cellSize + 1, rows), Math.min(e.getX() / cellSize + 1, columns));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setHover(0, 0);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				mouseMoved(e);
				activeRow = hoverRow;
				activeColumn = hoverColumn;
				for (DataChangeListener l : dataListeners)
					l.onDataChanged(TableSelectionView.this);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void addTableSelectionChangeListener(TableSelectionChangeListener l) {
		selectionListeners.add(l);
	}

	public void addDataChangeListener(DataChangeListener l) {
		dataListeners.add(l);
	}

	public int getActiveRow() {
		return activeRow;
	}

	public int getActiveColumn() {
		return activeColumn;
	}

	private void setHover(int row, int column) {
		if (row == hoverRow && column == hoverColumn)
			return;
		hoverRow = row;
		hoverColumn = column;
		repaint();
		for (TableSelectionChangeListener l : selectionListeners)
			l.onTableSelectionChange(column, row, this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color highlight = UIManager.getColor("List.selectionBackground");
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				g.setColor(r < hoverRow && c < hoverColumn ? (highlight != null ? highlight : Color.LIGHT_GRAY) : Color.WHITE);
				g.fillRect(c * cellSize, r * cellSize, cellSize, cellSize);
				g.setColor(Color.GRAY);
				g.drawRect(c * cellSize, r * cellSize, cellSize, cellSize);
			}
		}
	}
}
