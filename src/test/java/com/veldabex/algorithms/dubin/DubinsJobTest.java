/*
 * Dubins finds the shortest curve-straight-curve path between two poses, and
 * its main opens a window with the drawn paths. The window part needs a display (xvfb-run).
 */
package com.veldabex.algorithms.dubin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DubinsJobTest {

	@Test
	void shortestPathBetweenPoses() {
		Dubins dubins = new Dubins();
		DubinsTrajectory straight = dubins.findShortestCSCTrajectory(new DubinsPoint(0, 0, 0, 10), new DubinsPoint(50, 0, 0, 10));
		assertEquals(50, straight.getTotalLength(), 1e-6);

		// A quarter turn on the left circle around (0,10), then 5 straight up to (10,15).
		DubinsPoint end = new DubinsPoint(10, 15, Math.PI / 2, 10);
		DubinsTrajectory turn = dubins.findShortestCSCTrajectory(new DubinsPoint(0, 0, 0, 10), end);
		assertEquals(5 + 5 * Math.PI, turn.getTotalLength(), 1e-4);
		List<DubinsControl> controls = turn.getControls();
		assertEquals(DubinsControl.L, controls.get(0).getType());
		assertEquals(DubinsControl.S, controls.get(1).getType());
		assertEquals(10, controls.get(1).getEndX(), 1e-4);
		assertEquals(15, controls.get(1).getEndY(), 1e-4);
		assertEquals(end, turn.getEndPoint());

		// The same pose as start and end gives a path of length zero, not NaN.
		assertEquals(0, dubins.findShortestCSCTrajectory(new DubinsPoint(0, 0, 0, 10), new DubinsPoint(0, 0, 0, 10)).getTotalLength(), 1e-6);
	}

	@Test
	void mainShowsTheWindow() throws Exception {
		Dubins.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> { });
		boolean shown = false;
		for (Frame f : Frame.getFrames()) {
			shown |= f.isShowing() && f.getWidth() > 0;
			f.dispose();
		}
		assertTrue(shown);
	}
}
