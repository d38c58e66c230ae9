/*
 * Outlines the bounding box of every note in the layer, inside the layer's translated and rotated
 * frame, reusing one rectangle for all notes.
 */
package com.veldabex.draw.advance;

import com.veldabex.draw.DNLayer;
import com.veldabex.draw.DrawNote;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a preview square for every DrawNote in its list. 
 *
 */
public class DNSquareSelectionLayer extends DNLayer {

	private Rectangle2D rect = new Rectangle2D.Float();
	private Color color = Color.GREEN;
	
	public DNSquareSelectionLayer(String name, int index) {
		super("Square Selection", index);
	}
	
	public void setColor(Color color){
		if (color != null){
			this.color = color;
		}
	}	

	@Override
	public void draw(Graphics2D g, float scale) {
		g.setColor(color);
		g.translate(getPosition().x, getPosition().y);
		g.rotate(getRotation());
		for (DrawNote note : noteList){
			// Top-left is position minus bbox times anchor: position (50,40), bbox 20x10 and
			// anchor (0.5,0.5) give a frame at (40,35) of size 20x10.
			rect.setFrame(note.getPosition().x - note.getBoundingBox().width*note.getAnchor().x, 
					note.getPosition().y - note.getBoundingBox().height*note.getAnchor().y, 
					note.getBoundingBox().width, note.getBoundingBox().height);
			g.draw(rect);
		}
		// Undoes rotation, then translation, in reverse order so g is left as it was.
		g.rotate(-getRotation());
		g.translate(-getPosition().x, -getPosition().y);
	}
}
