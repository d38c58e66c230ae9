/*
 * A BaseXDO tagged DrawNode that carries a node's position, anchor, rotation anchor, size, alpha,
 * rotation, scaleable and drawable flags and z-order as thirteen required attributes. Each getter
 * and setter maps to a fixed row of requiredAttributes, from positionX at 0 to zOrder at 12, and
 * touches only the value in column 1. The getters cast that value to Float, Boolean or Integer, so
 * anything stored must have the matching boxed type.
 */
package com.veldabex.draw.xdo;

import com.onemileup.common.xdo.BaseXDO;

/**
 * Drawnode XDO
 *
 */
public class DrawNodeXDO extends BaseXDO
{
	public DrawNodeXDO()
	{
		super();
		
		componentName = "DrawNode";
		
		// The row order is the contract with the accessors below: inserting or moving a row shifts
		// every later index. The defaults are 0 for every numeric field, including alpha, and true
		// for both flags.
		requiredAttributes = new Object[][]
		{
			{"positionX", 0f},
			{"positionY", 0f},
			{"anchorX", 0f},
			{"anchorY", 0f},
			{"rotAnchorX", 0f},
			{"rotAnchorY", 0f},
			{"width", 0f},
			{"height", 0f},
			{"alpha", 0f},
			{"rotation", 0f},
			{"scaleable", Boolean.TRUE},
			{"drawable", Boolean.TRUE},
			{"zOrder", 0},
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
	
	/**
	 * The boxed value is returned as stored, so passing null to a setter makes the matching getter
	 * return null.
	 */
	public Float getPositionX()
	{
		return (Float)requiredAttributes[0][1];
	}
	
	public Float getPositionY()
	{	
		return (Float)requiredAttributes[1][1];
	}
	
	public Float getAnchorX()
	{	
		return (Float)requiredAttributes[2][1];
	}
	
	public Float getAnchorY()
	{	
		return (Float)requiredAttributes[3][1];
	}
	
	public Float getRotAnchorX()
	{		
		return (Float)requiredAttributes[4][1];
	}
	
	public Float getRotAnchorY()
	{		
		return (Float)requiredAttributes[5][1];
	}
	
	public Float getWidth()
	{	
		return (Float)requiredAttributes[6][1];
	}
	
	public Float getHeight()
	{	
		return (Float)requiredAttributes[7][1];
	}
	
	public Float getAlpha()
	{
		return (Float)requiredAttributes[8][1];
	}
	
	public Float getRotation()
	{
		return (Float)requiredAttributes[9][1];
	}
	
	public Boolean getScaleable()
	{
		return (Boolean)requiredAttributes[10][1];
	}
	
	public Boolean getDrawable()
	{
		return (Boolean)requiredAttributes[11][1];
	}
	
	public Integer getZOrder()
	{
		// zOrder is the only Integer row; any other type stored here fails this cast.
		return (Integer)requiredAttributes[12][1];
	}

	
	public void setPositionX(Float positionX)
	{
		requiredAttributes[0][1] = positionX;
	}
	
	public void setPositionY(Float positionY)
	{
		requiredAttributes[1][1] = positionY;
	}
	
	public void setAnchorX(Float anchorX)
	{
		requiredAttributes[2][1] = anchorX;
	}
	
	public void setAnchorY(Float anchorY)
	{
		requiredAttributes[3][1] = anchorY;
	}
	
	public void setRotAnchorX(Float rotAnchorX)
	{
		requiredAttributes[4][1] = rotAnchorX;
	}
	
	public void setRotAnchorY(Float rotAnchorY)
	{
		requiredAttributes[5][1] = rotAnchorY;
	}
	
	public void setWidth(Float width)
	{
		requiredAttributes[6][1] = width;
	}
	
	public void setHeight(Float height)
	{
		requiredAttributes[7][1] = height;
	}
	
	public void setAlpha(Float alpha)
	{
		requiredAttributes[8][1] = alpha;
	}
	
	public void setRotation(Float rotation)
	{
		requiredAttributes[9][1] = rotation;
	}
	
	public void setScaleable(Boolean scaleable)
	{
		requiredAttributes[10][1] = scaleable;
	}
	
	public void setDrawable(Boolean drawable)
	{
		requiredAttributes[11][1] = drawable;
	}
	
	public void setZOrder(Integer zOrder)
	{
		requiredAttributes[12][1] = zOrder;
	}
}
