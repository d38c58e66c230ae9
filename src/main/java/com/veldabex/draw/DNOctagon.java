/*
 * Builds an octagon path that fills the bounding box with its corners cut at the quarter points,
 * and draws it filled, stroked or both. The path is rebuilt only when the bounding box is set, so
 * it keeps the anchor in force at that moment.
 */
package com.veldabex.draw;

import com.veldabex.containers.BoundingBox;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class DNOctagon extends DNPrimitive {
	private Path2D path = new Path2D.Float();
	private float bufOffX = 0, bufOffY = 0;
	
	private void updatePath() {
		// Example: 100 by 80 with anchor 0.5 gives offsets -50 and -40, so the first vertex is
		// (-25, -40).
		bufOffX = -bbox.width * anchor.x;
		bufOffY = -bbox.height * anchor.y;
		path.reset();
		path.moveTo(bbox.width * 0.25f + bufOffX, bufOffY); //up left
		path.lineTo(bbox.width * 0.75f + bufOffX, bufOffY); //up right
		path.lineTo(bbox.width + bufOffX, bbox.height * 0.25f + bufOffY); //right up
		path.lineTo(bbox.width + bufOffX, bbox.height * 0.75f + bufOffY); //right down
		path.lineTo(bbox.width * 0.75f + bufOffX, bbox.height + bufOffY); //down right
		path.lineTo(bbox.width * 0.25f + bufOffX, bbox.height + bufOffY); //down left
		path.lineTo(bufOffX, bbox.height * 0.75f + bufOffY); //left down
		path.lineTo(bufOffX, bbox.height * 0.25f + bufOffY); //left up
		path.closePath();
	}
	
	@Override
	public void setBoundingBox(float w, float h) {
		super.setBoundingBox(w, h);
		updatePath();
	}

	@Override
	public void setBoundingBox(BoundingBox box) {
		super.setBoundingBox(box);
		updatePath();
	}
	
	@Override
	protected void drawShape(Graphics2D g2) {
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
