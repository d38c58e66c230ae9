/*
 * Describes a "flex_tabbed_panel" element with a single required id in slot 0. Unlike its
 * siblings, it keeps the toString inherited from BaseXDO.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class FlexTabbedPanelXDO extends BaseXDO 
{
	public FlexTabbedPanelXDO()
	{
		componentName = "flex_tabbed_panel";

		requiredAttributes = new Object[][]
		{
			{"id",new String("")},
		};

		optionalAttributes = new Object[][]
		{
			
		};
		
		this.setTagName(componentName);
	}
	
	public String getID()
	{
		return (String)requiredAttributes[0][1];
	}
	
	public void setID(String sID)
	{
		requiredAttributes[0][1] = sID;
	}
	
	
}
