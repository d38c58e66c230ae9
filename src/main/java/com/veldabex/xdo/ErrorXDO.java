/*
 * Describes an "error" element carrying a single required message string, accessed through slot 0
 * by getErrorMsg and setErrorMsg; it has no optional attributes.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class ErrorXDO extends BaseXDO
{
	public ErrorXDO()
	{
		componentName = "error";
		
		requiredAttributes = new Object[][]
		{
			{"msg", new String("")},
		};
		
		optionalAttributes = new Object[0][0];

		this.setTagName(componentName);
	}

	public String toString()
	{
		return componentName;
	}
	
	public String getErrorMsg()
	{
		return (String)requiredAttributes[0][1];
	}
	
	public void setErrorMsg(String _errorMsg)
	{
		requiredAttributes[0][1] = _errorMsg;
	}
	
}
