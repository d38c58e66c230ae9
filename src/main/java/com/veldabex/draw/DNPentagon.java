/*
 * Draws a pentagon filling the bounding box, pointing up or, when flip is set, down, and filled,
 * stroked or both. The path is rebuilt on every draw, so changes to the box, anchor or flip show
 * at once.
 */
package com.veldabex.draw;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class DNPentagon extends DNPrimitive {
	private Path2D path = new Path2D.Float();
	private float bufOffX = 0, bufOffY = 0;
	
	@Override
	protected void drawShape(Graphics2D g2) {
		bufOffX = -bbox.width * anchor.x;
		bufOffY = -bbox.height * anchor.y;
		path.reset();

		if (flip) {
			path.moveTo(bbox.width / 2.0f + bufOffX, bbox.height + bufOffY); //down
			// Flipped side vertices sit at 60 percent of the height, mirroring the 40 percent of
			// the upright shape.
			path.lineTo(bbox.width + bufOffX, bbox.height * 0.6f + bufOffY); //right
			path.lineTo(bbox.width * 0.75f + bufOffX, bufOffY); //up right
			path.lineTo(bbox.width * 0.25f + bufOffX, bufOffY); //up left
			path.lineTo(bufOffX, bbox.height * 0.6f + bufOffY); //left 
		} else {
			path.moveTo(bbox.width / 2.0f + bufOffX, bufOffY); // 0
			path.lineTo(bbox.width + bufOffX, bbox.height * 0.4f + bufOffY); // 1
			path.lineTo(bbox.width * 0.75f + bufOffX, bbox.height + bufOffY); // 2
			path.lineTo(bbox.width * 0.25f + bufOffX, bbox.height + bufOffY); // 3
			path.lineTo(bufOffX, bbox.height * 0.4f + bufOffY); // 4 
			
		}
		
		path.closePath();
		// Filled shapes get an outline only when strokeEnabled is set; unfilled shapes always draw
		// the outline in strokeColor.
		if (this.fill) {
			g2.setColor(this.color);
			g2.fill(path);
			if (this.strokeEnabled) {
				g2.setColor(this.strokeColor);
				g2.draw(path);
			}
		} else {
			g2.setColor(this.strokeColor);
			g2.draw(path);
		}
	}
}
