/*
 * Pairs a display name with a TexturePaint so they are kept together. Both can be changed through
 * setters, and the no-arg constructor leaves an empty name and a null paint.
 */
package com.veldabex.swing.containers;

import java.awt.TexturePaint;

public class PatternEntry
{
	private String name = "";
	
	private TexturePaint texturePaint = null;
	
	public PatternEntry()
	{
		
	}
	
	public PatternEntry(String name, TexturePaint paint)
	{
		this.name = name;
		texturePaint = paint;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setTexturePaint(TexturePaint paint)
	{
		texturePaint = paint;
	}
	
	public TexturePaint getTexturePaint()
	{
		return texturePaint;
	}
}
