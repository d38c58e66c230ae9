/*
 * Base for filled or outlined shapes. It holds fill and stroke colors, the fill flag, stroke width
 * and dash style, an optional texture paint and two flip flags, and saves color, stroke and fill
 * settings to a DNPrimitiveXDO. The default draw sets color, alpha and stroke, moves to the note's
 * position and rotation, applies flips and calls drawShape for subclasses, then undoes every
 * transform. The stroke object is rebuilt lazily in getStroke when its width no longer matches
 * strokeSize.
 */
package com.veldabex.draw;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.draw.xdo.DNPrimitiveXDO;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.TexturePaint;

public class DNPrimitive extends DrawNote {
	// inner settings
	protected Color color = new Color(0, 0, 0, 255);
	protected Color strokeColor = Color.BLACK;
	protected float	strokeSize = 1.0f;
	protected boolean fill = true;

	public final static int STROKE_NORMAL = 0;
	public final static int STROKE_DOTTED = 1;
	public final static int STROKE_DASHED = 2;
	public final static int STROKE_CUSTOM = 3;
	
	protected TexturePaint paint = null;
	protected BasicStroke stroke = new BasicStroke(1.0f);
	protected boolean strokeEnabled = true;
	protected boolean flip = false;
	protected boolean flipVertical = false;
	
	/**
	 * One of the STROKE_ constants; CUSTOM keeps the stroke given to setStroke and is never
	 * rebuilt.
	 */
	private int strokeType = STROKE_NORMAL; 
	
	public DNPrimitive() {
	}

	/**
	 * A null stroke is ignored and the current stroke type stays.
	 */
	public void setStroke(BasicStroke stroke) {
		if (stroke != null) {
			this.strokeType = STROKE_CUSTOM;
			this.stroke = stroke;
		}
	}
	
	/**
	 * Dotted uses dash and gap both equal to the width. Dashed uses a dash ten times and a gap
	 * twice the width, so width 2 gives 20 on, 4 off.
	 */
	private void recalcStroke(float strokeSize)
	{
		if (this.strokeType == STROKE_DOTTED) {
			stroke = new BasicStroke(strokeSize, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[]{strokeSize, strokeSize}, 0.0f);
		}
		else if (this.strokeType == STROKE_DASHED) {
			stroke = new BasicStroke(strokeSize, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[]{10.0f * strokeSize, 2.0f * strokeSize}, 0.0f);
		}
		else if (this.strokeType == STROKE_CUSTOM)
			return;
		else
			stroke = new BasicStroke(strokeSize); // default stroke recalculation
	}
	
	/**
	 * Only records the size; the stroke is rebuilt at the next getStroke.
	 */
	public void setStrokeSize(float size) {
		strokeSize = size;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setStrokeColor(Color color) {
		strokeColor = color;
	}
	
	public Color getStrokeColor() {
		return strokeColor;
	}
	
	public void setFill(boolean b) {
		fill = b;
	}
	
	public boolean isFill() {
		return fill;
	}

	/**
	 * The scale argument is not used. Comparing strokeSize with the current stroke's width means a
	 * size change causes one rebuild. A custom stroke is returned unchanged whatever its width.
	 */
	public BasicStroke getStroke(float scale) {
		if (strokeSize != stroke.getLineWidth()) {
			recalcStroke(strokeSize);
		}
		return stroke;
	}
	
	/**
	 * The stroke is rebuilt at width 1 here; if strokeSize differs, the next getStroke rebuilds it
	 * at the right width.
	 */
	public void setStrokeType(int type) {
		if (this.strokeType != type) {
			this.strokeType = type;
			recalcStroke(1);
		}
	}
	
	public float getStrokeSize() {
		return strokeSize;
	}
	
	public TexturePaint getTexturePaint() {
		return paint;
	}
	
	public void setTexturePaint(TexturePaint tp) {
		paint = tp;
	}
	
	@Override
	public void draw(Graphics2D g) {
		draw(g, 1.0f);
	}
 
	public void enableStroke(boolean b) {
		strokeEnabled = b;
	}

	public void setFlip(boolean b) {
		flip = b;
	}
	
	public void setFlipVertical(boolean b) {
		flipVertical = b;
	}
	
	@Override
	public void draw(Graphics2D g, float currentScale) {
		g.setColor(color);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g.setStroke(getStroke(currentScale));
		g.translate(position.getX(), position.getY());
		g.rotate(rotation);
		// The stroke color replaces the color set above, so drawShape starts with strokeColor as
		// the paint unless it sets its own.
		g.setPaint(getStrokeColor());
		// Flips come after rotation, so they mirror the shape in its rotated frame; each is
		// reversed after drawing.
		if (flip == true)
			g.scale(-1, 1);
		if (flipVertical == true)
			g.scale(1, -1);
		drawShape(g);
		if (flipVertical == true)
			g.scale(1, -1);
		if (flip == true)
			g.scale(-1, 1);
		// Paint and composite are reset to black and opaque so the next note on the same
		// Graphics2D does not inherit this alpha.
		g.setPaint(Color.BLACK);
		g.rotate(-rotation);
		g.translate(-position.getX(), -position.getY());
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
	/**
	 * Override in subclasses to draw the actual shape; the graphics are
	 * already translated, rotated and flipped.
	 * 
	 * @param g
	 */
	protected void drawShape(Graphics2D g) {
	}
	
	
	@Override
	public void fromXDO(BaseXDO xdo) {
		// Any other XDO type is ignored and all fields stay unchanged.
		if (xdo instanceof DNPrimitiveXDO) {
			DNPrimitiveXDO pxdo = (DNPrimitiveXDO)xdo;
			// Colors are stored as packed ARGB ints, so alpha survives a round trip with getRGB in
			// toXDO.
			color = new Color(pxdo.getColor().intValue(), true);
			strokeColor = new Color(pxdo.getColorStroke().intValue(), true);
			strokeSize = pxdo.getStrokeSize();
			fill = pxdo.getFill();
			strokeEnabled = pxdo.getStrokeEnable();
			// The parent's state is read from a child XDO found by name, the counterpart of the
			// nesting in toXDO.
			super.fromXDO(pxdo.matchChildToString("DrawNode"));
		}
	}
	
	@Override
	public BaseXDO toXDO() {
		DNPrimitiveXDO 	xdo = new DNPrimitiveXDO();
		
		xdo.setColor(color.getRGB());
		xdo.setColorStroke(strokeColor.getRGB());
		xdo.setStrokeSize(strokeSize);
		xdo.setFill(fill);
		xdo.setStrokeEnable(strokeEnabled);
		
		// The parent's XDO is nested as a child, where fromXDO looks it up.
		xdo.add(super.toXDO());
		return xdo;
	}

}
