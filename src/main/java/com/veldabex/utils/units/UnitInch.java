/*
 * Inch unit, where one inch is 72 pixels: 2 inches give 144 px and 36 px give 0.5 inch. Its id is
 * 0 and its suffix is a double quote.
 */
package com.veldabex.utils.units;

public class UnitInch extends Unit {

	public UnitInch() {
		super(Unit.INCHES);
	}
	
	@Override
	public double toPX(double value) {
		return value * 72;
	}

	@Override
	public double fromPX(double value) {
		return value / 72.0;
	}

	@Override
	public int getUID() {
		return 0;
	}

	@Override
	public String getSort() {
		return "\"";
	}

}
