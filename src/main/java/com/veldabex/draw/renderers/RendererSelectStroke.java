/*
 * Draws a coloured outline around selected notes. Each note in nodesList is drawn 36 times,
 * shifted around a circle, into an offscreen ARGB buffer. The buffer is then flooded with the
 * colour using SRC_IN, so only the drawn pixels take the colour. The cached subImage is drawn
 * first, then the notes on top of it, then topNodesList above everything. The buffer is rebuilt
 * only when recalcStroke is set, which happens when nodes are added, the colour changes,
 * revalitate is called or the scale changes.
 */
package com.veldabex.draw.renderers;

import com.veldabex.draw.DNRenderer;
import com.veldabex.draw.DrawNote;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

//
// При добавлении на быфер объектов расположеных выше основной линии используется метод addDrawNodesOnTop
//
public class RendererSelectStroke extends DNRenderer
{

	public BufferedImage buffer				= new BufferedImage(2048, 2048, BufferedImage.TYPE_INT_ARGB);
	public  BufferedImage subImage			= null;
	public  ArrayList<DrawNote> nodesList	= new ArrayList<DrawNote>();
	public  List<DrawNote> topNodesList		= new ArrayList<DrawNote>(5);
	
	public  Color color 		= new Color(0xB7ED);
	public float   size			= 1;
	private float offset 		= 0.0f;
	/**
	 * This is the scale of the last buffered draw; a different scale forces the outline to be
	 * rebuilt.
	 */
	private float lastScale		= 1.0f;
	boolean		recalcStroke	= false;
	
	private float activeRegionX 	= 0;
	private float activeRegionY		= 0;
	private float activeRegionXX 	= 0;
	private float activeRegionYY	= 0;
	private float originalX 		= 0;
	private float originalY			= 0;
	
	private boolean  strokeScaleable	= false;
	/**
	 * These hold the padded active region's width and height in whole units, computed by
	 * calcActiveRegion.
	 */
	int absXX							= 0;
	int absYY							= 0;
	
	private boolean enableBuffer		= true;
	
	@Override
	public void draw(Graphics2D g2d)	{ 											draw(g2d, 1.0f); }
	/**
	 * Duplicates are ignored, and a new node marks the outline for rebuilding. Top nodes do not,
	 * because they are never part of the outline.
	 */
	public void addDrawNodes(DrawNote node)	{ if(node!=null && !nodesList.contains(node)) { nodesList.add(node); recalcStroke=true; } }
	public void addDrawNodesOnTop(DrawNote node)	{ if(node!=null && !topNodesList.contains(node)) { topNodesList.add(node); } }
	public void addDrawNodesOnTop(List<DrawNote> nodes)	{ if(nodes == null) return; for(DrawNote n : nodes) addDrawNodesOnTop(n); }
	public void setSize(float value) 	{ this.size = value; }
	@Override
	public void setScaleable(boolean enableScale) { strokeScaleable = enableScale;}
	
	/**
	 * The rebuild flag is left unset, but draw skips drawing the image while nodesList is empty.
	 */
	public void clearDrawNode()
	{
		nodesList.clear();
		topNodesList.clear();
	}
	
	public void setColor(Color _color)
	{
		color 		= _color;
		recalcStroke= true;
	}
	
	/**
	 * Returns true only when a new buffer was made: a 2048 square if there was none, or double the
	 * size when rect no longer fits. It stops growing once the width reaches 8192, so the sizes go
	 * 2048, 4096, 8192, then it returns false.
	 */
	private boolean recalculateBuffer(Rectangle2D rect)
	{
		if(buffer==null)
		{
			buffer 		= new BufferedImage(2048, 2048, BufferedImage.TYPE_INT_ARGB);
			return true;
		}
		if((rect.getWidth() > buffer.getWidth()) || (rect.getHeight() > buffer.getHeight()))
		{
			int curW = buffer.getWidth();
			int curH = buffer.getHeight();
			if(curW >= 8192) return false;
			buffer 		= new BufferedImage(curW*2, curH*2, BufferedImage.TYPE_INT_ARGB);
			return true;
		}
		return false;
	}
	
	/**
	 * This takes the union of all note boxes, starting from the first note, and pads it by 4*size
	 * on every side. For example, with size 1 and notes at (10,20,30x10) and (50,5,10x10), the
	 * region is x 6..64 and y 1..34, so absXX is 58 and absYY is 33.
	 */
	private void calcActiveRegion()
	{
		if(nodesList.size() > 0) 
		{ 
			activeRegionX	= nodesList.get(0).getOriginX();
			activeRegionY 	= nodesList.get(0).getOriginY();
			activeRegionXX 	= activeRegionX + nodesList.get(0).getBoundingBox().width;
			activeRegionYY	= activeRegionY + nodesList.get(0).getBoundingBox().height;
			
			// The first note's origin at build time is kept so draw can follow that note if it
			// moves before the next rebuild.
			originalX = activeRegionX;
			originalY = activeRegionY;
		} 
		else { activeRegionX = 0; activeRegionY = 0; activeRegionXX = 0; activeRegionYY = 0; }
		
		float x = 0, y = 0;
		for(DrawNote dn: nodesList)
		{
			x = dn.getOriginX();
			if(x < activeRegionX) activeRegionX	= x;
			x += dn.getBoundingBox().width;
			if(x > activeRegionXX) activeRegionXX = x;
			y = dn.getOriginY();
			if(y < activeRegionY) activeRegionY	= y;
			y += dn.getBoundingBox().height;
			if(y > activeRegionYY) activeRegionYY = y;
		}
		
		offset = (4*size);
		
		activeRegionX	-= offset;
		activeRegionY 	-= offset;
		activeRegionXX	+= offset;
		activeRegionYY	+= offset;
		
		absXX = Math.abs((int)(activeRegionXX-activeRegionX));
		absYY = Math.abs((int)(activeRegionYY-activeRegionY));
	}
	
