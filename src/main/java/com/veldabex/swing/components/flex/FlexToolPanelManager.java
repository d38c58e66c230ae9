/*
 * Keeps a registry of tool panels by string key, added directly through addTool or built by an
 * SSFactory from the key. Each registered panel gets this manager as its ToolPanelListener, so a
 * panel that reports its own removal comes back through onPanelRemoved. Creation and purge are
 * announced to one optional FlexToolPanelListener, and Bundle data can be pushed to one panel or
 * to all of them. Deleting runs purgePanel before the map entry goes; purgePanel notifies the
 * listener and detaches the panel from its parent.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.factory.SSFactory;
import com.veldabex.utils.Bundle;

import java.awt.Container;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class FlexToolPanelManager implements ToolPanelListener{

	/**
	 * Maps key to panel; each key is registered at most once, and a later add or build for the
	 * same key is ignored.
	 */
	private HashMap<String, FlexToolPanel> toolsMap = new HashMap<String, FlexToolPanel>();
	private FlexToolPanelListener listener = null;
	private SSFactory factory = new SSFactory();
	private boolean debug = false;
	
	public void enableDebug(boolean enabled){
		debug = enabled;
	}
	
	public void addTool(FlexToolPanel toolPanel, String toolKey){
		if(toolPanel != null && toolKey != null){
			// The first panel for a key wins; a duplicate is neither stored nor wired to this
			// manager.
			if(!toolsMap.containsKey(toolKey)){
				toolsMap.put(toolKey, toolPanel);
				toolPanel.setToolPanelListener(this);
			}
		}
	}
	
	public void buildToolWithKey(String toolKey){
		
		if(toolsMap.containsKey(toolKey)){
			return;
		}else{
			// Anything the factory returns that is not a FlexToolPanel, null included, is dropped
			// without being stored or announced.
			Object tool = factory.buildObject(toolKey);
			if(tool instanceof FlexToolPanel){
				FlexToolPanel toolPanel = (FlexToolPanel)tool;
				toolsMap.put(toolKey, toolPanel);
				toolPanel.setToolPanelListener(this);
				if(listener != null){
					// This overload always announces sizeMode 0.
					listener.onToolCreated(toolPanel, toolKey, 0);
				}
			}
		}
	}
	
	public void buildToolWithKey(String toolKey, int sizeMode){
		
		if(!toolsMap.containsKey(toolKey)){
			Object tool = factory.buildObject(toolKey);
			if(tool instanceof FlexToolPanel){
				FlexToolPanel toolPanel = (FlexToolPanel)tool;
				toolsMap.put(toolKey, toolPanel);
				toolPanel.setToolPanelListener(this);
				if(listener != null){
					listener.onToolCreated(toolPanel, toolKey, sizeMode);
				}
			}
		}else{
			if(debug){
				System.out.println("Build tool failed, cannot find tool with key: " + toolKey);
			}
		}
	}
	
	/**
	 * Active just means registered under the key.
	 */
	public boolean isToolActive(String toolKey){
		if(toolsMap.containsKey(toolKey)){
			return true;
		}else{
			return false;
		}
	}
	
	public FlexToolPanel getToolWithKey(String toolKey){
		if(toolKey == null){
			return null;
		}
		return toolsMap.get(toolKey);
	}
	
	public SSFactory getFactory(){
		return factory;
	}
	
	public void updatePanelData(String panelKey, Bundle data){
		if(isToolActive(panelKey)){
			toolsMap.get(panelKey).updateData(data);
		}
	}
	
	/**
	 * Pushes the same data to every registered panel, in HashMap order, which is unspecified.
	 */
	public void updateAllActiveTools(Bundle data){
		
		FlexToolPanel panel = null;
		Collection<FlexToolPanel> toolPanels = toolsMap.values();
		for (Iterator<FlexToolPanel> iterator = toolPanels.iterator(); iterator
				.hasNext();) {
			panel = iterator.next();
			panel.updateData(data);
		}
	}
	
	public void deletePanel(String toolKey){
		if(toolsMap.containsKey(toolKey)){
			// Purge runs before the map removal so that purgePanel's key lookup still finds the
			// entry and the listener gets the real key.
			purgePanel(toolsMap.get(toolKey));
			toolsMap.remove(toolKey);
		}
	}
	
	private void purgePanel(FlexToolPanel panel){

		if(panel == null){
			return;
		}else{

			if(listener != null){
				//look up the key the panel is registered under
				String key = null;
				// Linear scan by identity; the key stays null if the panel is not registered.
				Set<Entry<String, FlexToolPanel>> entrySet = toolsMap.entrySet();
				Entry<String, FlexToolPanel> entry = null;
				for (Iterator<Entry<String, FlexToolPanel>> iterator = entrySet.iterator(); iterator
						.hasNext();) {
					entry = iterator.next();
					if(entry.getValue() == panel){
						key = entry.getKey();
						break;
					}
				}
				
				listener.onToolPurged(panel, key);
			}
			
			//Completely remove the panel
			Container parent = panel.getParent();
			if(parent != null){
				parent.remove(panel);
			}
		}
	}
	
	public void setFlexToolPanelListener(FlexToolPanelListener listener){
		this.listener = listener;
	}

	/**
	 * Returns the live map, so changes made through it skip listener wiring and purge
	 * notifications.
	 */
	public HashMap<String, FlexToolPanel> getToolsMap() {
		return toolsMap;
	}
	
	public void clearAll(){
		
		//copy the keys, deletePanel modifies the map
		String[] keys = toolsMap.keySet().toArray(new String[]{});
		
		// The keys are copied first because deletePanel removes entries, which would break
		// iteration over the key set itself.
		for (String key : keys) {
			deletePanel(key);
		}
	}

	@Override
	public void onPanelRemoved(Object panel) {
		// containsValue and values().remove match with equals, and the removal drops one entry
		// holding that panel. Purging runs first, for the same key-lookup reason as in
		// deletePanel.
		if(toolsMap.containsValue(panel)){
			if(panel instanceof FlexToolPanel){
				FlexToolPanel toolPanel = (FlexToolPanel)panel;
				purgePanel(toolPanel);
				toolsMap.values().remove(toolPanel);
			}
		}
	}

	@Override
	public void onGainFocus(Object panel) {
	}
}
