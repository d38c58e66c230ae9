/*
 * Reloads an image from a path at the pixel size that matches the current zoom scale. When draw
 * sees a new scale it asks ImageManager for a copy sized to originalSize times the scale. Until
 * the callback delivers that copy, it keeps drawing the previous image stretched to bbox. The
 * request flag allows only one load at a time, and each result is also passed on to an optional
 * listener.
 */
package com.veldabex.draw.advance;

import com.veldabex.containers.BoundingBox;
import com.veldabex.draw.DrawNote;
import com.veldabex.swing.listeners.ImageLoadListener;
import com.veldabex.utils.ImageManager;
import com.veldabex.utils.containers.ImageRequest;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class DNImageAuto extends DrawNote implements ImageLoadListener {
	
	private BufferedImage bi = null;
	private BufferedImage oldBi = null;
	private ImageLoadListener listener = null;
	
	private String imagePath = null;
	
	/**
	 * Scale of the last request; starting at 0 makes the first draw always start a load.
	 */
	private float prevScale = 0; 
	
	private boolean request = false;
	private BoundingBox originalSize = new BoundingBox(0,0);
	private int imageRequestID = 0;
	
	public void setImageRequestID(int imageRequestID){
		this.imageRequestID = imageRequestID;
	}
	
	public void setPath(String imagePath){
		this.imagePath = imagePath;
	}

	public void setImageLoadListener(ImageLoadListener listener){
		this.listener = listener;
	}
	
	/**
	 * Set the original size of the image in decimal pixels
	 * @param width
	 * @param height
	 */
	public void setOriginalSize(float width, float height){
		this.originalSize.set(width, height);
	}
	
	
	
	/**
	 * Does nothing while a load is pending or no path is set; a scale change during a pending load
	 * is retried on a later draw once the flag clears. Example: originalSize 200x100 at scale 1.5
	 * requests 300x150 pixels.
	 */
	private void requestNewImage(float scale) {
		if (request == false){
			if (imagePath == null) return;
			request = true;
			this.prevScale = scale;
			// Only the latest image is kept as the fallback; the one before it is flushed.
			if (oldBi != null){
				oldBi.flush();
			}
			oldBi = bi;
			bi = null;
			
			ImageRequest imageRequest = new ImageRequest(imagePath, (int)(originalSize.width*scale), (int)(originalSize.height*scale), imageRequestID, this);
			imageRequest.setCreateBackup(false);
			imageRequest.setCacheImage(false);
			ImageManager.getInstance().request(imageRequest);
		}
	}
	
	
	@Override
	public void draw(Graphics2D g, float scale) {
		if (prevScale != scale){
			requestNewImage(scale);
		}
		
		Composite oldComposite = g.getComposite();
		if (bi != null){
			// Undoing the zoom draws the new image one pixel per device pixel, since it was
			// already loaded at this scale; the position is then in device pixels too.
			g.scale(1/scale, 1/scale);
			g.translate(position.getX()*scale, position.getY()*scale);
			g.rotate(this.rotation);
			
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			g.drawImage(bi, 
					(int)(-anchor.getX()*bi.getWidth()), 
					(int)(-anchor.getY()*bi.getHeight()),
					null);
			
			g.rotate(-this.rotation);
			g.translate(-position.getX()*scale, -position.getY()*scale);
			g.scale(scale, scale);
		} else if (oldBi != null){
			g.translate(position.getX(), position.getY());
			g.rotate(this.rotation);
			
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			g.drawImage(oldBi, 
					(int)(-anchor.getX()*bbox.getWidth()), 
					(int)(-anchor.getY()*bbox.getHeight()),
					(int)bbox.getWidth(),
					(int)bbox.getHeight(),
					null);
			
			g.rotate(-this.rotation);
			g.translate(-position.getX(), -position.getY());
		}
		g.setComposite(oldComposite);
	}
	
	@Override
	public void onImageLoadCompleted(BufferedImage bi) {
		request = false;
		this.bi = bi;
		if (listener != null){
			listener.onImageLoadCompleted(bi);
		}
	}
	
	@Override
	public void onImageLoadFailed() {
		request = false;
		if (listener != null){
			listener.onImageLoadFailed();
		}		
	}
}
