/*
 * Inserts copies of a wire's fixed end points so that the sectors beside them can move while those
 * ends stay put. Every container becomes its own group under the simple-injection action and is
 * skipped once it reports its extra points as injected. Sector 1 works at the wire's first point
 * and sector 2 at its last.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleWireInjectPointsModule extends AbstractWireInjectPointsModule {

	public static final String ACTION_SIMPLE_INJECTION = "action_simple_injection";
	public static final String ACTION_ANGLE_INJECTION = "action_angle_injection";
	
	protected void performActionSimpleInjection(WireSelectionContainer wsc) {
		if (wsc == null) {
			return;
		}
		Wire wire = wsc.getWire();
		if (wire == null) {
			return;
		}
		
		if (wsc.isExtraPointInjected()) {
			return;
		}
		
		// When allPointsMove is true nothing is inserted, but the container is still marked
		// complete.
		if (wsc.allPointsMove()) {
			wsc.pointInjectionComplete(true);
			return;
		}
		
		//Inject simple sector point 1
		injectSimpleSector1(wsc);
		
		//Inject Simple sector point 2
		injectSimpleSector2(wsc);
		
		wsc.pointInjectionComplete(true);
	}
	
	protected void injectSimpleSector1(WireSelectionContainer wsc) {
		if (wsc == null) {
			return;
		}
		Wire wire = wsc.getWire();
		
		if (wsc.isEndPointLocked1()) {
			if (wsc.getSector1FreeMove()) {
			} else {
				// Acts only when end 1 is locked and sector 1 is not free-moving. If A1 is the
				// first point, two copies go directly after it, and the second insert lands before
				// the first, giving first, x2, x1. That leaves B1 just before A1, and the original
				// first point keeps its place.
				FPoint f1 = wire.getFirstPoint();
				if (wsc.getA1() == f1) {
					FPoint x1 = f1.getCopy();
					FPoint x2 = f1.getCopy();
					wire.addPointNext(x1, f1);
					wire.addPointNext(x2, f1);
					
					wsc.setSegment1(x1, x2);
					wsc.revalidateSelection();
					wsc.setEndPointLocked1(false);
				} else if (wsc.getB1() == f1) {
					FPoint x1 = f1.getCopy();
					wire.addPointNext(x1, f1);
					
					wsc.setSegment1(wsc.getA1(), x1);
					wsc.revalidateSelection();
					wsc.setEndPointLocked1(false);
				}
			}
		}
	}
	
	protected void injectSimpleSector2(WireSelectionContainer wsc) {
		if (wsc == null) {
			return;
		}
		Wire wire = wsc.getWire();
		
		if (wsc.isEndPointLocked2()) {
			if (wsc.getSector2FreeMove()) {
				
			} else {
				// Mirror of sector 1 at the last point: two inserts before it give x1, x2, last,
				// so B2 follows A2. When B2 is the last point, one copy placed between A2 and it
				// becomes the new B2.
				FPoint f1 = wire.getLastPoint();
				if (wsc.getA2() == f1) {
					FPoint x1 = f1.getCopy();
					FPoint x2 = f1.getCopy();
					wire.addPointBefore(x1, f1);
					wire.addPointBefore(x2, f1);
					
					wsc.setSegment2(x1, x2);
					wsc.revalidateSelection();
					wsc.setEndPointLocked2(false);
				} else if (wsc.getB2() == f1) {
					FPoint x1 = f1.getCopy();
					wire.addPointBefore(x1, f1);
					
					wsc.setSegment2(wsc.getA2(), x1);
					wsc.revalidateSelection();
					wsc.setEndPointLocked2(false);
				}
			}
		}
	}

	@Override
	protected void injectPoints(List<WireSelectionContainer> wscList, String action) {
		if (wscList == null) {
			return;
		}
		// Actions are compared by reference, so callers must pass these constants; both actions
		// run the simple injection.
		if (action == ACTION_SIMPLE_INJECTION) {
			for (WireSelectionContainer c : wscList) {
				performActionSimpleInjection(c);
			}
		} else if (action == ACTION_ANGLE_INJECTION) {
			for (WireSelectionContainer c : wscList) {
				performActionSimpleInjection(c);
			}
		}
	}

	@Override
	protected Map<List<WireSelectionContainer>, String> groupWSC(List<WireSelectionContainer> wscList) {
		// Each container gets its own single-element list, and a container listed twice gives
		// equal keys, so it is grouped once.
		Map<List<WireSelectionContainer>, String> map = new HashMap<List<WireSelectionContainer>, String>();
		for (WireSelectionContainer wsc : wscList) {
			List<WireSelectionContainer> list = new ArrayList<WireSelectionContainer>(1);
			list.add(wsc);
			map.put(list, ACTION_SIMPLE_INJECTION);
		}
		return map;
	}

	@Override
	protected void injectPointsMoveState(List<WireSelectionContainer> wscList, float dx, float dy, String action) {
		
	}

}
