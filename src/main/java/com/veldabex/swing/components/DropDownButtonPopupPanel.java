/*
 * Lays out groups of buttons, each keyed by a title, as rows of toolbars in a GridBagLayout on the
 * popup-menu background colour. setButtons rebuilds the panel: it finds the longest group, caps
 * that at the column limit, and for each map entry adds an optional bold title row followed by a
 * sub-panel that wraps the group's buttons into toolbar rows. Changes to titles or column count
 * show only on the next setButtons call. Groups appear in the map's iteration order.
 */
package com.veldabex.swing.components;

import com.veldabex.utils.SSUtilsSwing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class DropDownButtonPopupPanel extends JPanel {

	private boolean showTitles = false;
	private int cols = 5;
	private int horizontalSpace = 5;
	private Color backColor = UIManager.getColor("PopupMenu.background");
	
	public DropDownButtonPopupPanel() {
		initComponents();
	}

	public void initComponents() {
		setLayout(new GridBagLayout());
		setBackground(backColor);
	}
	
	public void setShowTitles(boolean showTitles) {
		this.showTitles = showTitles;
	}
	
	public void setNumberOfColumns(int cols) {
		this.cols = cols;
	}
	
	public void setButtons(Map<String, List<AbstractButton>> buttons) {
		// Clears the previous content first, so a null map leaves the panel empty.
		removeAll();
		if (buttons == null) return;
		
		int actRow = 0;
		
		// All groups share one column count so their toolbars line up.
		int maxCols = findMaxCols(buttons);
		
		for (Map.Entry<String, List<AbstractButton>> entry : buttons.entrySet()) {
			if (showTitles) {
				JComponent titleComp = createTitleComponent(entry.getKey());
				SSUtilsSwing.addPairToGridBagLayout(titleComp, null, this, actRow++);
			}
			JComponent butComp = createButtonArrayComponent(entry.getValue(), maxCols);
			SSUtilsSwing.addPairToGridBagLayout(butComp, null, this, actRow++);
		}
	}
	
	/**
	 * Never returns less than 1, so the later division by the column count also works when every
	 * list is empty or null.
	 */
	private int findMaxCols(Map<String, List<AbstractButton>> buttons) {
		if (buttons == null) {
			return 1;
		}
		int maxCols = 1;
		for (List<AbstractButton> lab : buttons.values()) {
			if ((lab != null) && (maxCols < lab.size())) {
				maxCols = lab.size();
			}
		}
		return maxCols;
	}
	
	private JComponent createButtonArrayComponent(List<AbstractButton> buttons, int maxCols) {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		if (buttons == null) return panel;
		
		int actCols = maxCols;
		if (actCols > cols) {
			actCols = cols;
		}
		
		// Ceiling division: 12 buttons in 5 columns gives 2 full rows plus 1 for the remainder, so
		// 3 rows, with 2 buttons in the last.
		int rows = buttons.size() / actCols;
		if ((buttons.size() % actCols) != 0) {
			rows++;
		}
		
		int actLabel = 0;
		int actRow = 0;
		for (int r = 1; r <= rows; ++r) {
			JToolBar jtb = new JToolBar();
			jtb.setBackground(backColor);
			for (int c = 1; c <= actCols; ++c) {
				if (buttons.size() > actLabel) {
					// The spacer goes only between buttons, never before the first button of a
					// row.
					if (c!=1 && horizontalSpace != 0) {
						jtb.add(Box.createRigidArea(new Dimension(horizontalSpace,0)));
					}
					jtb.add(buttons.get(actLabel++));
				}
			}
			SSUtilsSwing.addPairToGridBagLayout(jtb, null, panel, actRow++);
		}
		panel.setBackground(backColor);
		return panel;
	}
	
	private JComponent createTitleComponent(String name) {
		name = name == null ? "" : name;
		JLabel titleLabel = new JLabel(name);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16));
		return titleLabel;
	}
}
