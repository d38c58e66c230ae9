/*
 * Coordinates wire editing by keeping the selected containers and replaceable strategies for point
 * injection, moving and point selection. Setting a selection injects points right away. The first
 * move after that also runs the move-state injection with that move's delta, and every move then
 * goes to the move module. injectedWhenMove records whether that one-time step has run.
 */
package com.veldabex.wirerouting;

import java.util.ArrayList;
import java.util.List;

public class WireRoutingManager {

	private AbstractWireMoveModule moveModule = new SimpleWireMoveModule();
	private AbstractWireInjectPointsModule ipModule = new SimpleWireInjectPointsModule();
	private AbstractPointSelectionModule selectionModule = new SimplePointSelectionModule();
	
	private List<WireSelectionContainer> wscList = new ArrayList<WireSelectionContainer>();
	
	private boolean injectedWhenMove = false;
	
	private boolean debug = false;
	
	private WireRoutingHelper wrHelper = new WireRoutingHelper();
	
	public void setWireMoveModule(AbstractWireMoveModule module) {
		if (module == null) {
			return;
		}
		moveModule = module;
	}
	
	public void setWireInjectPointModule(AbstractWireInjectPointsModule module) {
		if (module == null) {
			return;
		}
		ipModule = module;
	}
	
	public void setWireSelectionModule(AbstractPointSelectionModule module) {
		if (module == null) {
			return;
		}
		selectionModule = module;
	}
	
	/**
	 * Stores the given container references; null just clears the selection.
	 */
	public void setWireSelectionContainer(List<WireSelectionContainer> wcsList) {
		this.wscList.clear();
		if (wcsList == null) {
			return;
		}
		this.wscList.addAll(wcsList);
		injectPointsToSelectedWSC();
		injectedWhenMove = false;
	}
	
	public void moveWires(float dx, float dy) {
		//Inject points before moving
		if (!injectedWhenMove) {
			injectedWhenMove = true;
			if (debug) {
				System.out.println("Inject points with dx: " + dx + " dy: " + dy);
			}
			ipModule.injectPointsMoveState(wscList, dx, dy);
		}
		moveModule.move(dx, dy, wscList);
	}
	
	/**
	 * Injects points for this one container, runs the move-state injection over the managed
	 * selection, and then moves only this container.
	 */
	public void moveWireWithContainer(float dx, float dy, WireSelectionContainer wsc) {
		if (wsc == null) {
			return;
		}
		List<WireSelectionContainer> list = new ArrayList<WireSelectionContainer>(1);
		list.add(wsc);
		ipModule.injectPoints(list);
		ipModule.injectPointsMoveState(wscList, dx, dy);
		moveModule.move(dx, dy, list);
	}
	
	public boolean clearPointsInTheMiddle(List<WireSelectionContainer> wscList) {
		if (wscList == null) {
			return false;
		}
		boolean changed = false;
		for (WireSelectionContainer wsc : wscList) {
			// Containers that lost points are marked with pointInjectionComplete(false), and the
			// result is true if any container changed.
			if (wrHelper.deletePointsInTheMiddle(wsc)) {
				wsc.pointInjectionComplete(false);
				changed = true;
			}
		}
		return changed;
	}
	
	public void injectPointsToSelectedWSC() {
		ipModule.injectPoints(wscList);
		injectedWhenMove = false;
	}
	
	public AbstractPointSelectionModule getSelectionModule() {
		return selectionModule;
	}
	
	public void enableDebug(boolean debugOn) {
		debug = debugOn;
	}
	
	public boolean arePointsInjectedWhenMove() {
		return injectedWhenMove;
	}
	
	public static void main(String s) {
		
	}
	
}
