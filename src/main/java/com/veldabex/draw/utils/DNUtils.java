/*
 * Static helpers that hit-test DrawNote bounds against a point, a rectangle or another note by
 * passing the numbers to GeneralUtils, find the rectangle enclosing a list of notes, and render a
 * note into a transparent BufferedImage or a Swing Icon. The collision tests build each note's box
 * from its origin and bounding-box size, while the enclosing rectangle builds it from getPosition
 * instead. Both rasterizers create an ARGB image, set the same four quality rendering hints and
 * let the note draw itself onto the image's Graphics2D. iconFromDrawNode wraps the unscaled path.
 */
package com.veldabex.draw.utils;

import com.veldabex.draw.DrawNote;
import com.veldabex.utils.GeneralUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DNUtils
{

	/**
	 * Checks for collition with a draw node
	 * 
	 * @param posX the x position of the point being checked
	 * @param posY the y position of the point being checked
	 * @param drawNote the note being checked
	 * @return true if a collition occurred
	 */
	public static boolean checkForCollitionPoint(float posX, float posY, DrawNote drawNote)
	{
		// A missing note can never be hit, so null reports no collision instead of failing on
		// getOriginX.
		if(drawNote == null) return false;
		
		// The note's box starts at its origin, not its position, and spans the bounding-box width
		// and height.
		return GeneralUtils.checkForCollitionPoint(posX, posY, drawNote.getOriginX(), drawNote.getOriginY(), drawNote.getBoundingBox().width, drawNote.getBoundingBox().height);		
	}
	
	/**
	 * Checks for collition with a rect
	 * 
	 * @param posX the x position of the rect being checked
	 * @param posY the y position of the rect being checked
	 * @param width the width of the rect being checked
	 * @param height the height of the rect being checked
	 * @param drawNote the note being checked
	 * @return true if collition occurs
	 */
	public static boolean checkForCollition(float posX, float posY, float width, float height, DrawNote drawNote)
	{
		if(drawNote == null) return false;
	    return GeneralUtils.checkForCollition(posX, posY, width, height, drawNote.getOriginX(), drawNote.getOriginY(), drawNote.getBoundingBox().width, drawNote.getBoundingBox().height);
	}
	
	
	/**
	 * 
	 * Checks for collition with another draw note
	 * 
	 * @param drawNote1 the note being checked
	 * @param drawNote2 the note being checked
	 * @return true if collition occurs
	 * 
	 */
	public static boolean checkForCollition(DrawNote drawNote1, DrawNote drawNote2)
	{		
		// If either note is null the result is false; otherwise both boxes come from origin plus
		// bounding-box size.
		if(drawNote1 == null || drawNote2 == null) return false;
			
		return GeneralUtils.checkForCollition(drawNote1.getOriginX(), drawNote1.getOriginY(), drawNote1.getBoundingBox().width, drawNote1.getBoundingBox().height, drawNote2.getOriginX(), drawNote2.getOriginY(), drawNote2.getBoundingBox().width, drawNote2.getBoundingBox().height);	       		
	}
	
	
	
	/**
	 * Returns the minimum rectangle that can hold all objects in the 
	 * list
	 * 
	 * @param objects list of objects being find the rectangle for
	 */
	public static Rectangle getMinimumRectangle(List<DrawNote> objects)
	{		
		Rectangle rect = new Rectangle();
		
		// A null list gives an empty rectangle at zero with zero size.
		if(objects == null) return rect;
		
		// The extremes start at the far ends of the int range, so the first non-null note replaces
		// all four.
		float minX = Integer.MAX_VALUE;
		float maxX = -Integer.MAX_VALUE;
		float minY = Integer.MAX_VALUE;
		float maxY = -Integer.MAX_VALUE;
		
		float width = 0;
		float height = 0;
		
		for(DrawNote note: objects)
		{
			// Null entries are skipped and do not widen the result.
			if(note == null) continue;
			
			// The extent uses position, unlike the collision checks. For example, notes at (10,20)
			// sized 30x40 and at (50,0) sized 10x10 give minX 10, maxX 60, minY 0 and maxY 60, so
			// the frame is 50x60 at (10,0).
			float x = note.getPosition().x;
			float y = note.getPosition().y;
			
			if(x < minX) minX = x;
			if((x + note.getBoundingBox().width) > maxX) maxX = x + note.getBoundingBox().width;
			if(y < minY) minY = y;
			if((y + note.getBoundingBox().height) > maxY) maxY = y + note.getBoundingBox().height;			
		}
		
        width = maxX - minX;
        height = maxY - minY;
    
        // Rectangle keeps integer bounds, so the float frame is converted when it is stored.
        rect.setFrame(minX, minY, width, height);
        
        return rect;
		
		
	}
	
	
	/**
	 * 
	 * Rasterizes a safely bounded node.
	 * 
	 * @param node node rasterize
	 * @param width width of the image
	 * @param height height of the image
	 * @return rasterized node
	 */
	public static BufferedImage rasterizeDrawNode(DrawNote node, int width, int height)
	{
		// Delegates with a quality of 1.
		return rasterizeDrawNode(node, width, height, 1);
	}
	
	
	/**
	 * 
	 * Rasterizes a safely bounded node.
	 * 
	 * @param node node rasterize
	 * @param width width of the image
	 * @param height height of the image
	 * @return rasterized node
	 */
	public static BufferedImage rasterizeDrawNode(DrawNote node, int width, int height, float quality)
	{			
		if(node == null) return null;
		
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); // TYPE_INT_ARGB for transparency
		Graphics2D g2 = (Graphics2D)image.getGraphics();
		
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RESOLUTION_VARIANT , RenderingHints.VALUE_RESOLUTION_VARIANT_SIZE_FIT);
		
		// The note draws in its own coordinates with no scaling, so anything outside 0..width and
		// 0..height of the image is clipped.
		node.draw(g2, 1);		
		
		g2.dispose();
		
		return image;
	}
	
	/**
	 * 
	 * Rasterizes a safely bounded node at a scaled size to fit. Uses current width and height as a multiplier to 
	 * determine what scaling to fit to. 
	 * 
	 * Note: Requires a non-zero width and height and does not allow for one dimension to be zero (i.e. no 0 - 100 bars)
	 * 
	 * @param node node rasterize
	 * @param toWidth width of image being convert too
	 * @param toHeight height of image being converted too
	 * @param offsetX offset from max X size - used for images that may be bigger than activity but are trying to maintain aspect
	 * @param offsetY offset from max Y size - used for images that may be bigger than activity but are trying to maintain aspect
	 * @return rasterized node
	 */
	public static BufferedImage rasterizeDrawNodeScaleToFit(DrawNote node, float toWidth, float toHeight, float offsetX, float offsetY)
	{			
		if(node == null) return null;
		
		
		float width = node.getBoundingBox().width;
		float height = node.getBoundingBox().height;
		
		float fitWidth = toWidth;
		float fitHeight = toHeight;
		
		// Only non-negative offsets shrink the area the note is fitted into; the image is still
		// allocated at the full toWidth x toHeight.
		if(offsetX >= 0) fitWidth -= offsetX;
		if(offsetY >= 0) fitHeight -= offsetY;
		
		// Zero sizes are rejected before the divisions below and before the image is allocated.
		if(toWidth == 0 || width == 0 || toHeight == 0 || height == 0) return null;		
		
		BufferedImage image = new BufferedImage((int)toWidth, (int)toHeight, BufferedImage.TYPE_INT_ARGB);
		
		float scale = 1;
		
		float xOffset = 0;
		float yOffset = 0;
		
		
		float scaleX = fitWidth / width;
	    float scaleY = fitHeight / height;
	    
	    // The smaller ratio wins so the whole note fits, and the spare space on the other axis is
	    // split evenly. For example, a 200x100 note fitted into 400x400 with no offsets gives
	    // scaleX 2 and scaleY 4, so scale is 2 and yOffset is (400 - 200) / 2 = 100.
	    if(scaleX < scaleY)
	    {
	    	scale = scaleX; 	 	    	
	    	yOffset = (fitHeight - (scale * height)) / 2;
	    } 
	    else
	    { 
	    	scale = scaleY;	    	
	    	xOffset = (fitWidth - (scale * width)) / 2;	    	
	    }
	    
		Graphics2D g2 = (Graphics2D)image.getGraphics();
		
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RESOLUTION_VARIANT , RenderingHints.VALUE_RESOLUTION_VARIANT_SIZE_FIT);
        
        g2.scale(scale, scale);
        // The translation comes after scaling, so pixel offsets are divided by scale to become
        // note units: in the example, 100 / 2 = 50 units moves the note 100 pixels. Half of each
        // offset is added so the fitted area, shrunk by that offset, sits centred in the full
        // image.
        g2.translate((xOffset + (offsetX / 2)) / scale, (yOffset + (offsetY / 2)) / scale);	        
        
        
			
		// The graphics context is released once the note has drawn.
		node.draw(g2);
		
		g2.dispose();
		
		
		return image;		
	}
	
	/**
	 * Creates an icon from a draw note
	 * 
	 * @param drawmap the draw note being rendered
	 * @param width width of the icon
	 * @param height height of the icon
	 * 
	 * @return an icon
	 */
	public static Icon iconFromDrawNode(DrawNote drawmap, int width, int height)
	{
	
		// The result is null when drawmap is null, because rasterizeDrawNode returns null then.
		BufferedImage image = rasterizeDrawNode(drawmap, width, height);
		
		if(image != null) return new ImageIcon(image);
		
		return null;
	}
	
	
	
}
