/*
 * Describes a "FileReferenceHandler" element whose one required attribute is a name, empty by
 * default and held in slot 0 of requiredAttributes for setName and getName.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class FileReferenceHandlerXDO extends BaseXDO
{
	public FileReferenceHandlerXDO()
	{

		componentName = "FileReferenceHandler";

		requiredAttributes = new Object[][]
		{
			{"name",new String("")},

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

	public void setName(String _name)
	{
		requiredAttributes[0][1] = _name;
	}
	
	public String getName()
	{
		return (String)requiredAttributes[0][1];
	}

}
