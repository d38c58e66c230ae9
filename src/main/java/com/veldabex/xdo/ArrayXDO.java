/*
 * Describes an "array" element whose only attribute is a required id, stored in slot 0 of
 * requiredAttributes and read and written by getID and setID.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class ArrayXDO extends BaseXDO 
{
	public ArrayXDO()
	{
		componentName = "array";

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
	
	public String getID()
	{
		return (String)requiredAttributes[0][1];
	}
	
	public void setID(String sID)
	{
		requiredAttributes[0][1] = sID;
	}
	
	
}
