/*
 * Draws a sheet border over bbox: a filled margin of width thickness on every edge, an outer and
 * an inner frame, and ruler ticks every xSpace and ySpace with a label centred in each cell.
 * Columns are labelled through getAlphabeticalValueForNumber and rows with numbers from 1, on both
 * opposite edges. Label widths come from charWidth and charHeight, not from the font. Everything
 * is drawn from the origin of g.
 */
package com.veldabex.draw.borders;

import com.veldabex.draw.DrawNote;
import com.veldabex.utils.GeneralUtils;

import java.awt.Color;
import java.awt.Graphics2D;

public class SimpleSchematicBorder extends DrawNote {

	private float xSpace = 144f;
	private float ySpace = 144f;
	private float thickness = 20f;
	private Color borderColor = Color.BLACK;
	private Color backColor = Color.WHITE;
	private float charWidth = 8f;
	private float charHeight = 8f;
	
	
	public void setBorderColor(Color borderColor){
		if (borderColor != null){
			this.borderColor = borderColor;
		}
	}
	
	public void setBackColor(Color backColor){
		if (backColor != null){
			this.backColor = backColor;
		}
	}
	
	/**
	 * Spacing below 20 is raised to 20, so a cell is never narrower than 20 units.
	 */
	public void setSpacing(float x, float y){
		if (x < 20f){
			this.xSpace = 20f;
		} else {
			xSpace = x;
		}
		
		if (y<20f){
			this.ySpace = 20f;
		} else {
			ySpace = y;
		}
	}
	
	
	@Override
	public void draw(Graphics2D g, float scale) {
		// When not scaleable, the zoom is cancelled so the border keeps its pixel size; the
		// matching scale at the end restores g.
		if (!scaleable) g.scale(1/scale, 1/scale);
		
		g.setColor(backColor);
		g.fillRect(0, 0, (int)bbox.width, (int)thickness); //top
		g.fillRect(0, 0, (int)thickness, (int)bbox.height); //left
		g.fillRect(0, (int)(bbox.height-thickness), (int)bbox.width, (int)thickness); //bottom
		g.fillRect((int)(bbox.width-thickness), 0, (int)thickness, (int)bbox.height); //right
		
		g.setColor(borderColor);
		//border rectangle frame
		g.drawRect(0, 0, (int)bbox.width-1, (int)bbox.height-1);
		g.drawRect((int)thickness, (int)thickness,
				(int)bbox.width-1-2*(int)thickness, (int)bbox.height-1-2*(int)thickness);
		
		int xColCount = (int)(bbox.width/xSpace);
		float xColExtra = 0;
		String label = "";
		
		for (int i=1; i<=xColCount; i++){
			int location = i * (int)xSpace;
			label = GeneralUtils.getAlphabeticalValueForNumber(i-1);
			g.drawLine(location, 0, location, (int)thickness);
			g.drawLine(location, (int)(bbox.height-thickness), location, (int)(bbox.height));
			// Label x is the cell centre minus half the estimated text width: with xSpace 144, i=1
			// and a one-character label, 144-72-4 gives 68.
			g.drawString(label, location-xSpace/2-label.length()*charWidth/2, thickness/2+charHeight/2);
			g.drawString(label, location-xSpace/2-label.length()*charWidth/2, bbox.height-thickness/2+charHeight/2);
		}
		// A partial cell past the last tick still gets a label if it is wider than two characters:
		// a width of 400 gives 2 full columns and 112 left over, so label index 2 sits at
		// 288+56=344.
		xColExtra = bbox.width/xSpace - xColCount;
		if ((xColExtra*xSpace) > 2*charWidth){
			label = GeneralUtils.getAlphabeticalValueForNumber(xColCount);
			int location = xColCount * (int)xSpace + (int)(xColExtra*xSpace/2.0f);
			g.drawString(label, location-label.length()*charWidth/2, thickness/2+charHeight/2);
			g.drawString(label, location-label.length()*charWidth/2, bbox.height-thickness/2+charHeight/2);
		}
		
		int yRowCount = (int)(bbox.height/ySpace);
		float yRowExtra = 0;
		label = "";
		
		for (int i=1; i<=yRowCount; i++){
			int location = i * (int)ySpace;
			label = ""+(i);
			g.drawLine(0, location, (int)thickness, location);
			g.drawLine((int)(bbox.width-thickness), location, (int)(bbox.width), location);
			g.drawString(label, thickness/2-label.length()*charWidth/2, location-ySpace/2+charHeight/2);
			g.drawString(label, bbox.width-thickness/2-label.length()*charWidth/2, location-ySpace/2+charHeight/2);
		}
		yRowExtra = bbox.height/ySpace - yRowCount;
		if ((yRowExtra*ySpace) > 2*charHeight){
			// The partial row continues the numbering after the last full row.
			label = ""+(yRowCount+1);
			int location = yRowCount * (int)ySpace + (int)(yRowExtra*ySpace/2.0f);
			g.drawString(label, thickness/2-label.length()*charWidth/2, location + charHeight/2);
			g.drawString(label, bbox.width-thickness/2-label.length()*charWidth/2, location + charHeight/2);
		}
		
		if (!scaleable) g.scale(scale, scale);
	}
}
