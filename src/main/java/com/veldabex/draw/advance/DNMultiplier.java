/*
 * Repeats one DrawNote at a list of offsets, which are relative to this note's position, drawing
 * the inner note once per point.
 */
package com.veldabex.draw.advance;

import com.veldabex.containers.FPoint;
import com.veldabex.draw.DrawNote;
import com.veldabex.utils.GeoUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its internal note at each of the points
 *
 */
public class DNMultiplier extends DrawNote {


	private DrawNote note = null;
	private List<FPoint> points = new ArrayList<FPoint>(3);
	
	public void setNote(DrawNote note){
		this.note = note;
	}
	
	/**
	 * Unlike setPoints, this doesn't call recalcRect, so the bounding box keeps its old size.
	 */
	public void addPoint(FPoint point){
		if (point != null) points.add(point);		
	}
	
	public void setPoints(List<FPoint> points){
		this.points.clear();
		
		if (points != null){
			this.points.addAll(points);
			this.recalcRect();
		}
	}
	
	/**
	 * Size is the points' span plus one note's size: points spanning 100x50 with a 20x10 note give
	 * 120x60. The frame's x and y aren't used.
	 */
	public void recalcRect(){
		Rectangle frame = GeoUtils.getRectangleFromPoints(points);
		if (note != null){
			setBoundingBox(frame.width + note.getBoundingBox().width, 
					frame.height + note.getBoundingBox().height);
		} else {
			setBoundingBox(frame.width, 
					frame.height);
		}
		
	}
	
	public List<FPoint> getPoints(){
		return points;
	}
	
	@Override
	public void draw(Graphics2D g, float scale) {
		if (note == null) return;
		
		g.translate(position.x, position.y);
		for (FPoint point : points){
			g.translate(point.x, point.y);
			note.draw(g, scale);
			// Undoing each offset right away makes every point start again from position.
			g.translate(-point.x, -point.y);
		}
		g.translate(-position.x, -position.y);
	}
}
