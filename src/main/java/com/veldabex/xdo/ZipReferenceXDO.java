/*
 * Describes a "ZipReference" element naming a path and an internal path, both empty strings by
 * default. The path is in slot 0 and the internal path in slot 1 of requiredAttributes, and each
 * setter and getter works on its own slot.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class ZipReferenceXDO extends BaseXDO
{
	public ZipReferenceXDO()
	{

		componentName = "ZipReference";

		requiredAttributes = new Object[][]
		{
			{"path",new String("")},
			{"internalPath",new String("")},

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

	public void setPath(String _path)
	{
		requiredAttributes[0][1] = _path;
	}

	public void setInternalPath(String _path)
	{
		requiredAttributes[1][1] = _path;
	}
	
	public String getPath()
	{
		return (String)requiredAttributes[0][1];
	}
	
	public String getInternalPath()
	{
		return (String)requiredAttributes[1][1];
	}
}
