/*
 * DrawImageView fits the notes it is given into its image and paints that image centred.
 */
package com.veldabex.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldabex.draw.DNRect;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class DrawImageViewJobTest {

	@Test
	void notesAwayFromTheOriginAreFittedIntoTheView() {
		// The rectangle sits at (100, 200) and is 100 by 100, far outside the 50 by 50 drawing, so
		// it is visible only if the view fits its notes into the image.
		DNRect rect = new DNRect();
		rect.setPosition(100, 200);
		rect.setBoundingBox(100, 100);
		rect.setColor(Color.RED);
		rect.enableStroke(false);
		DrawImageView view = new DrawImageView();
		view.addNode(rect);
		// A 50 by 50 image centred in a 70 by 70 view leaves a 10 pixel margin, so (12, 12) and
		// (58, 58) lie just inside the opposite corners of the area from 10 to 60 and must both be
		// red.
		view.setDimension(50, 50);
		view.setSize(70, 70);

		BufferedImage img = new BufferedImage(70, 70, BufferedImage.TYPE_INT_ARGB);
		view.paint(img.createGraphics());
		assertEquals(Color.RED.getRGB(), img.getRGB(12, 12));
		assertEquals(Color.RED.getRGB(), img.getRGB(58, 58));
	}
}
