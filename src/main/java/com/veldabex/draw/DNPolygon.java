/*
 * Draws a java.awt.Polygon at the note's position and rotation, shifted by the anchor as a
 * fraction of the polygon's bounds. setPolygon stores the polygon and refreshes the bounding box
 * from its vertices. A polygon changed in place needs an explicit recalcRect.
 */
package com.veldabex.draw;

import com.veldabex.utils.GeoUtils;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Arrays;

public class DNPolygon extends DNPrimitive {
	protected Polygon	polygon = null;

    public DNPolygon() {
        super();
    }

    public DNPolygon(Polygon polygon) {
		super();
		setPolygon(polygon);
	}
	
	public void setPolygon(Polygon polygon)
	{
		this.polygon = polygon;
		recalcRect();
	}
	
	public void recalcRect()
	{
		// A null or empty polygon leaves the previous bounding box unchanged.
		if (polygon != null && polygon.npoints > 0) {
			Rectangle r = GeoUtils.getRectangleFromPoints(Arrays.copyOf(polygon.xpoints, polygon.npoints),
					Arrays.copyOf(polygon.ypoints, polygon.npoints));
			setBoundingBox(r.width, r.height);
		}		
	}
	
	@Override
	public void draw(Graphics2D g) {
		draw(g, 1.0f);
	}

	@Override
	public void draw(Graphics2D g, float currentScale) {
		if (polygon == null)
			return;

		g.setColor(color);
		g.setStroke(getStroke(currentScale));

		// These steps are undone in reverse order at the end, so the caller's transform is
		// restored. Anchor (0.5, 0.5) on a 10x20 polygon shifts it by (-5, -10).
		g.translate(position.getX(), position.getY());
		g.rotate(rotation);
        g.translate(-anchor.getX() * polygon.getBounds().width, -anchor.getY() * polygon.getBounds().height);
        if (scaleable == false)
			g.scale(1/currentScale, 1/currentScale);

		if (fill == true)
			g.fillPolygon(polygon);
		else
			g.drawPolygon(polygon);

		if (scaleable == false)
			g.scale(currentScale, currentScale);

        g.translate(anchor.getX() * polygon.getBounds().width, anchor.getY() * polygon.getBounds().height);
		g.rotate(-rotation);
		g.translate(-position.getX(), -position.getY());
	}
	
}
