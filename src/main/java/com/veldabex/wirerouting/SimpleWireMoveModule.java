/*
 * Moves selected wire points by a delta. For a container of the normal move type, it shifts every
 * point when the whole wire is selected. Otherwise it shifts the middle points and then adjusts
 * the two end sectors so that axis-aligned sectors stay aligned. move returns false for a null
 * list or a zero delta and true otherwise.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;

import java.util.List;

public class SimpleWireMoveModule extends AbstractWireMoveModule {
	
	private WireRoutingHelper wireHelper = new WireRoutingHelper();
	private WireRoutingListener wrListener = null;
	
	private final float error = 0.1f;
	
	public void setWireRoutingListener(WireRoutingListener wrListener) {
		this.wrListener = wrListener;
	}
	
	/**
	 * Compares counts only, so it relies on the selected points being a subset of the total
	 * points.
	 */
	private boolean canMoveAllPoints(WireSelectionContainer wsc) {
		//If all points are selected, we want also to select only this
		if (wsc.getTotalPoints().size() != wsc.getSelectedPoints().size()) {
			return false;
		}
		return true;
	}
	
	private void translatePoints(float dx, float dy, List<FPoint> pointList) {
		if (pointList == null) {
			return;
		}
		for (FPoint pt : pointList) {
			pt.set(pt.x + dx, pt.y + dy);
		}
	}
	
	/**
	 * For a same-X sector, both ends shift in X, keeping their X values equal, while only A shifts
	 * in Y; a same-Y sector is the reverse. Example: A=(10,0), B=(10,20), same X, dx=5, dy=3 gives
	 * A=(15,3) and B=(15,20).
	 */
	private void tanslateSector(float dx, float dy, FPoint a, FPoint b, boolean sameXSector, boolean sameYSector, boolean freeMove) {
		if (a == null) {
			return;
		}
		boolean xs = sameXSector;
		boolean ys = sameYSector;
		
		// When both flags are set, only the same-X rule applies. When neither is set, the last
		// step moves A by the full delta.
		if (xs == ys) {
			ys = false;
		}
		if (freeMove) {
			a.set(a.x + dx, a.y + dy);
			if (b != null) {
				b.set(b.x + dx, b.y + dy);
			}
			return;
		}
		//dx
		if (dx != 0) {
			if (ys) {
				a.set(a.x + dx, a.y);
			} else if (xs) {
				a.set(a.x + dx, a.y);
				if (b != null) {
					b.set(b.x + dx, b.y);
				}
			}
		}
		//dy
		if (dy != 0) {
			if (xs) {
				a.set(a.x, a.y + dy);
			} else if (ys) {
				a.set(a.x, a.y + dy);
				if (b != null) {
					b.set(b.x, b.y + dy);
				}
			}
		}
	
		if (!xs && !ys) {
			a.set(a.x + dx, a.y + dy);
		}
		
	}
	
	private void translateSectors(float dx, float dy, WireSelectionContainer wsc) {
		tanslateSector(dx, dy, wsc.getA1(), wsc.getB1(), wsc.getSameXSector1(), wsc.getSameYSector1(), wsc.getSector1FreeMove());
		tanslateSector(dx, dy, wsc.getA2(), wsc.getB2(), wsc.getSameXSector2(), wsc.getSameYSector2(), wsc.getSector2FreeMove());
	}
	
	protected void moveNormal(float dx, float dy, WireSelectionContainer wsc) {
		if (canMoveAllPoints(wsc)) {
			translatePoints(dx, dy, wsc.getTotalPoints());
		} else {
			translatePoints(dx, dy, wsc.getMiddlePoints());
			translateSectors(dx, dy, wsc);
		}
	}
	
	protected void moveAngle(float dx, float dy, WireSelectionContainer wsc) {
		float deltaX = dx;
		float deltaY = dy;
		
		//Keep only the biggest delta
		float absdx = Math.abs(dx);
		float absdy = Math.abs(dy);
		if (absdy > absdx) {
			deltaX = 0;
		} else {
			deltaY = 0;
		}
		moveNormal(deltaX, deltaY, wsc);
	}

	@Override
	public boolean move(float dx, float dy, List<WireSelectionContainer> wscList) {
		if (wscList == null) {
			return false;
		}
		if (dx == 0 && dy == 0) {
			return false;
		}
		
		for (WireSelectionContainer wsc : wscList) {
			if (wsc.getMoveType() == AbstractWireMoveModule.MOVE_NORMAL) {
				moveNormal(dx, dy, wsc);
			} else if (wsc.getMoveType() == AbstractWireMoveModule.MOVE_ANGLE) {
				moveAngle(dx, dy, wsc);
			}			
		}

		if (wrListener != null) {
			wrListener.wiresMoved();
		}
		return true;
	}

}
