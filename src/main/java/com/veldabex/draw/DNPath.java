/*
 * Draws a graph of PathPoint nodes: a line for each entry in every point's connected-point map, an
 * optional label from that entry's value, and a dot per point. Each point's own map is walked, so
 * a pair listed in both maps is drawn twice. Dot sizes are divided by factor, while lines and
 * labels are not.
 */
package com.veldabex.draw;

import com.veldabex.containers.PathPoint;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;

public class DNPath extends DrawNote {
	private ArrayList <PathPoint> pointList = new ArrayList <>();
	private boolean drawConnectionPoints = true;
	private Ellipse2D ellipse = new Ellipse2D.Float();
	private Line2D line = new Line2D.Float();
	private float circleSize = 4;
	private Color circleColor = Color.BLACK;
	private Color lineColor = Color.RED;
	private boolean drawText = true;
	private float midX = 0, midY = 0;
	private float angle = 0, dx = 0, dy = 0;
	private String tempText = "";
	private FontMetrics metrics;
	
	public void setDrawText(boolean val) {
		this.drawText = val;
	}
	
	public void setCircleColor(Color col) {
		this.circleColor = col;
	}
	
	public void setLineColor(Color col) {
		this.lineColor = col;
	}
	
	public void setCircleRadius(float val) {
		this.circleSize = val;
	}
	
	public float getCircleRadius() {
		return this.circleSize;
	}
	
	@Override
	public void draw(Graphics2D g2) {
		draw(g2, 1.0f);
	}
	
	public ArrayList <PathPoint> getPointList() {
		return this.pointList;
	}
	
	@Override
	public void draw(Graphics2D g2, float factor) {
		if (pointList == null)
			return;
		// The alpha composite is set once and never reset, so it stays on the Graphics2D after
		// drawing.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
		g2.setColor(this.lineColor);
		
		for (PathPoint cFrom : pointList) {
			for (PathPoint cTo : cFrom.getConnectedPoints().keySet()) {
				line.setLine(cFrom.getX(), cFrom.getY(), cTo.getX(), cTo.getY());
				g2.draw(line);
			}
		}
		
		if (drawText) {
			g2.setColor(Color.BLACK);
			for (PathPoint cFrom : pointList) {
				HashMap<PathPoint, String> readOnlyData = cFrom.getConnectedPoints();
				for (PathPoint cTo : readOnlyData.keySet()) {
					metrics = g2.getFontMetrics();
					tempText = readOnlyData.get(cTo);
					if (tempText == null || tempText.equals(""))
						continue;
					// Half the edge vector, added to the start point below, gives the edge
					// midpoint.
					midX = (cTo.getX() - cFrom.getX()) / 2.f;
					midY = (cTo.getY() - cFrom.getY()) / 2.f;
					angle = (float) Math.atan2(cTo.getY() - cFrom.getY(), cTo.getX() - cFrom.getX());
					// This is the vector (15, 15) rotated by the edge angle, so the label keeps a
					// fixed offset from the edge whatever its direction; a horizontal edge
					// pointing right gets (15, 15).
					dx = (float)(15 * Math.cos(angle) - 15 * Math.sin(angle));
					dy = (float)(15 * Math.sin(angle) + 15 * Math.cos(angle));
					g2.translate(cFrom.getX() + midX + dx, cFrom.getY() + midY + dy);
					g2.rotate(angle);
					// The string is centered on the translated point, horizontally by its width
					// and vertically by height and ascent.
					g2.drawString(tempText, -(float)metrics.stringWidth(tempText) / 2.f,
						-metrics.getHeight() / 2.f + metrics.getAscent());
					// Rotation and translation are undone in reverse order so the next edge starts
					// from the same transform.
					g2.rotate(-angle);
					g2.translate(-(cFrom.getX() + midX + dx), -(cFrom.getY() + midY + dy));
				}
			}
		}
		
		if (drawConnectionPoints) {
			g2.setColor(circleColor);
			for (PathPoint p : pointList) {
				if (!p.isSelected()) {
					// Radius is circleSize divided by factor: circleSize 4 and factor 2 give a dot
					// of radius 2.
					ellipse.setFrame(p.getX() - circleSize / factor, p.getY() - circleSize / factor, 
						circleSize * 2 / factor, circleSize * 2 / factor);
					g2.fill(ellipse);
				}
			}
			// Selected points are drawn after the others in the same color at alpha 100 of 255.
			g2.setColor(new Color(circleColor.getRed(), circleColor.getGreen(), circleColor.getBlue(), 100));
			for (PathPoint p : pointList) {
				if (p.isSelected()) {
					ellipse.setFrame(p.getX() - circleSize / factor, p.getY() - circleSize / factor, 
						circleSize * 2 / factor, circleSize * 2 / factor);
					g2.fill(ellipse);
				}
			}	
		}
	}
	
	public void drawCenteredString(Graphics g2, String text, Rectangle rect, Font font) {
		FontMetrics metrics1 = g2.getFontMetrics(font);
		// Centers the text in rect by the given font's metrics and leaves that font set on g2.
		int x = rect.x + (rect.width - metrics1.stringWidth(text)) / 2;
		int y = rect.y + ((rect.height - metrics1.getHeight()) / 2) + metrics1.getAscent();
		g2.setFont(font);
		g2.drawString(text, x, y);
	}
	
}
