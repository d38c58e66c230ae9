/*
 * Abstract unit of length that converts values to and from pixels. Subclasses supply the factor, a
 * numeric id and a short suffix, and the name is also the text that toString shows.
 */
package com.veldabex.utils.units;

//Base class for units
public abstract class Unit {
	
	public static final String INCHES = "Inches";
	public static final String PIXELS = "Pixels";
	public static final String MILLIMETERS = "Millimeters";
	
	protected String name = "";
	
	public Unit(String name) {
		this.name = name;
	}
	
	public abstract int getUID();
	
	public abstract double toPX(double value);
	public abstract double fromPX(double value);
	
	public String getName() {
		return name;
	}
	
	public String getSort() {
		return "";
	}
	
	@Override
	public String toString() {
		return name;
	}
	
}
