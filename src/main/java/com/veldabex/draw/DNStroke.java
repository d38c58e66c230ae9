/*
 * Draws an outline around another note. The note is rendered many times into an offscreen ARGB
 * image, each copy shifted around a small circle, and the image is then tinted one color and
 * painted behind the note. setDrawNote sizes the image and builds it, and draw rebuilds it only
 * when the scale changes. Set the stroke size before setDrawNote, because the margin is derived
 * from it there.
 */
package com.veldabex.draw;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class DNStroke extends DrawNote {
	public DrawNote note = null;
	public float size = 3;
	public Color color = Color.RED;
	/**
	 * Scale the image was last built at; draw compares against it to decide on a rebuild.
	 */
	private float lastScale = 1.0f;
	/**
	 * Margin of four times the stroke size, half on each side, so shifted copies are not clipped.
	 */
	private float offset = 0;
	private boolean drawStroke = true;
	
	public BufferedImage	bi = null;
	
	public DNStroke(int zorder) {
		setZOrder(zorder);
	}
	public DNStroke() { }
	
	public void setDrawNote(DrawNote n) {
		// Passing the same note again does nothing, so the image is not rebuilt even if the size
		// changed.
		if (note != n) {
			note = n;
			drawStroke = true;
			if (note != null) {
				// The image is square, using the larger side: a 30x50 note with size 3 gets a
				// 62x62 image.
				float maxSize = n.getBoundingBox().getWidth();	
				if (maxSize < n.getBoundingBox().getHeight())
					maxSize = n.getBoundingBox().getHeight();
				offset = size * 4;				
				bi = new BufferedImage((int)(maxSize + offset), (int)(maxSize + offset), BufferedImage.TYPE_INT_ARGB);
				generateStroke();
			}
		}
	}
	
	/**
	 * With drawStroke false the image is allocated but no outline is painted into it.
	 */
	public void setDrawNote(DrawNote n, boolean drawStroke) {
		if (note != n) {
			note = n;
			this.drawStroke = drawStroke;
			if (note != null) {
				float maxSize = n.getBoundingBox().getWidth();	
				if (maxSize < n.getBoundingBox().getHeight())
					maxSize = n.getBoundingBox().getHeight();
				offset = size * 4;				
				bi = new BufferedImage((int)(maxSize + offset), (int)(maxSize + offset), BufferedImage.TYPE_INT_ARGB);
				generateStroke();
			}
		}
	}
	
	public DrawNote getDrawNote() {
		return note;
	}
	
	public void setStrokeSize(float s) {
		size = s;
	}
	public float getStrokeSize() {
		return size;
	}
	public void setColor(Color c) {
		color = c;
	}
	public Color getColor() {
		return color;
	}
	
	public BufferedImage getStrokeImage() {
		return bi;
	}
	
	private void generateStroke() {
		if (drawStroke == false)
			return;
		
		float noteX = note.getPosition().getX();
		float noteY = note.getPosition().getY();
		float rotation = 0;
		// Where the note's anchor lands in the image: its offset within the bounding box plus half
		// the margin.
		float ax = note.getBoundingBox().getWidth() * note.getAnchor().getX() + offset / 2;
		float ay = note.getBoundingBox().getHeight() * note.getAnchor().getY() + offset / 2;
		
		Graphics2D bg = (Graphics2D) bi.getGraphics();
		bg.setComposite(AlphaComposite.Clear);
		bg.fillRect(0, 0, bi.getWidth(), bi.getHeight());
		bg.setComposite(AlphaComposite.SrcOver);
		bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		        RenderingHints.VALUE_ANTIALIAS_ON);
		bg.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
		        RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		bg.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
		        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		
		float deg = 0;
		float x2 = 0;
		float y2 = 0;
		// Cancels the note's own position so it is drawn at (ax, ay) inside the image wherever it
		// sits on the canvas.
		bg.translate(-noteX + ax, -noteY + ay);
		// draw the note shifted around a circle of 36 steps to build the outline
		for(deg = 0; deg < 36; deg += 1.0f) {
			// Ten-degree steps cover the circle in 36 copies. Each offset is the vector (size,
			// size) rotated by the angle, length size times the square root of two, about 4.24 for
			// size 3.
			float radian = (float)(deg * 10.0 / 180.0 * Math.PI);
			x2 = (float)(size * Math.cos(radian) - size * Math.sin(radian));
			y2 = (float)(size * Math.sin(radian) + size * Math.cos(radian));
			bg.translate(x2, y2);
			note.draw(bg, lastScale);
			bg.translate(-x2, -y2);
		}
		
		bg.translate(noteX - ax, noteY - ay);
		
		// SRC_ATOP paints only where the copies left pixels, so their union becomes a solid ring
		// shape in one color.
		bg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.0f));		
		bg.setColor(color);
		bg.fillRect(0,0, bi.getWidth(), bi.getHeight());
		bg.dispose();
	}
	
	@Override
	public void draw(Graphics2D g, float currentScale) {
		if (note != null)
		{
			if (currentScale != lastScale) {
				lastScale = currentScale;
				generateStroke();				
			}
				
			// Subtracting the anchor offset and half the margin undoes the placement from
			// generateStroke, so the image lines up with the note; this note's position shifts it
			// further.
			float ax = note.getPosition().getX() - note.getBoundingBox().getWidth() * note.getAnchor().getX() - offset / 2;
			float ay = note.getPosition().getY() - note.getBoundingBox().getHeight() * note.getAnchor().getY() - offset / 2;
			g.drawImage(bi, null, (int)(ax + getPosition().getX()), (int)(ay + getPosition().getY()));
			// The note is drawn over the image, leaving only the ring around it visible.
			note.draw(g, currentScale);
		}
				
	}
	
	@Override
	public void draw(Graphics2D g) {
		draw(g, 1.0f);
	}

}
