/*
 * A BaseXDO tagged DNTable that stores column sizes and row sizes as two required string
 * attributes. Setting sizes joins them into one string with '@' between values. Reading them
 * splits and parses that string back, so each getter returns a new array.
 */
package com.veldabex.draw.xdo;

import com.onemileup.common.xdo.BaseXDO;

/**
 * Table XDO
 *
 */
public class DNTableXDO extends BaseXDO
{
	public DNTableXDO()
	{
		super();
		
		componentName = "DNTable";		
		
		requiredAttributes = new Object[][]
		{
			{"columns", new String("")},
			{"rows", new String("")}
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
	
			
	public double[] getColumnSizes()
	{
		return splitToDoubleArray((String)requiredAttributes[0][1]);
	}
	
	public double[] getRowSizes()
	{
		return splitToDoubleArray((String)requiredAttributes[1][1]);	
	}
	
	
	public void setColumnSizes(double[] sizes)
	{
		requiredAttributes[0][1] = compileDoubleArray(sizes);
	}
	
	public void setRowSize(double[] sizes)
	{
		requiredAttributes[1][1] = compileDoubleArray(sizes);	
	}
	
	private double[] splitToDoubleArray(String string)
	{
		if(string == null) return new double[0];
		
		// An empty string still splits into one empty piece, which does not parse, so the default
		// attribute reads back as a single 0.0.
		String[] strValues = string.split("@");
		
		double[] values = new double[strValues.length];
		
		for(int i = 0; i < strValues.length;i++)
		{
			try 
			{
				values[i] = Double.parseDouble(strValues[i]);
				
			}
			catch (NumberFormatException e)
			{			
				// A piece that does not parse is reported and left at 0.0, so the array length
				// always equals the number of pieces.
				e.printStackTrace();
			}
		}
		
		return values;
	}
	
	private String compileDoubleArray(double[] values)
	{
		if(values == null) return "";
		
		String str = "";
		
		for(int i = 0; i < values.length;i++)
		{
			if(i != 0) str += "@";
			
			str += values[i];			
		}
		
		return str;
	}
}
