/*
 * A JList that listens to its own mouse events to track which cell the pointer is over and which
 * cell was last pressed. It repaints on each change, so a renderer can read getHoverIndex and
 * getPressedIndex to draw highlights. A press can also start a drag-copy through a
 * GeneralTransferHoverListHandler and is reported to an optional ListSelectListener. Both indexes
 * use -1 to mean none.
 */
package com.veldabex.swing.components;

import com.veldabex.swing.components.transferables.GeneralTransferHoverListHandler;
import com.veldabex.utils.SSResources;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.TransferHandler;

public class HoverList <T> extends JList<T> implements MouseMotionListener, MouseListener {

	private static final long serialVersionUID = 1L;
	private int mHoveredJListIndex = -1;
	private int mPressedIndex = -1;

	private boolean createTransferable = false;
	
	private ListSelectListener listSelectListener = null;
	
	public HoverList(SortableListModel<T> model) {
		super(model);
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	public HoverList(DefaultListModel<T> model) {
		super(model);
		addMouseMotionListener(this);
		addMouseListener(this);
	}
	
	public void setListSelectListener(ListSelectListener l) {
		this.listSelectListener = l;
	}
	
	public int getHoverIndex() {
		return mHoveredJListIndex;
	}
	
	public int getPressedIndex() {
		return mPressedIndex;
	}
	
	public void resetPressedIndex() {
		mPressedIndex = -1;
	}

	public void enableCreateTransferable(boolean b) {
		createTransferable = b; 
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Point ptMouse = new Point(e.getX(), e.getY());
		// locationToIndex gives the nearest cell even below the last row, and -1 only for an empty
		// list. The list repaints only when the index changes.
		int index = locationToIndex(ptMouse);
		if (index != mHoveredJListIndex) {
			mHoveredJListIndex = index;
			repaint();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point ptMouse = new Point(e.getX(), e.getY());
		mPressedIndex = locationToIndex(ptMouse);
		if (createTransferable) {
			// A new handler is installed on every press, and the export starts at once with the
			// empty drag image and the COPY action.
			setTransferHandler(new GeneralTransferHoverListHandler());
			TransferHandler th = getTransferHandler();
			th.setDragImage(SSResources.emptyImage);
			th.exportAsDrag(this, e, TransferHandler.COPY);
		}
		if (listSelectListener != null) {
			// The listener is called after the pressed index is stored, so it can read it or clear
			// it with resetPressedIndex.
			listSelectListener.onCellPressed(this, mPressedIndex, e);
		}
		repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Clearing on release means the pressed state lasts only while the button is held. A
		// repaint is requested here.
		mPressedIndex = -1;
		repaint();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Leaving the list drops the hover highlight.
		mHoveredJListIndex = -1;
		repaint();
	}
}
