/*
 * A BaseXDO tagged DNPrimitive that carries a fill colour, a stroke colour, a stroke size, a fill
 * flag and a stroke-enable flag as required attributes. The accessors address rows 0 to 4 of
 * requiredAttributes by position, so reordering the table changes which attribute each method
 * touches. The defaults are Integer 0 for both colours, Float 0 for the size and true for both
 * flags, which match the getters' casts.
 */
package com.veldabex.draw.xdo;

import com.onemileup.common.xdo.BaseXDO;

/**
 * Primitive XDO
 *
 */
public class DNPrimitiveXDO extends BaseXDO
{
	public DNPrimitiveXDO()
	{
		super();
		
		componentName = "DNPrimitive";
		
		requiredAttributes = new Object[][]
		{
			{"color", 0},
			{"colorStroke", 0},
			{"strokeSize", 0f},
			{"fill", Boolean.TRUE},
			{"strokeEnable", Boolean.TRUE}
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
	
	
	public void setColor(Integer color)
	{
		requiredAttributes[0][1] = color;
	}
	
	public void setColorStroke(Integer colorStroke)
	{
		requiredAttributes[1][1] = colorStroke;
	}
	
	public void setStrokeSize(Float size)
	{
		requiredAttributes[2][1] = size;
	}
	
	public void setFill(Boolean fill)
	{
		requiredAttributes[3][1] = fill;
	}
	
	public void setStrokeEnable(Boolean strokeEnable)
	{	
		requiredAttributes[4][1] = strokeEnable;
	}
	
	public Integer getColor()
	{		
		return (Integer)requiredAttributes[0][1];
	}
	
	public Integer getColorStroke()
	{		
		return (Integer)requiredAttributes[1][1];
	}
	
	public Float getStrokeSize()
	{
		return (Float)requiredAttributes[2][1];
	}
	
	public Boolean getFill()
	{
		return (Boolean)requiredAttributes[3][1];
	}
	
	public Boolean getStrokeEnable()
	{
		return (Boolean)requiredAttributes[4][1];
	}
}
