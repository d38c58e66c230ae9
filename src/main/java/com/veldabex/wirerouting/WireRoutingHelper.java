/*
 * Finds and removes wire points that lie on a straight line between their neighbours, within an
 * angle tolerance. It then points a selection container's two segments at the points that remain.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;
import com.veldabex.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WireRoutingHelper {

	private double angleError = 0.087; //5 degree
	
	public boolean deletePointsInTheMiddle(WireSelectionContainer wsc) {
		if (wsc == null) {
			return false;
		}
		List<FPoint> points = getAllPointsInTheMiddle(wsc.getWire()); 
		if (points == null || points.size() <= 0) {
			return false;
		}
		FPoint a1 = wsc.getA1();
		FPoint a2 = wsc.getA2();
		// If a removed point is a segment end, that end moves to the point before the first
		// removed point, or after the last one, so that it survives the removal. Each segment is
		// then rebuilt with its neighbour, B1 before A1 and B2 after A2.
		if (points.contains(a1)) {
			a1 = wsc.getWire().getBeforePoint(points.get(0));
		}
		if (points.contains(a2)) {
			a2 = wsc.getWire().getNextPoint(points.get(points.size() - 1));
		}
		wsc.getWire().removePoints(points);
		wsc.setSegment1(a1, wsc.getWire().getBeforePoint(a1));
		wsc.setSegment2(a2, wsc.getWire().getNextPoint(a2));
		wsc.revalidateSelection();
		return true;
	}
	
	public List<FPoint> getAllPointsInTheMiddle(Wire wire) {
		if (wire == null) {
			return null;
		}
		List<FPoint> pointList = null;
		
		FPoint startA = null;
		FPoint middleB = null;
		FPoint endC = null;
		
		// Works on a copy, so the wire is untouched. Each pass records and removes only the last
		// collinear middle point it finds, then rescans until no triple qualifies, and fewer than
		// three points stop at once. The result is null rather than empty when nothing qualifies,
		// and it is sorted by wire index.
		List<FPoint> checkList = new ArrayList<FPoint>(wire.getPoints());
		
		boolean allChecked = false;
		while (!allChecked) {
			allChecked = true;
			if (checkList.size() < 3) {
				break;
			}
			FPoint removePoint = null;
			for (int i = 0; i < checkList.size() - 2; i++) {
				FPoint a = checkList.get(i);
				FPoint b = checkList.get(i + 1);
				FPoint c = checkList.get(i + 2);
				if (GeoUtils.areCollinearAngle(a.x, a.y, b.x, b.y, c.x, c.y, angleError)) {
					removePoint = b; 
					allChecked = false;
				}
			}
			if (removePoint != null) {
				if (pointList == null) {
					pointList = new ArrayList<FPoint>(2);
				}
				checkList.remove(removePoint);
				pointList.add(removePoint);
			}
		}
		
		//Sort points
		if (pointList != null) {
			//Sort them according to wire
			Collections.sort(pointList, new IndexComparator(wire));
		}
		
		return pointList;
	}
	
	public void setAngleError(double error) {
		angleError = error;
	}
	
	private class IndexComparator implements Comparator<FPoint> {
		
		private Wire wire = null;
		
		public IndexComparator(Wire wire) {
			this.wire = wire;
		}
		
		@Override
		public int compare(FPoint p1, FPoint p2) {
			return Integer.compare(wire.getIndexOfPoint(p1), wire.getIndexOfPoint(p2));
		}
		
	}
	
}
