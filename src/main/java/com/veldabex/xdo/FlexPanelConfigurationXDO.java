/*
 * Describes a "flex_panel_configuration" element that pairs a panel id with an integer index,
 * defaulting to an empty id and index 0. The id sits in slot 0 and the index in slot 1 of
 * requiredAttributes, and the accessors address those slots directly.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class FlexPanelConfigurationXDO extends BaseXDO 
{
	public FlexPanelConfigurationXDO()
	{
		componentName = "flex_panel_configuration";

		requiredAttributes = new Object[][]
		{
			{"id",new String("")},
			{"index",Integer.valueOf(0)},
		};

		optionalAttributes = new Object[][]
		{
			
		};
		
		this.setTagName(componentName);
	}
	
	public String toString()
	{
		return componentName;
	}
	
	public String getID()
	{
		return (String)requiredAttributes[0][1];
	}
	
	public Integer getIndex()
	{
		return (Integer)requiredAttributes[1][1];
	}
	
	public void setID(String _id)
	{
		requiredAttributes[0][1] = _id;
	}
	
	public void setIndex(Integer _index)
	{
		requiredAttributes[1][1] = _index;
	}
	
}
