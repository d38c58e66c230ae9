/*
 * Draws a set of points as filled circles of one diameter, using the primitive's color, stroke and
 * alpha, in the order they were added. No position or rotation transform is applied, so points are
 * drawn where their coordinates say.
 */
package com.veldabex.draw;

import com.veldabex.containers.FPoint;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class DNPoints extends DNPrimitive {
	private ArrayList<FPoint>	points = null;
	private int pointSize = 10;
			
	/**
	 * A negative size gives a list with default capacity; zero or more is only the initial
	 * capacity, not a limit.
	 */
	public DNPoints(int size) {
		if (size < 0)
			points = new ArrayList<FPoint>();
		else
			points = new ArrayList<FPoint>(size);
	}
	
	public void setPointSize(int size) {
		pointSize = size;
	}
	
	public void addPoint(FPoint p) {
		if (p != null)
			points.add(p);
	}
	
	public void clear() {
		points.clear();
	}
	
	@Override
	public void draw(Graphics2D g) {
		draw(g, 1.0f);
	}

	@Override
	public void draw(Graphics2D g, float currentScale) {
		g.setColor(color);
		g.setStroke(getStroke(currentScale));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		
		for(int i = 0; i < points.size(); i++) {
			// Each circle is centred on the truncated coordinates: with pointSize 10 a point at
			// (20.7, 5) fills the box from (10, 0) to (20, 10).
			g.fillOval((int)points.get(i).getX() - (pointSize / 2), (int)points.get(i).getY() - (pointSize / 2), pointSize, pointSize);
		}
	}

}
