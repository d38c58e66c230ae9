/*
 * RectanglePacker places rectangles inside its bin without overlap, and reports null for a
 * rectangle that no longer fits.
 */
package com.veldabex.algorithms.rectanglepack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Two tests on a 100 by 100 packer: the first inserts seven sizes and then checks every returned
 * rectangle against the bin and against each later one, and the second follows one strip through
 * rejection, placement and exact filling.
 */
class RectanglePackerJobTest {

	@Test
	void placesRectanglesInsideTheBinWithoutOverlap() {
		RectanglePacker packer = new RectanglePacker(100, 100);
		// The seven sizes cover 7725 of the bin's 10000 square units, so they fit by area and the
		// test checks that they also fit by placement.
		double[][] sizes = { { 50, 30 }, { 30, 30 }, { 20, 70 }, { 60, 40 }, { 25, 25 }, { 40, 20 }, { 10, 10 } };
		for (double[] s : sizes) {
			Rectangle2D.Double r = packer.insert(s[0], s[1]);
			assertNotNull(r, s[0] + "x" + s[1]);
			assertEquals(s[0], r.width);
			assertEquals(s[1], r.height);
		}
		List<Rectangle2D.Double> used = packer.getUsed();
		assertEquals(sizes.length, used.size());
		for (int i = 0; i < used.size(); i++) {
			Rectangle2D.Double a = used.get(i);
			assertTrue(new Rectangle2D.Double(0, 0, 100, 100).contains(a), a.toString());
			for (int j = i + 1; j < used.size(); j++) {
				Rectangle2D.Double b = used.get(j);
				// Only a shared region with both width and height above 1e-9 counts as overlap, so
				// rectangles that merely touch along an edge pass.
				assertFalse(a.createIntersection(b).getWidth() > 1e-9 && a.createIntersection(b).getHeight() > 1e-9,
						a + " overlaps " + b);
			}
		}
	}

	@Test
	void rectangleThatNoLongerFitsGivesNull() {
		RectanglePacker packer = new RectanglePacker(100, 100);
		// At 101 the rectangle is wider than the empty bin, so it is refused before anything is
		// placed.
		assertNull(packer.insert(101, 10));
		assertNotNull(packer.insert(100, 60));
		// After the 100 by 60 strip, 40 units of height remain, so a height of 41 is one too many.
		assertNull(packer.insert(10, 41));
		// A 100 by 40 rectangle fills the remaining strip exactly at y 60, which leaves no free
		// rectangle behind.
		assertEquals(new Rectangle2D.Double(0, 60, 100, 40), packer.insert(100, 40));
		assertTrue(packer.getFree().isEmpty());
	}
}
