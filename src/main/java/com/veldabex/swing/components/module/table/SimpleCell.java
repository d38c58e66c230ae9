/*
 * A table cell holding its value as text, plus the format (such as a date pattern) chosen for the
 * range it was picked from. toString gives the text, which is what JTable's default renderer shows.
 */
package com.veldabex.swing.components.module.table;

public class SimpleCell extends AbstractCell
{
	private String text = "";
	private String format = null;

	public SimpleCell()
	{
	}

	public SimpleCell(String text)
	{
		this.text = text;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	@Override
	public Class getCellClass()
	{
		return String.class;
	}

	@Override
	public Object getValue()
	{
		return text;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