	@Override
	public void revalitate()
	{
		recalcStroke	= true;
	}
	
	private void drawStroke(Graphics2D g2d)
	{
		float realOX = 0;
		float realOY = 0;
		float realX	= 0;
		float realY	= 0;
		float dx	= 0;
		float dy	= 0;
		float angle = 0;
		float size = this.size;
		// When the stroke is not scaleable, the offset shrinks as the scale grows; for example,
		// size 2 at scale 4 becomes 0.5.
		if(!strokeScaleable)
			size /= lastScale;
		
		for(DrawNote dn: nodesList)
		{
			if(!dn.isDrawable()) continue;
			
			realX = dn.getPosition().x;
			realY = dn.getPosition().y;
			
			realOX = dn.getBoundingBox().getWidth()*dn.getAnchor().getX() + (offset/2);
			realOY = dn.getBoundingBox().getHeight()*dn.getAnchor().getY() + (offset/2);
			
			// draw the note shifted around a circle in 10 degree steps to build the outline
			for(float i = 0; i < 36; i+=1)
			{
				angle = (float)(i*10.0/180.0*Math.PI);
				// (dx, dy) is the vector (size, size) rotated by angle, so the copies sit on a
				// circle of radius size*√2.
				dx 	= (float)((size)*Math.cos(angle) - (size)*Math.sin(angle) );
				dy 	= (float)((size)*Math.sin(angle) + (size)*Math.cos(angle) );
				g2d.translate(dx, dy);
				
				dn.draw(g2d, lastScale);
								
				// Each shift is undone straight away, so the copies never add up.
				g2d.translate(-dx, -dy);
			}
		}
	}
	
	private void generateStroke()
	{
		if(buffer == null) return;
		
		calcActiveRegion();
		Rectangle2D region = new Rectangle2D.Float(0, 0, absXX, absYY);
		while(recalculateBuffer(region)) { }
		
		Graphics2D g2d = (Graphics2D)buffer.getGraphics(); 
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,        RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,       RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		
		// Clearing to transparent removes the previous outline before redrawing.
		g2d.setBackground(new Color(0,0,0,0));
		g2d.clearRect(0, 0, buffer.getWidth(), buffer.getHeight());
		
		// This shift puts the padded region's top-left corner at buffer pixel (0,0).
		g2d.translate(-activeRegionX, -activeRegionY);
		
		drawStroke(g2d);
		
		g2d.translate(activeRegionX, activeRegionY);
		
		// SRC_IN keeps each pixel's alpha and replaces its colour, turning the shifted copies into
		// one solid silhouette while empty pixels stay transparent.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f));
			
		g2d.setColor(color);
		g2d.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
			
		// The crop is a square of the larger side when it fits, so 58x33 gives 58x58. If either
		// side reaches the buffer size, the whole buffer is used.
		if(absXX < buffer.getWidth() && absYY < buffer.getHeight())	
		{	
			if(absXX> absYY)
			{
				if(absXX < buffer.getHeight())	
					subImage = buffer.getSubimage(0, 0, absXX, absXX);
				else subImage = buffer.getSubimage(0, 0, absXX, buffer.getHeight());
			}
			else{
				if(absYY < buffer.getWidth())
					subImage = buffer.getSubimage(0, 0, absYY, absYY);
				else subImage = buffer.getSubimage(0, 0, buffer.getWidth(), absYY);
			}
		}	
		else { subImage = buffer; }
							
		g2d.dispose();
		recalcStroke = false;
	}
	
	@Override
	public void draw(Graphics2D g2d, float scale) 
	{ 
		if(rect == null) return;
		
		if(enableBuffer)
		{
			if(scale != lastScale) 
			{ 
				lastScale = scale;
				recalcStroke = true; 
			}
		
			if(recalcStroke)
			{
				generateStroke();
			}
		
			if(nodesList.size() > 0)
			{
				// The image is placed at the region corner, plus however far the first note has
				// moved since the build, plus activeRect's origin. For example, region 6, original
				// 10 and current 15 give 11 + activeRect.x.
				g2d.drawImage(subImage, null, 
						(int)(activeRegionX+nodesList.get(0).getOriginX()-originalX + activeRect.getX()), 
						(int)(activeRegionY-originalY+nodesList.get(0).getOriginY() + activeRect.getY()));
			}
		}

		// Notes are drawn relative to activeRect's origin; the shift is undone after the last
		// note.
		g2d.translate(activeRect.getX(), activeRect.getY());
		
		// When buffering is off, the outline is drawn directly every frame, under the notes.
		if(!enableBuffer ) drawStroke(g2d);
		
		for(DrawNote dn: nodesList)
		{
			if(dn.isDrawable()) dn.draw(g2d, scale);
		}
		
		// Top nodes are drawn last so they appear above both the outline and the selected notes.
		for(DrawNote dn: topNodesList)
		{
			if(dn.isDrawable()) dn.draw(g2d, scale);
		}
		
		g2d.translate(-activeRect.getX(), -activeRect.getY());
	}

}
