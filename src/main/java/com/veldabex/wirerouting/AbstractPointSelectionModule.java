/*
 * Strategy contract for choosing which wire points move when points a and b are picked.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;

import java.util.List;

public abstract class AbstractPointSelectionModule {

	public abstract List<FPoint> getPointsForSelection(FPoint a, FPoint b, Wire wire);
	
}
