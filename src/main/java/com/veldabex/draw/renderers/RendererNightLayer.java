/*
 * Dims the page area by filling activeRect, grown by the margins, with black at half opacity.
 * Unlike the grid background, the margins here are not multiplied by scale, and the scale argument
 * is not used.
 */
package com.veldabex.draw.renderers;

import com.veldabex.containers.Margin;
import com.veldabex.draw.DNRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class RendererNightLayer extends DNRenderer {
	
	//global parameter-----------------------------------------------//
	private Color	layerColor	= new Color(0,0,0);
	private Rectangle2D nRect 	= new Rectangle2D.Double();
	private Margin margin  		= new Margin();

	public void setMargins(float top, float right, float bottom, float left)
	{
		margin.setMargins(top, right, bottom, left);
	}
	
	@Override
	public void draw(Graphics2D g2d) 
	{ 
		draw(g2d, 1.0f);
	}
	
	@Override
	public void draw(Graphics2D g2d, float scale) 
	{ 
		if(rect == null) return;
		
		// SRC_OVER at 0.5 blends the black over what is already drawn, so the content still shows
		// through, darkened.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		
		nRect.setFrame(activeRect.getX()-margin.left, activeRect.getY()-margin.top, 
				activeRect.getWidth()+margin.left+margin.right, activeRect.getHeight()+margin.top+margin.bottom);
		
		g2d.setColor(layerColor);
		g2d.fill(nRect);
		
		// The composite is set back to opaque SRC_OVER, not to whatever was set before this call.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
}
