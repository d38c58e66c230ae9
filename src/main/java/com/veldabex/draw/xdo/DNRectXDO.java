/*
 * A BaseXDO whose component and tag name is DNRect, with no required or optional attributes;
 * toString returns that name.
 */
package com.veldabex.draw.xdo;

import com.onemileup.common.xdo.BaseXDO;

/**
 * Basic Rect XDO
 *
 */
public class DNRectXDO extends BaseXDO
{
	public DNRectXDO()
	{
		super();
		
		componentName = "DNRect";		
		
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
