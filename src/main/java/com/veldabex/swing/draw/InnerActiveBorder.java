/*
 * A transparent panel that draws only a 2-pixel rectangle outline at a settable position and size,
 * blended at 70% opacity over what lies beneath. paint and paintComponent draw the same rectangle,
 * so overriding paint skips Swing's normal border and child painting.
 */
package com.veldabex.swing.draw;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JPanel;

public class InnerActiveBorder extends JPanel
{
	private final AlphaComposite composite;
	/**
	 * setPoint copies the coordinates in, so the caller's Point is never kept.
	 */
	private Point location = new Point(0,0);
	private int width = 0;
	private int height = 0;
	private float alpha = 0.7f;
	
	public InnerActiveBorder()
	{
		setOpaque(false);
		// alpha is read only here, so changing the field later would not change the composite.
		composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
	}
	
	public void setPoint(Point p)
	{
		if(p != null)
		{
			location.x = p.x;
			location.y = p.y;
		}

	}
	
	public void setWidth(int width)
	{
		this.width = width;
	}
	
	public void setHeight(int height)
	{
		this.height = height;
	}
	
	public void paint(Graphics g)
	{
		if(isVisible())
		{
			Graphics2D g2 = (Graphics2D)g;
			g2.setComposite(composite);
			g2.setStroke(new BasicStroke(2.0f));
			// drawRect covers width+1 by height+1 pixels; for example, a width of 10 spans x
			// through x+10.
			g2.drawRect(location.x, location.y, width, height);
		}
	}
		
	@Override
	public void paintComponent(Graphics g)
	{
		if(isVisible())
		{
			Graphics2D g2 = (Graphics2D)g;
			g2.setComposite(composite);
			g2.setStroke(new BasicStroke(2.0f));
			g2.drawRect(location.x, location.y, width, height);
		}
	}
}
