/*
 * Paints one colour square of the set square size at the panel's top-left corner. A checkerboard
 * goes under the colour so translucent colours stay visible. A disabled panel paints no square.
 * paintComponent is public so a cell renderer can paint the panel into its own graphics without
 * laying it out.
 */
package com.veldabex.swing.components.colorpicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ColorPreviewPanel extends JPanel
{
	private Color color = Color.WHITE;
	private boolean disabled = false;

	private int squareWidth = 15;
	private int squareHeight = 15;

	/** The size of one checkerboard cell */
	private int checkerSize = 5;

	public void setSquareSize(int width, int height)
	{
		squareWidth = width;
		squareHeight = height;
		setPreferredSize(new Dimension(width, height));
	}

	public void setColor(Color color)
	{
		this.color = color;
		repaint();
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
		repaint();
	}

	public boolean isDisabled()
	{
		return disabled;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (disabled || color == null)
			return;

		for (int x = 0; x < squareWidth; x += checkerSize)
		{
			for (int y = 0; y < squareHeight; y += checkerSize)
			{
				g.setColor((x / checkerSize + y / checkerSize) % 2 == 0 ? Color.WHITE : Color.LIGHT_GRAY);
				g.fillRect(x, y, Math.min(checkerSize, squareWidth - x), Math.min(checkerSize, squareHeight - y));
			}
		}
		g.setColor(color);
		g.fillRect(0, 0, squareWidth, squareHeight);
	}
}
