/*
 * Identity unit with id 2 and suffix px: both conversions return the value unchanged, so 5 stays
 * 5.
 */
package com.veldabex.utils.units;

public class UnitPixel extends Unit {

	public UnitPixel() {
		super(Unit.PIXELS);
	}
	
	@Override
	public double toPX(double value) {
		return value * 1;
	}

	@Override
	public double fromPX(double value) {
		return value * 1;
	}

	@Override
	public int getUID() {
		return 2;
	}

	@Override
	public String getSort() {
		return "px";
	}

}
