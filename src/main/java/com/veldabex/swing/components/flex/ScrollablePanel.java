/*
 * Scrollable panel that stretches to fill its viewport while the viewport is at least the minimum
 * size. Below that size it keeps the minimum size, so the enclosing scroll pane shows scroll bars.
 */
package com.veldabex.swing.components.flex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

public class ScrollablePanel extends JPanel implements Scrollable {

	/**
	 * Defaults to 200 by 200; getMinimumSize returns this object itself, not a copy.
	 */
	private Dimension minSize = new Dimension(200, 200);

	public ScrollablePanel() {
		super();
		setLayout(new BorderLayout());
	}

	public void setMinSize(float width, float height){
		minSize.setSize(width, height);
	}


	@Override
	public Dimension getPreferredSize() {
		// Example: with a minimum of 200 by 200 inside a viewport 150 wide and 300 high, width
		// stops tracking. Preferred width then becomes 200 and a horizontal bar appears, while
		// height keeps the layout's value.
		Dimension dim = super.getPreferredSize();
		if (!getScrollableTracksViewportWidth()) {
			dim.width = getMinimumSize().width;
		}
		if (!getScrollableTracksViewportHeight()) {
			dim.height = getMinimumSize().height;
		}
		return dim;
	}

	@Override
	public Dimension getMinimumSize() {
		return minSize;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return getSize();
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// Fixed scroll steps in pixels regardless of orientation or direction: 10 per unit, 100
		// per block.
		return 10;
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return 100;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {

		if (getParent() instanceof JViewport && getParent().getWidth() >= getMinimumSize().width) {
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		if (getParent() instanceof JViewport && getParent().getHeight() >= getMinimumSize().height) {
			return true;
		}else{
			return false;
		}
	}

}
