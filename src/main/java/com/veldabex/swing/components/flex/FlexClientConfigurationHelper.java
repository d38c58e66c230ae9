/*
 * Reads the two halves of a split-panel XDO. It finds the direct child ArrayXDO whose ID is
 * "first" or "second" and returns that array's first child that is a BaseXDO. Each step returns
 * null when its input is null or nothing matches, so a missing array and an empty one both give
 * null.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.xdo.ArrayXDO;
import com.veldabex.xdo.FlexSplitPanelXDO;

import java.util.Iterator;

public class FlexClientConfigurationHelper {
	public FlexClientConfigurationHelper() {
	}

	/**
	 * Get the first inner child object inside the "first" array object
	 * within the FlexSplitPanelXDO object.
	 */
	public BaseXDO getFirstPanelXDOFromSplitPanelXDO(FlexSplitPanelXDO obj) {
		BaseXDO arrayObject = getInternalArrayWithName(obj, "first");
		return getFirstXDO(arrayObject);
	}

	/**
	 * Get the first inner child object inside the "second" array object
	 * within the FlexSplitPanelXDO object.
	 */
	public BaseXDO getSecondPanelXDOFromSplitPanelXDO(FlexSplitPanelXDO obj) {
		BaseXDO arrayObject = getInternalArrayWithName(obj, "second");
		return getFirstXDO(arrayObject);
	}
	
	/**
	 * Get the first child object.
	 */
	public BaseXDO getFirstXDO(BaseXDO obj) {
		if(obj==null)
			return null;
		
		// Children that are not BaseXDO are skipped; only direct children are searched, never
		// deeper levels.
		Iterator<?> it = obj.getChildren();
		while (it.hasNext()) {
			Object childObject = it.next();
			if(childObject instanceof BaseXDO){
				return (BaseXDO)childObject;
			}
		}
		return null;
	}
	
	private BaseXDO getInternalArrayWithName(BaseXDO obj,String internalArrayName){
		if(obj==null || internalArrayName==null)
			return null;
		
		Iterator<?> it = obj.getChildren();
		while (it.hasNext()) {
			Object childObject = it.next();
			if(childObject instanceof ArrayXDO){
				ArrayXDO arrayXDO = (ArrayXDO)childObject;
				// The first ArrayXDO with a matching ID is returned, so any later duplicates are
				// never seen.
				if(arrayXDO.getID().equals(internalArrayName)){
					return arrayXDO;
				}
			}
		}
		return null;
	}
}
