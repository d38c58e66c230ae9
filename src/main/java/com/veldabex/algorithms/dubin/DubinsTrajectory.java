/*
 * Collects an ordered list of DubinsControl segments between a start and an end DubinsPoint, and
 * totals their lengths. Both points are stored by reference and stay null until setPoints is
 * called.
 */
package com.veldabex.algorithms.dubin;

import java.util.ArrayList;

public class DubinsTrajectory {
	ArrayList<DubinsControl> list = new ArrayList<DubinsControl>();
	
	DubinsPoint startPoint = null;
	DubinsPoint endPoint = null;

	public DubinsTrajectory() {
	}
	
	public void setPoints(DubinsPoint startPoint, DubinsPoint endPoint) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}
	
	public DubinsPoint getStartPoint() {
		return startPoint;
	}
	
	public DubinsPoint getEndPoint() {
		return endPoint;
	}
	
	public void addControl(DubinsControl dc) {
		list.add(dc);
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter this trajectory and its total
	 * length.
	 */
	public ArrayList<DubinsControl> getControls() {
		return list;
	}
	
	public double getTotalLength() {
		double totalLength = 0;
		for (DubinsControl dc : list) {
			totalLength += dc.getLength();
		}
		return totalLength;
	}
}
