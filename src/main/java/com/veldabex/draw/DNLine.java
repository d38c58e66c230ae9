/*
 * Stores a line segment in local coordinates and draws it with the inherited color, alpha, stroke,
 * position and rotation, keeping the bounding box in step with the endpoints.
 */
package com.veldabex.draw;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class DNLine extends DNPrimitive {
	protected Line2D line = new Line2D.Float();
	
	public void setData(float x0, float y0, float x1, float y1) {
		this.line.setLine(x0, y0, x1, y1);
		recalcBBox();
	}
	
	public void setStartPoint(float x0, float y0) {
		// The other endpoint is read back from the current line so only one end moves.
		line.setLine(x0, y0, line.getX2(), line.getY2());
		recalcBBox();
	}
	
	public void setEndPoint(float x1, float y1) {
		line.setLine(line.getX1(), line.getY1(), x1, y1);
		recalcBBox();
	}
	
	/**
	 * The live Line2D is returned; editing it directly skips recalcBBox.
	 */
	public Line2D getLine() {
		return this.line;
	}
	
	private void recalcBBox() {
		float x0 = (float)this.line.getX1();
		float x1 = (float)this.line.getX2();
		float y0 = (float)this.line.getY1();
		float y1 = (float)this.line.getY2();
		// Size is the endpoint span plus one on each axis: (0,0) to (10,3) gives 11 by 4.
		if (x0 > x1)
			bbox.setWidth(x0 - x1 + 1);
		else
			bbox.setWidth(x1 - x0 + 1);
		if (y0 > y1)
			bbox.setHeight(y0 - y1 + 1);
		else
			bbox.setHeight(y1 - y0 + 1);
	}
	
	@Override
	public void draw(Graphics2D g2) {
		draw(g2, 1.0f);
	}
	
	@Override
	public void draw(Graphics2D g2, float factor) {
		if (this.line == null)
			return;
		g2.setColor(this.color);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
		g2.translate(this.position.getX(), this.position.getY());
		g2.rotate(this.rotation);
		g2.setStroke(this.getStroke(factor));
		g2.draw(line);
		// Rotation and translation are undone in reverse order and the composite is reset to
		// opaque, so only color and stroke stay changed on the Graphics2D.
		g2.rotate(-this.rotation);
		g2.translate(-this.position.getX(), -this.position.getY());
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
}
