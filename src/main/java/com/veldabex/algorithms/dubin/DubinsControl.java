/*
 * Holds one piece of a Dubins trajectory: a type code, a length, and start and end coordinates,
 * set by Dubins and read back when drawing.
 */
package com.veldabex.algorithms.dubin;

/**
 * <p>Dubin's Control Class this is the class that defines the node parameters of the Dubin's Path</p>
 *
 */

public class DubinsControl {
	/**
	 * Type codes for getType callers to compare against; a new control defaults to R.
	 */
	public static int R = 1, L = 2, S = 3; 
	private int type = R; 	/** The type of Dubin's Path node, i.e. which of Right, Left or Straight Line */
	private double length = 0; /** The length of this node within the path */
	private double spx = 0, spy = 0, epx = 0, epy = 0; /** Start Point(x,y) and End Point(x,y) of this node */
	
	/**
	 * Coordinates are only stored. Length is set separately, so for arcs it holds the arc length
	 * rather than the chord distance.
	 */
	public void setStartPos(double x, double y){
		spx = x;
		spy = y;
	}
	
	public void setEndPos(double x, double y){
		epx = x;
		epy = y;
	}
	
	public double getStartX(){
		return spx;
	}
	
	public double getStartY(){
		return spy;
	}
	
	public double getEndX(){
		return epx;
	}
	
	public double getEndY(){
		return epy;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setLength(double length){
		this.length = length;
	}
	
	public double getLength(){
		return length;
	}
	
	public int getType(){
		return type;
	}
}
