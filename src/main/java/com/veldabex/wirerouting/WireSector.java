/*
 * Holds a sector type: setType accepts only TYPE_DIAGONAL and turns any other value, such as 5,
 * into TYPE_ORTHOGONAL.
 */
package com.veldabex.wirerouting;

public class WireSector {
	
	public static final int TYPE_ORTHOGONAL = 1; //90 degree
	public static final int TYPE_DIAGONAL = 2;
	
	private int type = WireSector.TYPE_ORTHOGONAL;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		if (type == WireSector.TYPE_DIAGONAL) {
			this.type = type;
		} else {
			this.type = WireSector.TYPE_ORTHOGONAL;
		}
	}
	
}
