/*
 * Shows two rows of ten color squares holding recently added colors, and passes the color of a
 * pressed square to a ColorSelectionListener. The square list is static, so every instance shares
 * one history, ordered most recent first. Painting recomputes square size and positions only when
 * the panel size changed. It draws a checkerboard under each square so translucent colors stay
 * visible. Mouse presses are hit-tested against the positions stored by the last paint.
 */
package com.veldabex.swing.components.colorpicker;

import com.veldabex.utils.GeneralUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * This is the List of the previews colors
 */
public class PreviewsColorPanel extends JPanel implements MouseListener
{
	/** The number of rows of Color Squares */
	private int	nRows		= 2;
	/** The number of columns of Color Squares */
	private int	nColumns	= 10;
	/** The Space in between the ColorSquare */
	private int	space		= 5;

	private int	size		= 20;

	/**
	 * Always holds 20 squares. Used squares sit at the front, newest first, because addColor
	 * always moves the changed square to index 0.
	 */
	private static ArrayList<ColorSquare> color = null;

	private BufferedImage	transSquares	= null;
	private int				oldWidth		= 0;
	private int				oldHeight		= 0;

	private int				squareSize		= 5;
	
	private ColorSelectionListener colorListener = null;

	/**
	 * The Color Square Object
	 */
	private class ColorSquare
	{
		public Color	color		= Color.WHITE;
		public int		width		= 0;
		public int		height		= 0;
		public int		x			= 0;
		public int		y			= 0;
		public boolean	initialised	= false;
	}
	
	/**
	 * Create a new Previews Color Panel
	 */
	public PreviewsColorPanel()
	{
		if (color == null)
		{
			color = new ArrayList<ColorSquare>(20);

			for (int i = 0; i < 20; i++)
				color.add(new ColorSquare());
		}
		this.addMouseListener(this);
	}

	/**
	 * Add a Color Selection Listener
	 * @param colorListener
	 */
	public void setColorSelectionListener(ColorSelectionListener colorListener)
	{
		this.colorListener = colorListener;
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

		// One extra cell per axis covers a partial edge: width 22 needs cells at 0, 5, 10, 15 and
		// 20, and the last one is clipped by the image.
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

	/**
	 * Recalculate the size and position of all ColorSquares
	 */
	private void recalculateSize()
	{
		int wid = this.getWidth();
		int hei = this.getHeight();

		if (oldWidth == wid && oldHeight == hei)
			return;

		oldWidth = wid;
		oldHeight = hei;

		// Square size is the smaller of the per-column and per-row shares left after the gaps. At
		// 300x60: (300-55)/10 = 24 and (60-15)/2 = 22, so size is 22. Then offsetX =
		// (300-(220+45))/2 = 17 and offsetY = (60-(44+5))/2 = 5, which centers the grid.
		int sqWid = wid - (nColumns + 1) * space;
		int sqHei = hei - (nRows + 1) * space;

		sqWid /= nColumns;
		sqHei /= nRows;

		int size = sqWid;
		if (sqHei < sqWid)
			size = sqHei;

		redrawTransSquare(size, size);

		int offsetX = (getWidth() - (size * nColumns + ((nColumns - 1) * space))) / 2;
		int offsetY = (getHeight() - (size * nRows + space)) / 2;

		ColorSquare sq;
		for (int i = 0; i < color.size(); i++)
		{
			sq = color.get(i);
			// Index i maps to column i % 10 and row i / 10, so list order is screen order and
			// index 0 is the top-left square.
			sq.x = i % nColumns * (size + space) + offsetX;
			sq.y = i / nColumns * (size + space) + offsetY;
			sq.width = size;
			sq.height = size;
		}
	}

	/**
	 * Check for Color Selection
	 * @param x
	 * @param y
	 */
	private void checkForColorSelection(int x, int y)
	{
		for (ColorSquare cc : color)
		{
			// The first square containing the point wins. An unused square reports its white
			// default.
			if (GeneralUtils.checkForCollitionPoint(x, y, cc.x, cc.y, cc.width, cc.height))
			{
				if (colorListener != null)
					colorListener.onColorSelected(cc.color, this);
				break;
			}
		}
	}
	
	/**
	 * Override the paint component Methode to paint the Color Squares
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		recalculateSize();
		ColorSquare sq = null;
		for (int i = 0; i < color.size(); i++)
		{
			sq = color.get(i);
			// The checkerboard goes down first so a translucent color lets it show through.
			if (transSquares != null)
				g.drawImage(transSquares, sq.x, sq.y, sq.width, sq.height, null);
			g.setColor(sq.color);
			g.fillRect(sq.x, sq.y, sq.width, sq.height);
			
			g.setColor(Color.black);
			g.drawRect(sq.x, sq.y, sq.width, sq.height);
		}
	}
	
	/**
	 * Add an color to the list
	 * @param color
	 */
	public void addColor(Color color)
	{
		ColorSquare cc = null;
		boolean found = false;
		
		for (int i = 0; i < PreviewsColorPanel.color.size(); i++)
		{
			cc = PreviewsColorPanel.color.get(i);
			// getRGB includes alpha, so the same RGB with a different alpha is a new entry. The
			// scan stops at the first unused square, and all used squares lie before it.
			if (cc.initialised && color.getRGB() == cc.color.getRGB())
			{
				found = true; // Same Color Twice: move it to the front
				break;
			}
			if (!cc.initialised)
			{
				cc.color = color;
				cc.initialised = true;
				found = true;
				break;
			}
		}
		
		if (!found)
		{
			// List is full: reuse the oldest square for the new color
			cc = PreviewsColorPanel.color.get(PreviewsColorPanel.color.size() - 1);
			// When full, no duplicate was found, so the history keeps the 20 most recent distinct
			// colors.
			cc.color = color;
			PreviewsColorPanel.color.remove(PreviewsColorPanel.color.size() - 1);
			PreviewsColorPanel.color.add(0, cc);
		}
		else
		{
			PreviewsColorPanel.color.remove(cc);
			PreviewsColorPanel.color.add(0, cc);
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e)
	{
		checkForColorSelection(e.getX(), e.getY());
	}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

}
