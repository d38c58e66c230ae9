/*
 * Draws a translucent dark panel over the whole rect, with white multi-line text centred
 * horizontally near its bottom edge.
 */
package com.veldabex.draw.renderers;

import com.veldabex.draw.DNMultilineText;
import com.veldabex.draw.DNRenderer;

import java.awt.Color;
import java.awt.Graphics2D;

public class RendererOnScreenText extends DNRenderer
{
	
	private Color backColor		= new Color(30,30,30,20); 
	private Color textColor		= new Color(250,250,250);
	private DNMultilineText dnText	= new DNMultilineText();

	public RendererOnScreenText()
	{
		// The text is split into lines at each newline, and the position set below is the centre
		// of the text box.
		dnText.setSeparateRegex("\n");
		dnText.setAnchor(0.5f, 0.5f);
	}
	
	public void setText(String value)
	{
		dnText.setText(value);	
	}
	
	@Override
	public void draw(Graphics2D g2d, float scale) 
	{ 	
		g2d.setColor(backColor);
		g2d.fill(rect);
		// With the centre anchor, y = height - boxHeight/2 - 20 puts the bottom of the text 20
		// units above the rect's bottom edge. Only the rect's width and height are used, not its x
		// and y.
		dnText.setPosition(rect.getBounds().width/2.0f, rect.getBounds().height - dnText.getBoundingBox().height/2.0f - 20.0f);
		 
		g2d.setColor(textColor);
		dnText.draw(g2d, scale);
	}
}
