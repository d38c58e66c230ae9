/*
 * A single icon-view cell: a 50x50 thumbnail on the left and a text label that fills the rest. It
 * shows one IconListEntry at a time, so IconListView can reuse it. Mouse presses and drags on the
 * cell or its children go to one IconListViewListener, and entering or leaving swaps the
 * background between the normal and hover colors. Cells sort by their entry's text.
 */
package com.veldabex.swing.components.iconview;

import com.veldabex.swing.components.ResizeableLabel;
import com.veldabex.swing.components.SSImagePanel;
import com.veldabex.utils.ImageManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class IconListCell extends JPanel implements MouseListener, MouseMotionListener, Comparable<IconListCell> {
	private IconListEntry entry = null;
	
	private ResizeableLabel label = null;
	private SSImagePanel imagePanel = new SSImagePanel();
	private JPanel panel = new JPanel();
	/**
	 * Both colors come from the look and feel at construction time and can be replaced later with
	 * setBackColor and setHoverColor.
	 */
	private Color backColor = UIManager.getColor("Panel.background");
	private Color hoverColor = UIManager.getColor("TabbedPane.hoverColor");

	private IconListViewListener listener = null;

	public IconListCell(int width, int height, boolean dragSupport) {
		super();
		setPreferredSize(new Dimension(width, height));
        this.initComponents();
        addMouseListener(this);
		addMouseMotionListener(this);
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(3, 3, 3, 3));
		
		imagePanel.setPreferredSize(new Dimension(50, 50));
		add(imagePanel, BorderLayout.WEST);
		
		panel.setLayout(new GridBagLayout());
		
		label = new ResizeableLabel("Name");
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		
		panel.add(label, gbc);
		
		add(panel, BorderLayout.CENTER);

		setBackground(backColor);
		imagePanel.setBackgroundColor(backColor);
		imagePanel.setImageSize(new Dimension(50, 50));

		label.setBackground(backColor);
		label.setOpaque(false);
		
		// The children get the same listeners so that pressing or dragging over the label or image
		// still reaches this cell.
		label.addMouseListener(this);
		imagePanel.addMouseListener(this);
		label.addMouseMotionListener(this);
		imagePanel.addMouseMotionListener(this);
	}
	
	/**
	 * The cell, image panel and inner panel are recolored together so the cell shows a single
	 * background color.
	 */
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
		setBackground(this.backColor);
		imagePanel.setBackgroundColor(this.backColor);
		panel.setBackground(this.backColor);
	}
	
	public void setHoverColor(Color color) {
		this.hoverColor = color;
	}
	
	public void setIconViewListener(IconListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * A null entry leaves the old text and image in place. Clearing the image before the thumbnail
	 * request keeps a reused cell from showing the previous entry's picture, and an empty image
	 * key skips the request.
	 */
	public void setEntry(IconListEntry entry) {
		this.entry = entry;
		if (entry == null) {
			return;
		}
		label.setText(entry.getText());
		imagePanel.setImage(null);
		if (!entry.getImage().equals("")) {
			ImageManager.getInstance().requestThumbnail(entry.getImage(), 50, 50, 0, imagePanel);
		}
	}
	
	public IconListEntry getEntry() {
		return entry;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (listener != null) {
			listener.onIconListItemSelected(this, e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Hovering recolors the same three components that setBackColor sets, and mouseExited restores
	 * backColor.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		setBackground(hoverColor);
		imagePanel.setBackgroundColor(hoverColor);
		panel.setBackground(hoverColor);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setBackground(backColor);
		imagePanel.setBackgroundColor(backColor);
		panel.setBackground(backColor);
	}
	
	/**
	 * If either cell has no entry, the two compare as equal; otherwise the entry texts are
	 * compared.
	 */
	@Override
	public int compareTo(IconListCell target) {
		if (entry == null || target.getEntry() == null) {
			return 0;
		}
		return entry.getText().compareTo(target.getEntry().getText());
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (listener != null) {
			listener.onIconListItemDragged(this, e);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
