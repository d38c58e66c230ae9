/*
 * Looks up unit objects by name in a list that each instance builds, holding one inch, one pixel
 * and one millimetre object.
 */
package com.veldabex.utils.units;

import java.util.ArrayList;
import java.util.List;

public class Units {
	
	public static final Unit DEFAULT_UNIT = new UnitPixel();
	
	private List<Unit> defaultList = new ArrayList<Unit>();
	
	public Units() {
		defaultList.add(new UnitInch());
		defaultList.add(new UnitPixel());
		defaultList.add(new UnitMM());
	}
	
	/**
	 * Returns units in the order of names, reusing the list's instances. Unknown names are
	 * skipped, a repeated name repeats the same object, and a null array gives null.
	 */
	public List<Unit> getUnits(String[] names) {
		if (names == null) {
			return null;
		}
		List<Unit> tempList = new ArrayList<Unit>();
		for (String name : names) {
			for (Unit unit : defaultList) {
				if (unit.getName().equals(name)) {
					tempList.add(unit);
					break;
				}
			}
		}
		return tempList;
	}
	
}
