/*
 * Template for inserting extra points into wires before they move. Each public entry splits the
 * containers with groupWSC into groups, each paired with an action string, and hands every group
 * to the matching protected hook. A null list is ignored. Groups run in the map's iteration order,
 * so a subclass should not rely on any order between them.
 */
package com.veldabex.wirerouting;

import java.util.List;
import java.util.Map;

public abstract class AbstractWireInjectPointsModule {
	
	public void injectPoints(List<WireSelectionContainer> wscList) {
		if (wscList == null) {
			return;
		}
		Map<List<WireSelectionContainer>, String> groupMap = null;
		groupMap = groupWSC(wscList);
		for (Map.Entry<List<WireSelectionContainer>, String> entry : groupMap.entrySet()) {
			injectPoints(entry.getKey(), entry.getValue());
		}
	}
	
	public void injectPointsMoveState(List<WireSelectionContainer> wscList, float dx, float dy) {
		if (wscList == null) {
			return;
		}
		Map<List<WireSelectionContainer>, String> groupMap = null;
		groupMap = groupWSC(wscList);
		for (Map.Entry<List<WireSelectionContainer>, String> entry : groupMap.entrySet()) {
			injectPointsMoveState(entry.getKey(), dx, dy, entry.getValue());
		}
	}
	
	protected abstract void injectPoints(List<WireSelectionContainer> wscList, String action);
	
	protected abstract void injectPointsMoveState(List<WireSelectionContainer> wscList, float dx, float dy, String action);
	
	protected abstract Map<List<WireSelectionContainer>, String> groupWSC(List<WireSelectionContainer> wscList);

}
