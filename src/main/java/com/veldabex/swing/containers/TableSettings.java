/*
 * Holds a table's column and row counts, both starting at 1. The setters take any int without
 * checking its range.
 */
package com.veldabex.swing.containers;

public class TableSettings
{
	private int cols = 1;
	private int rows = 1;
	
	public TableSettings()
	{
		
	}
	
	public int getNumberOfColumns()
	{
		return cols;
	}
	
	public int getNumberOfRows()
	{
		return rows;
	}
	
	public void setNumberOfRows(int rows)
	{
		this.rows = rows;
	}
	
	public void setNumberOfColumns(int cols)
	{
		this.cols = cols;
	}
}
