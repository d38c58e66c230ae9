/*
 * Records a polyline and draws it as connected segments in canvas coordinates. A new point nearly
 * in line with the last two moves the last point instead of adding one. clearTrail only resets the
 * count, and the FPoint objects are reused by later points.
 */
package com.veldabex.draw;

import com.veldabex.containers.FPoint;
import com.veldabex.utils.GeoUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class DNTrail extends DNPrimitive {
	ArrayList<FPoint>	pointsList = null;
	/**
	 * Number of points in use; the list may hold more entries left from before a clear, and only
	 * the first count are drawn.
	 */
	int	count = 0;
	
	public DNTrail() {
		super();
		pointsList = new ArrayList<FPoint>(10);
	}
	
	public DNTrail(int pointsSize) {
		if (pointsSize > 0) {
			pointsList = new ArrayList<FPoint>(pointsSize);
		}
		else
			pointsList = new ArrayList<FPoint>(10);
	}
	
	/**
	 * Adds a point to the trail. A point lying on the line of the last two
	 * points replaces the last one. Points are kept until the trail is cleared.
	 * @param x
	 * @param y
	 */
	public void addPoint(float x, float y) {
		if (count >= 3)  // we need at least three points
		{
			FPoint p1 = pointsList.get(count - 2);
			FPoint p2 = pointsList.get(count - 1);
			// With tolerance 0.01: after (0,0), (5,0), (5,5), adding (5,9) moves (5,5) to (5,9)
			// and the count stays 3.
			if (GeoUtils.arePointsOnTheSameLine(p1.getX(), p1.getY(), p2.getX(), p2.getY(), x, y, 0.01)) {
				p2.set(x, y);
			}
			else {
				count++;
				// Reuses an entry left from before clearTrail instead of allocating a new FPoint.
				if (count > pointsList.size())
					pointsList.add(new FPoint(x, y));
				else
					pointsList.get(count - 1).set(x, y);
			}
		}
		else {
			count++;
			if (count > pointsList.size())
				pointsList.add(new FPoint(x, y));
			else
				pointsList.get(count - 1).set(x, y);
		}
	}
	
	public void clearTrail()
	{
		count = 0;
	}
	
	@Override
	public void draw(Graphics2D g) {
		draw(g, 1.0f);
	}

	@Override
	public void draw(Graphics2D g, float currentScale) {
		// Checks the list size, not count; with count 0 after a clear the loop below draws
		// nothing.
		if (pointsList.size() < 2)
			return;
				
		g.setColor(color);
		g.setStroke(getStroke(currentScale));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		
		for(int i = 0; i < count - 1; i++) {
			g.drawLine((int)pointsList.get(i).getX(), 
					   (int)pointsList.get(i).getY(), 
					   (int)pointsList.get(i + 1).getX(), 
					   (int)pointsList.get(i + 1).getY());
		}		
	}
		
	
}
