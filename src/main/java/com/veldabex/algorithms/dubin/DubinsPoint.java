/*
 * Stores a pose (position plus heading in radians) with a turning radius, and precomputes the
 * centers of the right and left turning circles at that pose. Callers read the centers through the
 * CXR/CYR and CXL/CYL getters. setData is the only writer, so the centers always match the pose,
 * and the no-argument constructor leaves every value at zero.
 */
package com.veldabex.algorithms.dubin;

public class DubinsPoint {
	private double posX = 0;
	private double posY = 0;
	private double rotation = 0; // rad
	
	private double centerXR = 0;
	private double centerYR = 0;
	
	private double centerXL = 0;
	private double centerYL = 0;
	
	private double radius = 0;
	
	public DubinsPoint() {
	}
	
	public DubinsPoint(double posX, double posY, double rotation, double radius) {
		setData(posX, posY, rotation, radius);
	}
	
	public double getPosX() {
		return posX;
	}
	
	public double getPosY() {
		return posY;
	}
	
	public double getRotation() {
		return rotation;
	}
	
	public double getRadius() {
		return radius;
	}
	
	public double getCXR() {
		return centerXR;
	}
	
	public double getCYR() {
		return centerYR;
	}
	
	public double getCXL() {
		return centerXL;
	}
	
	public double getCYL() {
		return centerYL;
	}
	
	public void setData(double posX, double posY, double rotation, double radius) {
		this.posX = posX;
		this.posY = posY;
		this.rotation = rotation;
		this.radius = radius;
		
		// The right center lies one radius away at the heading minus 90 degrees; pose (0,0) with
		// heading 0 and radius 2 gives (0,-2).
		centerXR = posX + radius * Math.cos(rotation - Math.PI / 2);
		centerYR = posY + radius * Math.sin(rotation - Math.PI / 2);
		
		// The left center uses the heading plus 90 degrees, so the same example gives (0,2).
		centerXL = posX + radius * Math.cos(rotation + Math.PI / 2);
		centerYL = posY + radius * Math.sin(rotation + Math.PI / 2);
	}
}
