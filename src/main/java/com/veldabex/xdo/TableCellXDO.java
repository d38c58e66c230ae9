/*
 * Describes an "SSTableCell" element placed by an xIndex and a yIndex and holding a text. xIndex
 * sits in slot 0, yIndex in slot 1 and the text in slot 2. They default to 0, 0 and an empty
 * string, and each accessor works on its own slot.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class TableCellXDO extends BaseXDO 
{
	public TableCellXDO()
	{
		componentName = "SSTableCell";

		requiredAttributes = new Object[][]
		{
			{"xIndex",Integer.valueOf(0)},
			{"yIndex",Integer.valueOf(0)},
			{"txt",new String("")},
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
	
	public Integer getXIndex()
	{
		return (Integer)requiredAttributes[0][1];
	}
	
	public Integer getYIndex()
	{
		return (Integer)requiredAttributes[1][1];
	}
	
	public String getText()
	{
		return (String)requiredAttributes[2][1];
	}
	
	public void setXIndex(Integer _index)
	{
		requiredAttributes[0][1] = _index;
	}
	
	public void setYIndex(Integer _index)
	{
		requiredAttributes[1][1] = _index;
	}
	
	public void setText(String _text)
	{
		requiredAttributes[2][1] = _text;
	}
	
	
}
