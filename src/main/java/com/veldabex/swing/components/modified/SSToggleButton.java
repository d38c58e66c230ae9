/*
 * Toggle button that keeps one tooltip instance for its lifetime and places it just below the
 * button. The tooltip is shifted left or up by the amount it would stick out of the window's
 * content pane. setToolTipText keeps that instance's text and owner current, createToolTip hands
 * it out, and getToolTipLocation measures it. Before the tooltip has ever been laid out, its size
 * is estimated from the font.
 */
package com.veldabex.swing.components.modified;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class SSToggleButton extends JToggleButton
{
	/**
	 * Created by every constructor through initComp and returned on each tooltip request.
	 */
	private JToolTip toolTip = null;

	public SSToggleButton()
	{
		initComp();
	}

	public SSToggleButton(Action a)
	{
		super(a);
		initComp();
	}

	public SSToggleButton(Icon icon)
	{
		super(icon);
		initComp();
	}

	public SSToggleButton(Icon icon, boolean selected)
	{
		super(icon, selected);
		initComp();
	}

	public SSToggleButton(String text)
	{
		super(text);
		initComp();
	}

	public SSToggleButton(String text, boolean selected)
	{
		super(text, selected);
		initComp();
	}

	public SSToggleButton(String text, Icon icon)
	{
		super(text, icon);
		initComp();
	}

	public SSToggleButton(String text, Icon icon, boolean selected)
	{
		super(text, icon, selected);
		initComp();
	}

	private void initComp()
	{
		toolTip = new JToolTip();
		toolTip.setTipText(getToolTipText());
		toolTip.setComponent(this);
	}

	@Override
	public void setToolTipText(String text)
	{
		// Updates the shared tooltip before the superclass stores the text, so the instance handed
		// out later shows the current text.
		if (toolTip != null)
		{
			toolTip.setTipText(text);
			toolTip.setComponent(this);
		}
		super.setToolTipText(text);
	}

	@Override
	public JToolTip createToolTip()
	{
		return toolTip;
	}

	/**
	 * This method overrides the JComponent.getToolTipLocation method and
	 * places the toolTip right under the toggleButton everytime, also if the
	 * toolTip width is higher then its height, computed by font and so on.
	 */
	@Override
	public Point getToolTipLocation(MouseEvent event)
	{
		Point toolTipLocation = null;

		if (toolTip != null)
		{
			JRootPane root = SwingUtilities.getRootPane(this);
			Point p = SwingUtilities.convertPoint(this.getParent(),
					this.getLocation(), root.getContentPane());

			// get dimension of tooltip
			Dimension tipDimension = new Dimension(toolTip.getSize());

			// the tooltip must be showed right under the button
			// so we have to compute the difference between the height
			// and the width of the tooltip
			if (tipDimension.width == 0)
			{
				AffineTransform affinetransform = new AffineTransform();
				FontRenderContext frc = new FontRenderContext(affinetransform,
						true, true);

				// dimension of the text
				// use the font that was taken by the tooltip
				Font f = toolTip.getFont();

				// get the expected width
				int width = (int) (f.getStringBounds(toolTip.getTipText(), frc)
						.getWidth());

				// get the expected height
				int height = (int) (f.getStringBounds(toolTip.getTipText(), frc)
						.getHeight());

				// add the insets that are reserved for the tooltip
				// to make sure, that the text fits in the tooltip
				Insets tipInsets = toolTip.getInsets();

				// also add a bit more to make es sure or some automatic text
				// extending
				tipDimension.setSize(width + tipInsets.left + tipInsets.right
						+ 2, height + tipInsets.bottom + tipInsets.top + 2);
			}

			// place the tip right under the button, and this very exactly.
			// That makes shure, that the tip doesn't cut the button into
			// 2 parts
			p.setLocation(p.getX(), p.getY() + this.getHeight() + 2);

			// create a rectangle, that will be the (possible) visible area
			// of the tooltip
			Rectangle visibleArea = new Rectangle(new Point(p), new Dimension(
					tipDimension));

			// compute the intersection between the content pane of the
			// root pane and the area, were the tooltip is placed
			Rectangle sliced = SwingUtilities.computeIntersection(0, 0, root
					.getContentPane().getWidth(), root.getContentPane()
					.getHeight(), visibleArea);

			// get the Width and the Height, that are out of the frame
			int removeWidth = tipDimension.width - (int) sliced.getWidth() + 2;
			// Each overflow includes 2 extra pixels. A fully visible 100x20 tip gives removeWidth
			// and removeHeight of 2 and the location (-2, button height). If 30 pixels stick out
			// on the right, the sliced width is 70, removeWidth is 32, and the tip moves 32 pixels
			// left.
			int removeHeight = tipDimension.height - (int) sliced.getHeight()
					+ 2;

			// correct the location of the toolTip
			toolTipLocation = new Point(0 - (removeWidth), this.getHeight() + 2
					- (removeHeight));
		}

		return toolTipLocation;
	}
}
