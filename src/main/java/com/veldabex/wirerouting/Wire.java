/*
 * Ordered polyline of points that keeps at least two points after construction, setPoints and
 * removePoints. Callers hold references to its points, so setPoints updates existing points in
 * place where it can. Neighbour lookups and insertions find points through indexOf.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;

import java.util.ArrayList;
import java.util.List;

public class Wire {

	private List<FPoint> pointsList = new ArrayList<FPoint>();		//Wire Point list
	private List<WireSector> sectorList = new ArrayList<WireSector>();	//Wire Sector list
	
	public Wire() {
		validatePoints();
	}
	
	/**
	 * Each existing point takes the coordinates of the input point at the same position, and new
	 * positions get fresh copies. Points beyond the non-null count are dropped, and the input
	 * points themselves are never stored.
	 */
	public void setPoints(List<FPoint> pointList) {
		if (pointList == null) {
			return;
		}
		int count = 0;
		for (int i = 0; i < pointList.size(); i++) {
			FPoint pt = pointList.get(i);
			if (pt == null) {
				continue;
			}
			count++;
			if (pointsList.size() >= count) {
				pointsList.get(count - 1).set(pt.x, pt.y);
			} else {
				pointsList.add(new FPoint(pt.x, pt.y));
			}
		}
		if (pointsList.size() != count) {
			List<FPoint> removeList = new ArrayList<FPoint>();
			for (int i = 0; i < pointsList.size(); i++) {
				if (i >= count) {
					removeList.add(pointsList.get(i));
				}
			}
			pointsList.removeAll(removeList);
		}
		validatePoints();
	}
	
	/**
	 * Returns the live list, so changes made through it bypass validatePoints.
	 */
	public List<FPoint> getPoints() {
		return pointsList;
	}
	
	public int getIndexOfPoint(FPoint pt) {
		if (pt == null) {
			return -1;
		}
		return pointsList.indexOf(pt);
	}
	
	public void removePoints(List<FPoint> pointList) {
		if (pointList == null) {
			return;
		}
		pointsList.removeAll(pointList);
		validatePoints();
	}
	
	public void addPointBefore(FPoint pt, FPoint before) {
		if (pt == before) {
			return;
		}
		if (pt == null || before == null) {
			return;
		}
		int index = pointsList.indexOf(before);
		if (index == -1) {
			return;
		}
		pointsList.add(index, pt);
	}
	
	/**
	 * Inserts pt right after the anchor, so two calls with the same anchor leave the later point
	 * nearer the anchor. A pt identical to its anchor, a null argument or an absent anchor changes
	 * nothing.
	 */
	public void addPointNext(FPoint pt, FPoint before) {
		if (pt == before) {
			return;
		}
		if (pt == null || before == null) {
			return;
		}
		int index = pointsList.indexOf(before);
		if (index == -1) {
			return;
		}
		if (index == pointsList.size() - 1) {
			pointsList.add(pt);
		} else {
			pointsList.add(index + 1, pt);
		}
	}
	
	/**
	 * Returns null for a null, absent or first point; getNextPoint does the same for the last
	 * point.
	 */
	public FPoint getBeforePoint(FPoint pt) {
		if (pt == null) {
			return null;
		}
		int index = pointsList.indexOf(pt);
		if (index == -1 || index == 0) {
			return null;
		}
		return pointsList.get(index - 1);
	}
	
	public FPoint getNextPoint(FPoint pt) {
		if (pt == null) {
			return null;
		}
		int index = pointsList.indexOf(pt);
		if (index == -1 || index == pointsList.size() - 1) {
			return null;
		}
		return pointsList.get(index + 1);
	}
	
	/**
	 * Returns the points strictly between a and b in wire order, whichever is passed first; for
	 * neighbouring points the list is empty.
	 */
	public List<FPoint> getPointsBetween(FPoint a, FPoint b) {
		List<FPoint> betweenList = new ArrayList<FPoint>();
		int indexA = getIndexOfPoint(a);
		int indexB = getIndexOfPoint(b);
		FPoint min = a;
		FPoint max = b;
		
		if (indexA > indexB) {
			min = b;
			max = a;
		}
		
		boolean startAdding = false;
		for (FPoint pt : pointsList) {
			if (pt == min) {
				startAdding = true;
				continue;
			}
			if (!startAdding) {
				continue;
			}
			if (pt == max) {
				break;
			}
			betweenList.add(pt);
		}
		return betweenList;
	}
	
	public FPoint getFirstPoint() {
		return pointsList.get(0);
	}
	
	public FPoint getLastPoint() {
		return pointsList.get(pointsList.size()-1);
	}
	
	/**
	 * An empty wire gets two default points and a single point gets a copy, so getFirstPoint and
	 * getLastPoint always have two separate ends to return.
	 */
	private void validatePoints() {
		if (pointsList.size() == 0) {
			pointsList.add(new FPoint());
			pointsList.add(new FPoint());
		} else if (pointsList.size() == 1) {
			pointsList.add(pointsList.get(0).getCopy());
		}
	}
	
	
}
