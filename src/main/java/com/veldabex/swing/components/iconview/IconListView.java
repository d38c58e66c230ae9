/*
 * A scrollable grid of reusable IconListCell objects that shows a list of IconListEntry items
 * sorted by text. setData keeps a pool of cells that grows and never shrinks, and sizes the grid
 * from the current width and cellWidth. revalidateView recomputes columns when the width changes.
 * The view passes cell presses to its own listener and passes only the first drag after each
 * press.
 */
package com.veldabex.swing.components.iconview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class IconListView extends JPanel implements IconListViewListener {
	private List<IconListCell> entryList = new ArrayList<IconListCell>(50);
	JScrollPane scrollPane;
	JPanel listPanel = new JPanel();
	JPanel viewListPanel = new JPanel();
	GridLayout gridLayout = null; 
	
	private int cellWidth = 150;
	private int cellHeight = 56;
	private int columnNum = 1;
	private int rowNum = 1;
	private int activeListSize = 1;
	
	private boolean enableTransferable = false;
	
	private IconListViewListener listViewListener = null;
	
	private IconListCell storedEntry = null;
	
	/**
	 * The enableTransferable flag is passed to every cell this view creates.
	 */
	public IconListView(boolean enableTransferable) {
		super();
		this.enableTransferable = enableTransferable;
		this.initComponents();
	}
	
	private void initComponents() {
		setLayout(new BorderLayout());
		scrollPane = new JScrollPane(listPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		listPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		listPanel.add(viewListPanel);
		
		add(scrollPane, BorderLayout.CENTER);
		setVisible(true);
	}
	
	public void setIconListViewListener(IconListViewListener listener) {
		this.listViewListener = listener;
	}
	
	/**
	 * A null list is ignored. An empty list removes the cells from the panel but keeps the pool.
	 * The panel is hidden while it is rebuilt and shown afterwards.
	 */
	public void setData(List<? extends IconListEntry> list) {
		if (list == null) {
			return;
		}
		activeListSize = list.size();
		if (activeListSize == 0) {
			viewListPanel.removeAll();
			revalidate();
			repaint();
			return;
		}
		
		viewListPanel.setVisible(false);
		
		int diff = list.size() - entryList.size();
		if (diff > 0) {
			for (int i = 0; i < diff; ++i) {
				IconListCell cell = new IconListCell(cellWidth, cellHeight, enableTransferable);
				cell.setIconViewListener(this);
				entryList.add(cell);
			}
		}
		
		// For example, a width of 470 with cellWidth 150 gives 3 columns. With 7 entries, rows =
		// 7/3 = 2, plus 1 for the remainder, so 3 rows, and the preferred size is 450x168.
		columnNum = (int)(getSize().getWidth() / cellWidth);
		if (columnNum < 1) columnNum = 1;
		if (columnNum > activeListSize) columnNum = activeListSize;
		
		rowNum = list.size() / columnNum;
		if (rowNum < 1) rowNum = 1;
		if (activeListSize % columnNum != 0) {
			rowNum++;
		}
		
		gridLayout = new GridLayout(0, columnNum);
		viewListPanel.removeAll();
		viewListPanel.setLayout(gridLayout);
		viewListPanel.setPreferredSize(new Dimension(cellWidth * columnNum, cellHeight * rowNum));
		
		// Clearing every cell first means pool cells beyond the list size end up with a null entry
		// and are left out of the panel.
		for (int i = 0; i < entryList.size(); ++i) {
			IconListCell cell = entryList.get(i);
			cell.setEntry(null);
		}
		
		for (int i = 0; i < entryList.size(); ++i) {
			if (list.size() > i) {
				IconListCell cell = entryList.get(i);
				cell.setEntry(list.get(i));
				viewListPanel.add(cell);
			}
		}
		// Adding a component that is already in viewListPanel moves it to the end, so this pass
		// leaves the panel in sorted text order.
		Collections.sort(entryList.subList(0, activeListSize));
		for (int i = 0; i < entryList.size(); ++i) {
			IconListCell cell = entryList.get(i);
			if (cell.getEntry() != null) {
				viewListPanel.add(entryList.get(i));
			}
		}
		
		revalidate();
		repaint();
		viewListPanel.setVisible(true);	
	}
	
	/**
	 * The layout is rebuilt only when the column count changes. The activeListSize check keeps an
	 * empty list from forcing zero columns.
	 */
	public void revalidateView(int width) {
		if (width/cellWidth != columnNum) {
			columnNum = width / cellWidth;
			if (columnNum < 1) columnNum = 1;
			if (columnNum > activeListSize && activeListSize > 0) columnNum = activeListSize;
			
			rowNum = activeListSize / columnNum;
			if (rowNum < 1) rowNum = 1;
			if (activeListSize % columnNum != 0) {
				rowNum++;
			}

			gridLayout = new GridLayout(0, columnNum);
			viewListPanel.setLayout(gridLayout);
			viewListPanel.setPreferredSize(new Dimension(cellWidth * columnNum, cellHeight * rowNum));

			revalidate();
			repaint();
		}
	}
	
	/**
	 * Only cells created later and the next column calculation use the new size; existing cells
	 * keep their preferred size.
	 */
	public void setCellSize(int cellWidth, int cellHeight) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	/**
	 * A press clears storedEntry, which allows the next drag to be forwarded.
	 */
	@Override
	public void onIconListItemSelected(IconListCell cell, MouseEvent e) {
		storedEntry = null;
		if (listViewListener != null) {
			listViewListener.onIconListItemSelected(cell, e);
		}
	}
	
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	}
	
	/**
	 * Only the first drag event after each press is forwarded, so the listener gets one drag start
	 * rather than every motion event.
	 */
	@Override
	public void onIconListItemDragged(IconListCell cell, MouseEvent e) {
		if (listViewListener != null && storedEntry == null) {
			storedEntry = cell;
			listViewListener.onIconListItemDragged(cell, e);
		}
	}
	
	/**
	 * This overload and the others below have empty bodies, so this panel sends out no
	 * property-change notifications.
	 */
	public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
	}
	
	public void firePropertyChange(String propertyName, char oldValue, char newValue) {
	}
	
	public void firePropertyChange(String propertyName, short oldValue, short newValue) {
	}
	
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
	}
	
	public void firePropertyChange(String propertyName, long oldValue, long newValue) {
	}
	
	public void firePropertyChange(String propertyName, float oldValue, float newValue) {
	}
	
	public void firePropertyChange(String propertyName, double oldValue, double newValue) {
	}
	
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
	}
}
