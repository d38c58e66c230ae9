/*
 * Describes a "flex_tool_bar_panel" element with one required id attribute; it declares no
 * accessors of its own for that id.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class FlexToolBarPanelXDO extends BaseXDO
{
	public FlexToolBarPanelXDO()
	{
		componentName = "flex_tool_bar_panel";

		requiredAttributes = new Object[][]
		{
			{"id",new String("")},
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
	
}
