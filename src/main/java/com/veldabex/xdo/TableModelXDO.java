/*
 * Describes a "TableModel" element holding column sizes, row sizes and a stroke size. Each size
 * array is kept as a single string of numbers joined by '@', so the getters parse it on every call
 * and the setters serialise it. The stroke size is stored as a Float unchanged.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class TableModelXDO extends BaseXDO  
{
	public TableModelXDO()
	{
		componentName = "TableModel";

		requiredAttributes = new Object[][]
		{
			{"columns",new String("")},
			{"rows",new String("")},
			{"strokeSize",Float.valueOf(1)},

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
	
	public double[] getColumnSizes()
	{
		return splitToDoubleArray((String)requiredAttributes[0][1]);
	}
	
	public double[] getRowSizes()
	{
		return splitToDoubleArray((String)requiredAttributes[1][1]);
	}
	
	public Float getStrokeSize()
	{
		return (Float)requiredAttributes[2][1];
	}
	
	public void setColumnSizes(double[] _value)
	{

		requiredAttributes[0][1] = compileDoubleArray(_value);
	}
	
	public void setRowSize(double[] _value)
	{
		requiredAttributes[1][1] = compileDoubleArray(_value);
	}
	
	public void setStrokeSize(Float _size)
	{
		requiredAttributes[2][1] = _size;
	}
	
	/**
	 * An entry that cannot be parsed is logged and left at 0.0, so the result length always equals
	 * the number of pieces; the empty default string yields a single 0.0.
	 */
	private double[] splitToDoubleArray(String data)
	{
		if(data==null)
		{
			return new double[0];
		}
		
		String[] string_data =  data.split("@");
		
		double[] double_data = new double[string_data.length];
		
		for(int i=0;i<string_data.length;i++)
		{
			try
			{
				double_data[i] = Double.parseDouble(string_data[i]);
				
			}catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		
		return double_data;
		
	}
	
	private String compileDoubleArray(double[] _data)
	{
		if(_data==null)
		{
			return "";
		}
		
		String _string = "";
		
		for(int i=0; i<_data.length; i++)
		{
			if(i!=0)
			{
				_string+= "@";
			}
			
			_string += _data[i];
		}
		
		return _string;
	}
}
