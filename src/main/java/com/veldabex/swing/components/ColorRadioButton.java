/*
 * A radio button drawn as a square of its colour. The selected one shows a white ring with a dark
 * edge inside the square, so it can be told apart on light and dark colours. It goes into a
 * ButtonGroup like any JRadioButton.
 */
package com.veldabex.swing.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JRadioButton;

public class ColorRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	private Color color = Color.WHITE;

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	public Color getColor() {
		return color;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth() - 1;
		int h = getHeight() - 1;

		g2.setColor(color);
		g2.fillRect(0, 0, w, h);
		g2.setColor(Color.DARK_GRAY);
		g2.drawRect(0, 0, w, h);

		if (isSelected()) {
			int d = Math.min(w, h) / 2;
			g2.setStroke(new BasicStroke(5));
			g2.setColor(Color.DARK_GRAY);
			g2.drawOval((w - d) / 2, (h - d) / 2, d, d);
			g2.setStroke(new BasicStroke(3));
			g2.setColor(Color.WHITE);
			g2.drawOval((w - d) / 2, (h - d) / 2, d, d);
		}
		g2.dispose();
	}
}
