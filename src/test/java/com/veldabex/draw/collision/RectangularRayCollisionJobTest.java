/*
 * RectangularRayCollision finds where a note's drawn pixels start inside its rectangle.
 */
package com.veldabex.draw.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.veldabex.containers.DPoint;
import com.veldabex.draw.DNRect;

import org.junit.jupiter.api.Test;

/**
 * Sets a 100 by 100 collision rectangle at x 100 and checks a 20 by 100 bar without a stroke,
 * first inside the rectangle and then outside it.
 */
class RectangularRayCollisionJobTest {

	@Test
	void raysStopAtTheFirstDrawnPixel() {
		RectangularRayCollision collision = new RectangularRayCollision();
		collision.setCollisionRectangle(100, 0, 100, 100);
		DNRect bar = new DNRect();
		bar.enableStroke(false);
		bar.setBoundingBox(20, 100);
		bar.setPosition(160, 0);
		DPoint hit = collision.checkForCollision(bar);
		// The bar starts at x 160, 60 past the rectangle's left edge, and the hit's y of 50 is
		// half the rectangle's height.
		assertEquals(60, hit.x);
		assertEquals(50, hit.y);

		bar.setPosition(400, 0);
		// At x 400 the bar lies wholly outside 100..200, so nothing is hit.
		assertNull(collision.checkForCollision(bar));
	}
}
