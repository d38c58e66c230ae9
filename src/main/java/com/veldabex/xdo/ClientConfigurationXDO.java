/*
 * Describes a "client_configuration" element holding a name, a windowed flag, and width, height, x
 * and y values. By default it is windowed, 1980 by 1080, at 0,0. Each getter and setter reads or
 * writes a fixed row of requiredAttributes, so the row order in the constructor ties each value to
 * its accessor.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class ClientConfigurationXDO extends BaseXDO 
{
	public ClientConfigurationXDO()
	{
		componentName = "client_configuration";

		// Each row is a name and default pair; reordering the rows changes which value every
		// index-based accessor returns.
		requiredAttributes = new Object[][]
		{
			{"name",new String("")},
			{"windowed",Boolean.TRUE},
			{"width",Integer.valueOf(1980)},
			{"height",Integer.valueOf(1080)},
			{"x",Integer.valueOf(0)},
			{"y",Integer.valueOf(0)},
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
	
	public String getName()
	{
		return (String) requiredAttributes[0][1];
	}
	
	public Boolean getWindowed()
	{
		return (Boolean) requiredAttributes[1][1];
	}
	
	public Integer getWidth()
	{
		return (Integer) requiredAttributes[2][1];
	}
	
	public Integer getHeight()
	{
		return (Integer) requiredAttributes[3][1];
	}
	
	public Integer getX()
	{
		return (Integer) requiredAttributes[4][1];
	}
	
	public Integer getY()
	{
		return (Integer) requiredAttributes[5][1];
	}
	
	public void setName(String _name)
	{
		requiredAttributes[0][1] = _name;
	}
	
	public void setWindowed(Boolean _windowed)
	{
		requiredAttributes[1][1] = _windowed;
	}
	
	public void setWidth(Integer _width)
	{
		requiredAttributes[2][1] = _width;
	}
	
	public void setHeight(Integer _height)
	{
		requiredAttributes[3][1] = _height;
	}
	
	public void setX(Integer _x)
	{
		requiredAttributes[4][1] = _x;
	}
	
	public void setY(Integer _y)
	{
		requiredAttributes[5][1] = _y;
	}
	
}
