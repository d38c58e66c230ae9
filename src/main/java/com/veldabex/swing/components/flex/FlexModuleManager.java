/*
 * Holds modules in a map keyed by caller-supplied objects, sends commands to every module, and
 * tells an optional FlexModuleListener when a module is added or purged. addModule makes the
 * manager the module's ToolPanelListener, so a module that reports its own removal comes back
 * through onPanelRemoved. Non-persistent modules are then purged and dropped from the map.
 * Persistent ones are only detached from their Swing parent and stay registered.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.utils.Bundle;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlexModuleManager implements ToolPanelListener {
	private HashMap<Object,FlexModule> modules = new HashMap<>();
	private FlexModuleListener listener = null;

	public void parseCmd(int cmd, Bundle args) {
		for (FlexModule flexModule : modules.values()) {
			if (flexModule != null) flexModule.parseCmd(cmd,args);
		}
	}

	/**
	 * A null module or key, or a key already present, is ignored silently: the existing module is
	 * kept, the new one gets no listener, and no add event fires.
	 */
	public void addModule(final FlexModule flexModule, final Object key){
		if (flexModule == null || key == null) return;
		if (!modules.containsKey(key)){
			modules.put(key,flexModule);
			flexModule.setToolPanelListener(this);
			if (listener != null) {
				listener.onModuleAdded(flexModule,key);
			}
		}
	}

	public void setFlexModuleListener(FlexModuleListener listener) {
		this.listener = listener;
	}

	/**
	 * The key is found by identity, and the first match wins; it is null if the module is not in
	 * the map. The module is detached from its parent container but never removed from the map, so
	 * callers that want it gone must do that themselves.
	 */
	private void purgePanel(FlexModule flexModule){
		if (flexModule == null) return;
		if (listener != null) {
			Object ret=null;
			Object key = null;
			for (Map.Entry<Object, FlexModule> entry : modules.entrySet()) {
				if (entry.getValue() == flexModule) {
					key = entry.getKey();
					break;
				}
			}
			listener.onModulePurged(flexModule,key);
		}
		removePanelFromContainer(flexModule);
	}

    public void purgeAll(){
		// Iterates over a snapshot of the values so listener callbacks that change the map cannot
		// break the loop; the map itself keeps every module afterwards.
		for (FlexModule flexModule : new ArrayList<FlexModule>(modules.values())) {
			purgePanel(flexModule);
		}
	}

	private void removePanelFromContainer(final FlexModule flexModule) {
		if (flexModule == null) return;
		Container parent = flexModule.getParent();
		if (parent != null) {
			parent.remove(flexModule);
		}
	}

	public boolean containsModuleWithKey(Object key) {
		if (key == null) return false;
		return modules.containsKey(key);
	}

	public FlexModule getModuleWithKey(Object key) {
		if (key == null) return null;
		return modules.get(key);
	}

	public List<FlexModule> getModules() {
		return new ArrayList<>(modules.values());
	}

	/**
	 * Linear search by identity, so the cost grows with the number of modules; null when the
	 * module is not registered.
	 */
	public Object getKeyFromModule(FlexModule flexModule) {
		if (flexModule == null) return null;
		Object ret=null;
		for (Map.Entry<Object,FlexModule> entry : modules.entrySet()) {
			if (entry.getValue() == flexModule) {
				return entry.getKey();
			}
		}
		return ret;
	}

	@Override
	public void onPanelRemoved(Object tab) {
		// containsValue and values().remove match by equals, and remove drops only the first
		// matching entry.
		if (modules.containsValue(tab)){
			if (tab instanceof FlexModule flexModule) {
				if (!flexModule.isPersistence()){
					purgePanel(flexModule);
					modules.values().remove(flexModule);
				} else {
					removePanelFromContainer(flexModule);
				}
			}
		}

	}

	/**
	 * Focus changes are ignored.
	 */
	@Override
	public void onGainFocus(Object tab) {

	}
}
