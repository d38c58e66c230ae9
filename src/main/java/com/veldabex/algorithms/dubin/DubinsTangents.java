/*
 * Plain holder for two points, (tx1, ty1) and (tx2, ty2), each coordinate set and read on its own;
 * it computes nothing and keeps no relation between the points.
 */
package com.veldabex.algorithms.dubin;

public class DubinsTangents {
	private double tx1 = 0;
	private double ty1 = 0;
	
	private double tx2 = 0;
	private double ty2 = 0;
	
	public DubinsTangents() {
	}
	
	public DubinsTangents(double tx1, double ty1, double tx2, double ty2) {
		this.tx1 = tx1;
		this.ty1 = ty1;
		
		this.tx2 = tx2;
		this.ty2 = ty2;
	}
	
	public void setTX1(double tx1) {
		this.tx1 = tx1;
	}
	
	public void setTY1(double ty1) {
		this.ty1 = ty1;
	}
	
	public void setTX2(double tx2) {
		this.tx2 = tx2;
	}
	
	public void setTY2(double ty2) {
		this.ty2 = ty2;
	}
	
	public double getTX1() {
		return tx1;
	}
	
	public double getTY1() {
		return ty1;
	}
	
	public double getTX2() {
		return tx2;
	}
	
	public double getTY2() {
		return ty2;
	}
}
