/*
 * Strategy contract for moving selected wire parts by a delta; the constants are the values that
 * containers report from getMoveType.
 */
package com.veldabex.wirerouting;

import java.util.List;

public abstract class AbstractWireMoveModule {
	
	//Wire Move Type
	public static final int MOVE_NORMAL = 0;
	public static final int MOVE_ANGLE = 1;
	
	/**
	 * Moves the wire according to the 
	 * dx and dy attribute.
	 * @param dx
	 * @param dy
	 * @param wscList
	 */
	public abstract boolean move(float dx, float dy, List<WireSelectionContainer> wscList);

}
