/*
 * A BaseXDO whose component and tag name is DNCircle, with no required or optional attributes;
 * toString returns that name.
 */
package com.veldabex.draw.xdo;

import com.onemileup.common.xdo.BaseXDO;

/**
 * Circle XDO
 *
 */
public class DNCircleXDO extends BaseXDO
{
	public DNCircleXDO()
	{
		super();
		
		componentName = "DNCircle";		
		
		requiredAttributes = new Object[][]
		{
		
		};
		
		optionalAttributes = new Object[][]
		{
		
		};
		
		setTagName(componentName);
	}
	
	@Override
	public String toString()
	{	
		return componentName;
	}
	
			
}
