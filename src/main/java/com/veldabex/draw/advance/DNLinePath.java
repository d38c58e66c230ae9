/*
 * Draws an open polyline that joins each point to the next in an array of points. Setting the
 * points also moves position to the top-left of the points' enclosing rectangle and sets bbox to
 * its size, both taken from GeoUtils.
 */
package com.veldabex.draw.advance;

import com.veldabex.containers.FPoint;
import com.veldabex.draw.DNPrimitive;
import com.veldabex.utils.GeoUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.List;

public class DNLinePath extends DNPrimitive {

	

	protected FPoint[] points = null;
	protected Line2D line = new Line2D.Float();
	
	
	
	/**
	 * The list is copied into a new array; a null list clears the points but leaves position and
	 * bbox unchanged.
	 */
	public void setPoints(List<FPoint> points){
		
		if (points == null) {
			this.points = null;
			return;
		}
		this.points = points.toArray(new FPoint[0]);
		
		Rectangle frame = GeoUtils.getRectangleFromPoints(points);
		position.set(frame.x, frame.y);
		bbox.set(frame.width, frame.height);
	}
	
	/**
	 * The caller's array is kept by reference, so later edits to it change what is drawn, while
	 * position and bbox stay as they are until revalitate runs.
	 */
	public void setPointsArray(FPoint[] points){
		this.points = points;
		
		if (this.points == null) return;
		
		Rectangle frame = GeoUtils.getRectangleFromPoints(this.points);
		position.set(frame.x, frame.y);
		bbox.set(frame.width, frame.height);
	}

	public FPoint[] getPoints(){
		return points;
	}
	
	public boolean containsPoints(FPoint point){
		if (point == null) return false;
		if (points != null){
			for (int i=0; i<points.length; i++){
				if (point.equals(points[i])){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Calculates position and bbox
	 */
	@Override
	public void revalitate(){
		Rectangle frame = GeoUtils.getRectangleFromPoints(points);
		position.set(frame.x, frame.y);
		bbox.set(frame.width, frame.height);
	}

	@Override
	public float getOriginX() {
		return position.x;
	}

	@Override
	public float getOriginY() {
		return position.y;
	}

	@Override
	public void draw(Graphics2D g) {
		draw(g, 1);
	}
	
	@Override
	public void draw(Graphics2D g, float scale) {
		if (points == null) return;
		
		g.setColor(this.color);
		g.setStroke(getStroke(scale));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		
		// Draws segment (i, i+1); a null entry leaves a gap, and fewer than two points draws
		// nothing.
		for (int i=0; i<points.length-1; i++){
			if (points[i] != null && points[i+1] != null){
				line.setLine(points[i].x, points[i].y, points[i+1].x, points[i+1].y);
				g.draw(line);
			}
		}		
	}
}
