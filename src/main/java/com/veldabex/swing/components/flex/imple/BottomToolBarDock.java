/*
 * Lays out a horizontal dock as three box-layout rows inside a BorderLayout. addToolBar puts
 * toolbars in the west panel and addToolBarRight in the east panel, while the center panel
 * receives no toolbars in this code. While a toolbar is dragged, updatePosition finds the panel
 * and child under the point. addToPanel then moves the toolbar into that panel, sends it to the
 * end, or swaps order with the child it is over.
 */
package com.veldabex.swing.components.flex.imple;

import com.veldabex.swing.components.flex.FlexToolBar;
import com.veldabex.swing.components.flex.FlexToolBarDock;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class BottomToolBarDock extends FlexToolBarDock {

	private JPanel leftPanel = new JPanel();
	private JPanel centerPanel = new JPanel();
	private JPanel rightPanel = new JPanel();

	public BottomToolBarDock() {
		super(true);
		setLayout(new BorderLayout());
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.X_AXIS));
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.LINE_AXIS));
		// Right-to-left orientation makes the first toolbar sit at the far right edge, with later
		// ones stacking leftwards.
		rightPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		add(leftPanel, BorderLayout.WEST);
		add(centerPanel, BorderLayout.CENTER);
		add(rightPanel, BorderLayout.EAST);
	}

	@Override
	protected void initComponents() {
	}

	public void addToolBarRight(FlexToolBar toolbar, int dockPos) {
		if (toolbar == null) {
			return;
		}
		// A toolbar already docked here stays where it is; one held by another container is
		// detached first, since a component has only one parent.
		if (toolbar.getParent() != null) {
			if (toolbar.getFlexDock() == this) {
				return;
			}
			toolbar.getParent().remove(toolbar);
		}
		toolbar.setOrientation(SwingConstants.HORIZONTAL);
		rightPanel.add(toolbar);
	}

	@Override
	public void addToolBar(FlexToolBar toolbar, int dockPos) {
		if (toolbar == null) {
			return;
		}
		if (toolbar.getParent() != null) {
			if (toolbar.getFlexDock() == this) {
				return;
			}
			toolbar.getParent().remove(toolbar);
		}
		toolbar.setOrientation(SwingConstants.HORIZONTAL);
		leftPanel.add(toolbar);
	}

	@Override
	public void updatePosition(FlexToolBar toolbar, int x, int y) {
		if (toolbar == null) {
			return;
		}

		if (toolbar.getFlexDock() != this) {
			return;
		}

		if (toolbar.getParent() == null) {
			return;
		}
		if (toolbar.getOrientation() != SwingConstants.HORIZONTAL) {
			toolbar.setOrientation(SwingConstants.HORIZONTAL);
		}

		// Check which panel we are over
		Component result = null;
		// The point is converted into the hit panel's coordinates to find which toolbar, if any,
		// lies under it.
		Component p = getComponentAt(x, y);
		if (p != null) {
			result = p.getComponentAt((SwingUtilities.convertPoint(this, x, y, p)));
		}
		if (p == leftPanel) {
			addToPanel(leftPanel, toolbar, result);
		} else if (p == rightPanel) {
			addToPanel(rightPanel, toolbar, result);
		} else {
			// Over the center panel or no panel, the half of the dock decides: on a 600-pixel
			// dock, x=250 goes left and x=300 goes right.
			if (x < getSize().width / 2) {
				addToPanel(leftPanel, toolbar, result);
			} else {
				addToPanel(rightPanel, toolbar, result);
			}
		}
	}

	private void addToPanel(JPanel panel, FlexToolBar toolbar, Component component) {
		// With nothing under the point, or the toolbar over itself, nothing moves.
		if (component == null) {
			return;
		}
		if (component == toolbar) {
			return;
		}

		// The point is inside this panel but not over one of its children, so the toolbar moves to
		// the last slot unless it is already there.
		if (toolbar.getParent() == panel && component.getParent() != panel) {
			if (panel.getComponent(panel.getComponentCount() - 1) != toolbar) {
				panel.remove(toolbar);
				panel.add(toolbar);
				// Revalidate and repaint are needed after changing children so the layout runs
				// again.
				revalidate();
				repaint();
			}
		} else {
			// Coming from another container, the toolbar is appended at the end of the target
			// panel.
			if (toolbar.getParent() != panel) {
				toolbar.getParent().remove(toolbar);
				panel.add(toolbar);
				revalidate();
				repaint();
			} else {
				// Do zOrder Swap
				int posIndex = panel.getComponentZOrder(component);
				int toolIndex = panel.getComponentZOrder(toolbar);

				Component[] comps = panel.getComponents();
				for (int i = 0; i < comps.length; i++) {
					if (comps[i] == component) {
						panel.setComponentZOrder(comps[i], toolIndex);
					} else if (comps[i] == toolbar) {
						panel.setComponentZOrder(comps[i], posIndex);
					} else {
						panel.setComponentZOrder(comps[i], i);
					}
				}
				revalidate();
				repaint();
			}
		}
	}
}
