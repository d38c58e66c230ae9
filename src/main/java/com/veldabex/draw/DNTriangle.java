/*
 * Builds a triangle filling the note's bounding box, apex at top centre, or at bottom centre when
 * flip is set, shifted so the anchor is at the origin. It draws inside the transform
 * DNPrimitive.draw has already set up.
 */
package com.veldabex.draw;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class DNTriangle extends DNPrimitive {
	private Path2D	path = new Path2D.Float();
	private float bufOffX = 0;
	private float bufOffY = 0;
	
	@Override
	protected void drawShape(Graphics2D g) {
		bufOffX = -(bbox.width * anchor.x);
		bufOffY = -(bbox.height * anchor.y);
		path.reset();
		if (flip == true) {
			path.moveTo(bbox.width + bufOffX, bufOffY);
			path.lineTo(bufOffX, bufOffY);
			path.lineTo(bbox.width / 2.0f + bufOffX, bbox.height + bufOffY);
		}
		else
		{
			path.moveTo(bbox.width + bufOffX, bbox.height + bufOffY);
			path.lineTo(bufOffX, bbox.height + bufOffY);
			path.lineTo(bbox.width / 2.0f + bufOffX, bufOffY);
		}
			
		path.closePath();
			
		g.setColor(color);
			
		// When fill is off the outline is drawn whether or not strokeEnabled is set.
		if (fill == true) {
			g.setColor(color);
			g.fill(path);
			if (strokeEnabled == true) {
				g.setColor(strokeColor);
				g.draw(path);
			}
		}
		else {
			g.setColor(strokeColor);
			g.draw(path);
		}
	}
}
