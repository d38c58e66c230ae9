/*
 * Describes a "FileReference" element with one required path string, empty by default; setPath and
 * getPath both work on slot 0 of requiredAttributes.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class FileReferenceXDO extends BaseXDO
{
	public FileReferenceXDO()
	{

		componentName = "FileReference";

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

	public void setPath(String _path)
	{
		requiredAttributes[0][1] = _path;
	}
	
	public String getPath()
	{
		return (String)requiredAttributes[0][1];
	}

}
