/*
 * Paints a swatch split horizontally, with the new color over the top half and the current color
 * over the bottom half. A checkerboard underneath keeps translucent colors visible, and both
 * setters ignore null and repaint.
 */
package com.veldabex.swing.components.colorpicker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows the new color in the upper half and the current color in the lower half
 */
public class SplitColorPane extends JPanel
{
	private Color newColor		= Color.WHITE;
	private Color currentColor	= Color.BLACK;

	private BufferedImage transSquares	= null;
	private int oldWidth		= 0;
	private int oldHeight		= 0;

	private int squareSize		= 5;

	/**
	 * Create a new Split Color Pane
	 * @param currentColor - the current color
	 */
	public SplitColorPane(Color currentColor)
	{
		this.currentColor = currentColor;
	}

	/**
	 * Set the current selected color
	 * @param currentColor
	 */
	public void setCurrentColor(Color currentColor)
	{
		if (currentColor == null)
			return;
		this.currentColor = currentColor;
		repaint();
	}

	/**
	 * Set the new selected color
	 * @param newColor
	 */
	public void setNewColor(Color newColor)
	{
		if (newColor == null)
			return;
		this.newColor = newColor;
		repaint();
	}

	/**
	 * Draw the transMask
	 * @param width
	 * @param height
	 */
	private void redrawTransSquare(int width, int height)
	{
		if (width <= 0 || height <= 0)
			return;
		transSquares = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = transSquares.getGraphics();

		for (int x = 0; x < width / squareSize + 1; x++)
		{
			for (int y = 0; y < height / squareSize + 1; y++)
			{
				if (y % 2 == 0)
				{
					if (x % 2 == 0)
						g.setColor(Color.WHITE);
					else
						g.setColor(Color.LIGHT_GRAY);
				}
				else
				{
					if (x % 2 == 0)
						g.setColor(Color.LIGHT_GRAY);
					else
						g.setColor(Color.WHITE);
				}
				g.fillRect(x * squareSize, y * squareSize, squareSize, squareSize);
			}
		}
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The checkerboard image covers the whole pane and is rebuilt only when the size changes.
		// A zero size builds nothing, so painting skips a null image.
		if (oldWidth != getWidth() || oldHeight != getHeight())
		{
			oldWidth = getWidth();
			oldHeight = getHeight();
			redrawTransSquare(oldWidth, oldHeight);
		}

		if (transSquares != null)
			g.drawImage(transSquares, 0, 0, oldWidth, oldHeight, null);

		g.setColor(newColor);
		// Both halves use getHeight() / 2: at height 60 the new color fills rows 0..29 and the
		// current color fills rows 30..59.
		g.fillRect(0, 0, getWidth(), getHeight() / 2);
		g.setColor(currentColor);
		g.fillRect(0, getHeight() / 2, getWidth(), getHeight() / 2);

		g.setColor(Color.BLACK);
		// The outline is one pixel smaller than the pane so its right and bottom edges stay inside
		// the painted area.
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
