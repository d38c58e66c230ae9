/*
 * Describes a "ToolsConfigurations" element holding one required path string, empty by default,
 * which setPath and getPath access in slot 0 of requiredAttributes.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class ToolsConfigurationXDO extends BaseXDO 
{
	public ToolsConfigurationXDO()
	{
		componentName = "ToolsConfigurations";

		requiredAttributes = new Object[][]
		{
			{"path",new String("")},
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
	
	public void setPath(String sName)
	{
		requiredAttributes[0][1] = sName;
	}
	
	public String getPath()
	{
		return (String)requiredAttributes[0][1];
	}
	
}
