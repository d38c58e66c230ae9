/*
 * Paints the canvas background behind the drawing. It fills the whole renderer rect with the
 * inactive colour. It can then fill a page rectangle, which is activeRect grown by the margins,
 * and outline it with a border. Last it draws a two-level grid of main lines and lines ten times
 * finer, placed so that lines pass through activeRect's origin. It relies on the rect and
 * activeRect fields inherited from DNRenderer, and the one-argument draw uses scale 1.
 */
package com.veldabex.draw.renderers;

import com.veldabex.containers.Margin;
import com.veldabex.draw.DNRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class RendererGridBackground extends DNRenderer {

	private Color 	backColor 			= new Color(250,250,250);	
	private Color 	inactiveAreaColor 	= new Color(200,200,200);
	private Color 	gridColor 			= new Color(150,150,150);	
	private Color 	borderColor 		= new Color(100,100,100);	
	private double  size 				= 100;
	/**
	 * One Line2D object is reset and reused for every grid line drawn.
	 */
	private Line2D  line 				= new Line2D.Double();
	private BasicStroke mainStroke		= new BasicStroke(0.1f);
	private BasicStroke subStroke		= new BasicStroke(0.05f);	
	private Rectangle2D border			= new Rectangle2D.Double();	
	private Rectangle2D page			= new Rectangle2D.Double();
	private boolean printActiveArea 	= true;
	private boolean drawGrid			= true;
	private Margin  margin				= new Margin();


	public void enableActiveArea(boolean print) 		{ printActiveArea 	= print; }
	public void enableGrid(boolean _drawGrid)				{ drawGrid 			= _drawGrid; }
	
	/**
	 * Each setter keeps the old value when given null, and setGridSize ignores zero or negative
	 * sizes, so size is always positive.
	 */
	public void	setBackColor(Color backColor)	     	{ if (backColor!=null) this.backColor = backColor; }
	public void	setInactiveAreaColor(Color color) 	{ if (color!=null) this.inactiveAreaColor = color; }
	public void	setGridColor(Color color)			{ if (color!=null) this.gridColor = color; }
	public void	setBorderColor(Color color)			{ if (color!=null) this.borderColor = color; }
	public void setGridSize(double value)			{ if (value>0) size = value;}

	@Override
	public void draw(Graphics2D g2d)	{									draw(g2d, 1.0f); }
	

	 
	public void setPageMargins(float top, float right, float bottom, float left) 
	{
		margin.setMargins(top, right, bottom, left);
	}
	
	@Override
	public void draw(Graphics2D g2d, float scale)	
	{ 
		if(rect == null) return;
		
		g2d.setColor(inactiveAreaColor);
		g2d.fill(rect);
		
		if(printActiveArea)
		{	
			// The page's left and top edges move out by the scaled margins, and its width and
			// height are the activeRect size plus the margins, all times scale.
			page.setFrame(activeRect.getX()-margin.left*scale, activeRect.getY()-margin.top*scale, 
					(activeRect.getWidth()+margin.left+margin.right)*scale, (activeRect.getHeight()+margin.top+margin.bottom)*scale);
			g2d.setColor(backColor);
			g2d.fill(page);
			
			// The border is the page frame widened by one unit on every side, so its outline sits
			// just outside the filled page.
			border.setFrame(activeRect.getX()-margin.left*scale-1, activeRect.getY()-margin.top*scale-1, 
					(activeRect.getWidth()+margin.left+margin.right)*scale+2, (activeRect.getHeight()+margin.top+margin.bottom)*scale+2);
			g2d.setColor(borderColor);
			g2d.draw(border);
		}
		
		double realSize = size*scale;
		
		// When main cells would be under 30 units wide, the grid is skipped but the page is still
		// drawn, which also keeps sub-cells at least 3 units wide.
		if(realSize<30) return;
		
		int division = 0;
		if(realSize > size*10)
		{
			// This divides a large cell size by ten until it is no more than size*10. For example,
			// size 100 at scale 25 gives 2500, which becomes 250.
			while(realSize > size*10)
			{
				realSize = realSize/10.0;
				division++;
			}
		}
		
		if(drawGrid)
		{
			double realOX = (activeRect.getX() - rect.getX()) / realSize;
			double realOy = (activeRect.getY() - rect.getY()) / realSize;
			// This finds where the first line starts so the lines stay aligned with activeRect.
			// For example, with rect.x 0, activeRect.x 250 and realSize 100, realOX is 2.5 and OX
			// is 50, giving lines at 50, 150, 250. A negative offset can put the first line up to
			// one cell left of rect.
			double OX = rect.getX() - ((int)realOX - realOX)*realSize;
			double OY = rect.getY() - ((int)realOy - realOy)*realSize;
			double dx 	= 0.0;
			
			g2d.setColor(gridColor);
			g2d.setStroke(mainStroke);
			
			// The loop runs one cell past the width so the right edge is always covered, whatever
			// the start offset.
			for(int i = 0; i <= rect.getWidth()/realSize + 1; i++ )
			{
				dx 	= OX + i*realSize;
				
				line.setLine(dx, rect.getY(), dx, rect.getY()+rect.getHeight());
				g2d.draw(line);
			}
			
			for(int i = 0; i <= rect.getHeight()/realSize + 1; i++ )
			{
				dx 	= OY + i*realSize;
				
				line.setLine(rect.getX(), dx, rect.getX()+rect.getWidth(), dx);
				g2d.draw(line);
			}
			
			g2d.setStroke(subStroke);
			
			double subGridSize = realSize/10;
			
			// Sub-grid lines use the same alignment with a tenth of the cell size.
			realOX = (activeRect.getX() - rect.getX()) / subGridSize;
			realOy = (activeRect.getY() - rect.getY()) / subGridSize;
			OX = rect.getX() - ((int)realOX - realOX)*subGridSize;
			OY = rect.getY() - ((int)realOy - realOy)*subGridSize;
			
			for(int i = 0; i <= rect.getWidth()/subGridSize + 1; i++ )
			{
				dx 	= OX + i*subGridSize;
				
				line.setLine(dx, rect.getY(), dx, rect.getY()+rect.getHeight());
				g2d.draw(line);
			}
			
			for(int i = 0; i <= rect.getHeight()/subGridSize + 1; i++ )
			{
				dx 	= OY + i*subGridSize;
				
				line.setLine(rect.getX(), dx, rect.getX()+rect.getWidth(), dx);
				g2d.draw(line);
			}
		}
	}
}
