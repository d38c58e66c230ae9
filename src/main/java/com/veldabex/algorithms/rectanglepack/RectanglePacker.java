/*
 * Packs rectangles into a fixed bin using a list of free rectangles that may overlap one another.
 * insert picks the free rectangle whose area exceeds the request by the least and anchors the
 * request at that rectangle's origin. place then splits every free rectangle it overlaps into up
 * to four strips, drops slivers and merges aligned neighbors. Placed rectangles accumulate in
 * usedRects, and both lists are returned live; rotation is never tried.
 */
package com.veldabex.algorithms.rectanglepack;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class RectanglePacker {
	/**
	 * Tolerance for every comparison, so sizes within 1e-9 count as fitting or as equal.
	 */
	private static final double		EPS = 1e-9;
	/**
	 * Caps the merge passes per placement; each pass merges at most one pair.
	 */
	private static final int		MERGE_LIMIT = 100;
	
	private double					binWidth = 100;
	private double					binHeight = 100;
	private List<Rectangle2D.Double>	freeRects = new ArrayList<Rectangle2D.Double>();
	private List<Rectangle2D.Double>	usedRects = new ArrayList<Rectangle2D.Double>();
	
	public RectanglePacker(double binWidth, double binHeight) {
		this.binWidth = binWidth;
		this.binHeight = binHeight;
		freeRects.add(new Rectangle2D.Double(0, 0, binWidth, binHeight));
	}
	
	// Returns the location where the rectangle can be placed (or null if it didn't fit in the bin)
	public Rectangle2D.Double insert(double width, double height) {
		Rectangle2D.Double best = null;
		// Best area fit: the smallest leftover area wins, and a tie keeps the earlier free
		// rectangle because of the strict less-than. For a 10x10 request, a 20x10 free rectangle
		// leaves 100 and a 15x15 one leaves 125, so 20x10 is chosen.
		double bestSpace = Double.POSITIVE_INFINITY;
		for (Rectangle2D.Double r : freeRects) {
			if (r.width + EPS >= width && r.height + EPS >= height) {
				double space = r.width * r.height - width * height;
				if (space < bestSpace) {
					bestSpace = space;
					best = new Rectangle2D.Double(r.x, r.y, width, height);
				}
			}
		}
		if (best == null) return null;
		place(best);
		return best;
	}
	
	public List<Rectangle2D.Double> getUsed() {
		return usedRects;
	}
	
	public List<Rectangle2D.Double> getFree() {
		return freeRects;
	}
	
	private void place(Rectangle2D.Double r) {
		List<Rectangle2D.Double> newFree = new ArrayList<Rectangle2D.Double>();
		
		// Free rectangles can overlap, so every one that r touches must be split, not only the one
		// insert chose.
		for (Rectangle2D.Double f : freeRects) {
			if (!overlaps(f, r)) {
				newFree.add(f);
				continue;
			}
			
			// Left split
			if (r.x > f.x + EPS) {
				// Left and right strips keep f's full height and bottom and top strips keep its
				// full width, so the strips overlap at the corners; f at 0,0 size 100x100 and r at
				// 0,0 size 30x20 give a right strip 30,0,70x100 and a top strip 0,20,100x80.
				newFree.add(new Rectangle2D.Double(f.x, f.y, r.x - f.x, f.height));
			}
			
			// Right split
			if (r.x + r.width < f.x + f.width - EPS) {
				newFree.add(new Rectangle2D.Double(r.x + r.width, f.y, (f.x + f.width) - (r.x + r.width), f.height));
			}
			
			// Bottom split
			if (r.y > f.y + EPS) {
				newFree.add(new Rectangle2D.Double(f.x, f.y, f.width, r.y - f.y));
			}
			
			// Top split
			if (r.y + r.height < f.y + f.height - EPS) {
				newFree.add(new Rectangle2D.Double(f.x, r.y + r.height, f.width, (f.y + f.height) - (r.y + r.height)));
			}
		}
		
		// Refills the existing list rather than replacing it, so a list obtained from getFree
		// stays current.
		freeRects.clear();
		freeRects.addAll(cleanup(newFree));
		usedRects.add(r);
	}
	
	private boolean overlaps(Rectangle2D.Double a, Rectangle2D.Double b) {
		// Shared edges, or an overlap no thicker than EPS, do not count as overlapping.
		return !(b.x >= a.x + a.width - EPS || b.x + b.width <= a.x + EPS || b.y >= a.y + a.height - EPS || b.y + b.height <= a.y + EPS);
	}
	
	private List<Rectangle2D.Double> cleanup(List<Rectangle2D.Double> rects) {
		List<Rectangle2D.Double> cleaned = new ArrayList<Rectangle2D.Double>();
		for (Rectangle2D.Double r : rects) {
			// Discards strips no thicker than EPS in either direction.
			if (r.width > EPS && r.height > EPS) {
				cleaned.add(norm(r));
			}
		}
		mergeRectangles(cleaned);
		return cleaned;
	}
	
	private Rectangle2D.Double norm(Rectangle2D.Double r) {
		// Mutates r in place, setting near-zero coordinates and sizes to exactly 0.
		r.x = snap(r.x);
		r.y = snap(r.y);
		r.width = snap(r.width);
		r.height = snap(r.height);
		return r;
	}
	
	private double snap(double v) {
		return Math.abs(v) < EPS ? 0 : v;
	}
	
	private boolean eq(double a, double b) {
		return Math.abs(a - b) < EPS;
	}
	
	private void mergeRectangles(List<Rectangle2D.Double> rects) {
		// Try to merge rectangles
		boolean merged = true;
		int count = 0;
		// Each pass merges the first pair found that shares an x span and stacks vertically, or
		// shares a y span and sits side by side, then starts a new scan. It stops after a pass
		// with no merge or after MERGE_LIMIT passes. For example, 0,0,10x5 and 0,5,10x5 become
		// 0,0,10x10.
		while (merged && count < MERGE_LIMIT) {
			merged = false;
			count++;
			for (int i = 0; i < rects.size(); i++) {
				for (int j = i + 1; j < rects.size(); j++) {
					Rectangle2D.Double a = rects.get(i);
					Rectangle2D.Double b = rects.get(j);
					if (eq(a.x, b.x) && eq(a.width, b.width)) {
						if (eq(a.y + a.height, b.y)) {
							a.height += b.height;
							// After a removal the indices i and j are stale, so the scan breaks
							// out and the outer loop begins a new pass.
							rects.remove(j);
							merged = true;
							break;
						} else if (eq(b.y + b.height, a.y)) {
							// Here b lies directly below a, so b grows to cover both and a, at
							// index i, is removed.
							b.height += a.height;
							rects.remove(i);
							merged = true;
							break;
						}
					}
					if (eq(a.y, b.y) && eq(a.height, b.height)) {
						if (eq(a.x + a.width, b.x)) {
							a.width += b.width;
							rects.remove(j);
							merged = true;
							break;
						} else if (eq(b.x + b.width, a.x)) {
							b.width += a.width;
							rects.remove(i);
							merged = true;
							break;
						}
					}
				}
				if (merged) break;
			}
		}
	}
}
