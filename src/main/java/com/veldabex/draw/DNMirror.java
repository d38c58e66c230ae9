/*
 * Captures the region of a rendered image at the note's position, sized by its bounding box, and
 * exposes it as mirrorImage; drawing to a Graphics2D does nothing.
 */
package com.veldabex.draw;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class DNMirror extends EffectNote {
	BufferedImage mirrorImage;
	
	public DNMirror(Dimension size) {
		setBoundingBox((float)size.width, (float)size.height);
	}
	
	public BufferedImage getMirrorImage() {
		return this.mirrorImage;
	}
	
	@Override
	public void draw(BufferedImage buffer) {
		if (buffer == null)
			return;
		if (position.getX() < 0 || position.getY() < 0) {
			return;
		}
		// Example: a buffer of 800 by 600, position (700, 500) and a box of 200 by 200 clip to 100
		// by 100. A negative or out-of-buffer position keeps the previous mirrorImage.
		if (position.getX() < buffer.getWidth() && position.getY() < buffer.getHeight()) {
			int tempW = (int)bbox.getWidth();
			int tempH = (int)bbox.getHeight();
			// keep the sub-image inside the buffer
			int maxW = buffer.getWidth() - (int)position.getX();
			int maxH = buffer.getHeight() - (int)position.getY();
			if (tempW > maxW)
				tempW = maxW;
			if (tempH > maxH)
				tempH = maxH;
			// getSubimage shares the buffer's pixel data, so later drawing into the buffer shows
			// in mirrorImage.
			mirrorImage = buffer.getSubimage((int)position.getX(), (int)position.getY(), tempW, tempH);
		}
	}
	
	public void draw(Graphics2D g2, float factor) {
		
	}
	
	
}
