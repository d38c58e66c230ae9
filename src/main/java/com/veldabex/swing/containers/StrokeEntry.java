/*
 * Pairs an Integer id with a BasicStroke and cannot be changed once built. The no-arg form gives
 * id 0 and a null stroke.
 */
package com.veldabex.swing.containers;

import java.awt.BasicStroke;

public class StrokeEntry
{
	private Integer id = 0;
	private BasicStroke stroke = null;
	
	public StrokeEntry()
	{
		
	}
	
	public StrokeEntry(Integer id, BasicStroke stroke)
	{
		this.id = id;
		this.stroke = stroke;
	}
	
	public Integer getID()
	{
		return id;
	}
	
	public BasicStroke getStroke()
	{
		return stroke;
	}
}
