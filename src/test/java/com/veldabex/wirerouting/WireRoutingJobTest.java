/*
 * A selected wire segment moved through WireRoutingManager keeps every sector horizontal
 * or vertical, a locked end stays put, angle moves keep only the larger delta, and collinear points
 * left by a move can be cleared.
 */
package com.veldabex.wirerouting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.containers.FPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Builds a wire, selects its middle segment with a WireSelectionContainer and moves it through
 * WireRoutingManager or SimpleWireMoveModule, then checks the resulting points. A selection is
 * made by passing each end of the segment with its outer neighbour, and it is revalidated before
 * use. Further tests cover removing a point left on a straight run, after which the selection is
 * pointed at the remaining points. The last test widens a selection across diagonal neighbours.
 */
class WireRoutingJobTest {

	/** The first test shape of the workspace: (0,0) (50,0) (50,100) (100,100). */
	private static Wire wire() {
		Wire wire = new Wire();
		wire.setPoints(List.of(new FPoint(0, 0), new FPoint(50, 0), new FPoint(50, 100), new FPoint(100, 100)));
		return wire;
	}

	/** Selects the segment p1..p2 with the outer neighbours as sector ends, as the workspace does. */
	private static WireSelectionContainer select(Wire wire, int p1, int p2) {
		List<FPoint> pts = wire.getPoints();
		WireSelectionContainer wsc = new WireSelectionContainer(wire);
		// The first point has no outer neighbour, so null is passed there instead of reading index
		// -1.
		wsc.setSegment1(pts.get(p1), p1 > 0 ? pts.get(p1 - 1) : null);
		// The last point likewise gets null once p2 + 1 reaches the list size.
		wsc.setSegment2(pts.get(p2), p2 + 1 < pts.size() ? pts.get(p2 + 1) : null);
		// Called after both ends are set, so the container sees the whole segment.
		wsc.revalidateSelection();
		return wsc;
	}

	private static void assertOrthogonal(Wire wire) {
		List<FPoint> pts = wire.getPoints();
		for (int i = 0; i < pts.size() - 1; i++) {
			FPoint a = pts.get(i), b = pts.get(i + 1);
			// The 0.01 tolerance absorbs float error; each sector must have an equal x or an equal
			// y at its two ends.
			assertTrue(Math.abs(a.x - b.x) < 0.01 || Math.abs(a.y - b.y) < 0.01, "sector " + a + " " + b);
		}
	}

	@Test
	void movingSelectedSegmentKeepsSectorsOrthogonal() {
		Wire wire = wire();
		WireSelectionContainer wsc = select(wire, 1, 2);
		// Locking end 1 keeps (0,0) in place, as the x of point 0 checks below.
		wsc.setEndPointLocked1(true);
		WireRoutingManager manager = new WireRoutingManager();
		manager.setWireSelectionContainer(List.of(wsc));
		// The two moves add up, so the segment that stood at x = 50 ends at 50 + 10 + 5 = 65.
		manager.moveWires(10, 0);
		manager.moveWires(5, 0);

		assertOrthogonal(wire);
		List<FPoint> pts = wire.getPoints();
		// The move adds one point: five points result, points 2 and 3 lie on x = 65, and the last
		// point stays at (100,100).
		assertEquals(5, pts.size());
		assertEquals(0, pts.get(0).x);
		assertEquals(65, pts.get(2).x);
		assertEquals(65, pts.get(3).x);
		assertEquals(100, pts.get(4).x);
		assertEquals(100, pts.get(4).y);
	}

	@Test
	void angleMoveKeepsOnlyTheLargerDeltaAndTellsTheListener() {
		Wire wire = wire();
		WireSelectionContainer wsc = select(wire, 1, 2);
		wsc.setMoveType(AbstractWireMoveModule.MOVE_ANGLE);
		SimpleWireMoveModule module = new SimpleWireMoveModule();
		int[] moved = { 0 };
		module.setWireRoutingListener(() -> moved[0]++);
		// For the delta (12, 3) only the larger part, x = 12, is kept. The call returns true and
		// the listener fires once.
		assertTrue(module.move(12, 3, List.of(wsc)));
		// A zero move returns false and doesn't call the listener, so the count stays at 1.
		assertFalse(module.move(0, 0, List.of(wsc)));
		assertEquals(1, moved[0]);
		// All points are selected, so the whole wire moves by (12, 0).
		assertEquals(12, wire.getPoints().get(0).x);
		assertEquals(0, wire.getPoints().get(0).y);
		// The last point moves from x = 100 to 100 + 12 = 112.
		assertEquals(112, wire.getPoints().get(3).x);
	}

	@Test
	void collinearPointsAreClearedAndSegmentsRepointed() {
		Wire wire = wire();
		FPoint extra = new FPoint(25, 0);
		// (25,0) lies on the straight first sector between (0,0) and (50,0) and pushes the later
		// points one index along, so the old segment 1..2 is now selected as 2..3.
		wire.addPointNext(extra, wire.getFirstPoint());
		WireSelectionContainer wsc = select(wire, 2, 3);
		// Flags the selection as having an injected point; the assertions after clearing expect
		// this flag to be reset.
		wsc.pointInjectionComplete(true);

		// Clearing needs a mutable list and returns true here, where a point is removed.
		assertTrue(new WireRoutingManager().clearPointsInTheMiddle(new ArrayList<>(List.of(wsc))));
		assertEquals(4, wire.getPoints().size());
		assertFalse(wire.getPoints().contains(extra));
		assertFalse(wsc.isExtraPointInjected());
		// After the removal, the selection's A1 and B1 are the wire's current points at indexes 1
		// and 0.
		assertSame(wire.getPoints().get(1), wsc.getA1());
		assertSame(wire.getPoints().get(0), wsc.getB1());
	}

	@Test
	void selectionWidensAcrossDiagonalNeighbours() {
		Wire wire = new Wire();
		// Points 1 to 3 are joined by diagonal sectors: (10,0) to (15,5) to (20,10).
		wire.setPoints(List.of(new FPoint(0, 0), new FPoint(10, 0), new FPoint(15, 5), new FPoint(20, 10), new FPoint(20, 20)));
		List<FPoint> pts = wire.getPoints();
		// Asked for points 2 and 3, the module also takes point 1, across the diagonal sector
		// 1..2, but not point 4, which is joined by a vertical sector.
		List<FPoint> chosen = new SimplePointSelectionModule().getPointsForSelection(pts.get(2), pts.get(3), wire);
		assertEquals(pts.subList(1, 4), chosen);
	}
}
