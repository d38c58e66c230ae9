/*
 * Renders a list of DrawNote shapes into an offscreen ARGB image of a fixed size, then paints that
 * image centred over an optional background fill. The mutators only set a dirty flag. The image is
 * rebuilt lazily inside paintComponent, so adding notes or resizing costs nothing until the next
 * repaint. One Dimension instance is reported as both the minimum and the preferred size.
 */
package com.veldabex.swing.components;

import com.veldabex.draw.DrawNote;
import com.veldabex.draw.utils.DNUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class DrawImageView extends JPanel {

	private BufferedImage image = null;
	/**
	 * Mutable and handed out directly by getMinimumSize and getPreferredSize, so setDimension
	 * changes those reported sizes in place.
	 */
	private Dimension size = new Dimension(50, 50);
	private Color backgroundColor = null;
	
	private List<DrawNote> dnList = new ArrayList<>();
	
	/**
	 * Dirty flag read by paintComponent; the constructor, addNode and setDimension set it, and
	 * refreshImage clears it.
	 */
	private boolean refreshImage = false;
	
	public DrawImageView() {
	}

	public DrawImageView(List<DrawNote> dnList) {
		if (dnList != null) {
			this.dnList.addAll(dnList);
			refreshImage = true;
		}
	}

	public void setBackgroundColor(Color color) {
		this.backgroundColor = color;
	}
	
	public void addNode(DrawNote dn) {
		if (dn != null) {
			dnList.add(dn);
			refreshImage = true;
		}
	}
	
	public void setDimension(float w, float h) {
		// Dimension.setSize with fractional values rounds each side up, so 10.2 by 7.0 becomes 11
		// by 7.
		size.setSize(w, h);
		refreshImage = true;
	}
	
	public void refreshImage() {
		refreshImage = false;
		image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
		
		Rectangle drawRectangle = DNUtils.getMinimumRectangle(dnList);
		Graphics2D graphic = (Graphics2D) image.getGraphics();
		
		float imageWidth = size.width;
		float imageHeight = size.height;

		float transX = -drawRectangle.x;
		float transY = -drawRectangle.y;
		
		float scale = 1f;
		
		// Fits the bounding rectangle of all notes into the image. A 50x50 image and a 200x100
		// rectangle give scaleX 0.25 and scaleY 0.5, and the smaller one, 0.25, is used for both
		// axes.
		float scaleX = imageWidth / drawRectangle.width;
		float scaleY = imageHeight / drawRectangle.height;
		
		// keep the aspect ratio: use the smaller of both scale factors
		if (scaleY < scaleX) {
			scale = scaleY;
		} else {
			scale = scaleX;
		}
		graphic.scale(scale, scale);
	
		// Moves the rectangle's corner to the image origin, so the notes land inside the image.
		graphic.translate(transX, transY);
		for (DrawNote dn : dnList) {
			dn.draw(graphic);
		}
		graphic.dispose();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (refreshImage) {
			refreshImage();
		}
		if (backgroundColor != null) {
			g.setColor(backgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (image != null) {
			// Centres the image. A 100-wide panel with a 50-wide image gives x = 25; a panel
			// smaller than the image gives a negative offset, and the image is clipped on both
			// sides.
			g.drawImage(image, (getWidth() - image.getWidth())/2, (getHeight() - image.getHeight())/2, null);
		}
	}

	@Override
	public Dimension getMinimumSize() {
		return size;
	}
	
	@Override
	public Dimension getPreferredSize() {
		return size;
	}
	
}
