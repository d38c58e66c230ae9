/*
 * Millimetre unit with id 1 and suffix mm: 10 mm give about 28.35 px, and 72 px give about 25.4
 * mm.
 */
package com.veldabex.utils.units;

public class UnitMM extends Unit {

	public UnitMM() {
		super(Unit.MILLIMETERS);
	}
	
	@Override
	public double toPX(double value) {
		return 2.834645669291 * value;
	}

	@Override
	public double fromPX(double value) {
		return 0.352777777777 * value;
	}

	@Override
	public int getUID() {
		return 1;
	}

	@Override
	public String getSort() {
		return "mm";
	}

}
