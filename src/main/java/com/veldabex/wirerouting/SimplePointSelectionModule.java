/*
 * Picks the run of wire points to move. It orders the two picked points by wire index and widens
 * the run outward across neighbours that share neither X nor Y with the current end. It then
 * returns every point from the run's start to its end, both included.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;
import com.veldabex.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class SimplePointSelectionModule extends AbstractPointSelectionModule {

	@Override
	public List<FPoint> getPointsForSelection(FPoint a, FPoint b, Wire wire) {
		if (a == null || wire == null) {
			return null;
		}
		FPoint p1 = a;
		FPoint p2 = b;
		// With only a picked, the point before it becomes the second end, or the point after it
		// when a is first.
		if (b == null) {
			p2 = wire.getBeforePoint(a);
			if (p2 == null) {
				p2 = wire.getNextPoint(a);
			}
		}
		int index1 = wire.getIndexOfPoint(p1);
		int index2 = wire.getIndexOfPoint(p2);
		if (index1 == -1 || index2 == -1) {
			return null;
		}
		FPoint min = p1;
		FPoint max = p2;
		if (index2 < index1) {
			min = p2;
			max = p1;
		}
		FPoint x1 = min;
		FPoint x2 = max;
		// Widening stops at the first neighbour aligned within about 0.1 on X or Y. Example: for
		// (0,0),(10,0),(15,5),(20,10),(20,20) with picks (15,5) and (20,10), the start widens to
		// (10,0) and then stops because (0,0) shares Y. The end stops at once because (20,20)
		// shares X, so the result is the middle three points.
		while (x1 != null) {
			x1 = wire.getBeforePoint(min);
			if (x1 == null) {
				break;
			}
			if (GeoUtils.pointsHaveSameX(x1, min, 0.1f) || GeoUtils.pointsHaveSameY(x1, min, 0.1f)) {
				x1 = null;
				break;
			}
			min = x1;
		}
		while (x2 != null) {
			x2 = wire.getNextPoint(max);
			if (x2 == null) {
				break;
			}
			if (GeoUtils.pointsHaveSameX(x2, max, 0.1f) || GeoUtils.pointsHaveSameY(x2, max, 0.1f)) {
				x2 = null;
				break;
			}
			max = x2;
		}
		List<FPoint> moveList = new ArrayList<FPoint>();
		boolean startAdding = false;
		// Points are matched by reference while collecting.
		for (FPoint point : wire.getPoints()) {
			if (point == min) {
				startAdding = true;
			}
			if (startAdding) {
				moveList.add(point);
			}
			if (point == max) {
				break;
			}
		}
		return moveList;
	}

}
