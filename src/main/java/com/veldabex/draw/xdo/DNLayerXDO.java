/*
 * A BaseXDO tagged DNLayer that holds three required attributes, name, id and relative, in fixed
 * rows of requiredAttributes. Each getter and setter reads or writes the value column of its row
 * by index. The getters cast that value, so the stored object must have the type of the cast.
 */
package com.veldabex.draw.xdo;

import com.onemileup.common.xdo.BaseXDO;

/**
 * Layer XDO
 *
 */
public class DNLayerXDO extends BaseXDO
{
	public DNLayerXDO()
	{
		super();
		
		componentName = "DNLayer";		
		
		requiredAttributes = new Object[][]
		{
			{"name", new String("")},
			{"id", Integer.valueOf(0)},
			{"relative", Boolean.TRUE}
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
	
	public void setName(String name)
	{
		requiredAttributes[0][1] = name;
	}
	
	public void setID(Integer id)
	{
		requiredAttributes[1][1] = id;
	}
	
	public void setRelative(Boolean relative)
	{
		requiredAttributes[2][1] = relative;
	}
	
	public String getName()
	{
		return (String)requiredAttributes[0][1];
	}
	
	public Integer getID()
	{
		return (Integer)requiredAttributes[1][1];
	}
	
	public Boolean getRelative()
	{
		return (Boolean)requiredAttributes[2][1];
	}
			
}
