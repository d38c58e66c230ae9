/*
 * Computes bounding rectangles and layout changes for groups of AbstractUIData items, using each
 * item's position, size, anchor point, UI offset and rotation. The two getMinimumRectangle
 * overloads take the union of the items' frames; only the array version accounts for rotation,
 * through GeoUtils. findPoint reduces a list to one reference point at the given fractions, and
 * alignComponents moves every item so that its matching point lands there. spaceDistribution sorts
 * a copy of the list by position and shifts the inner items so the gaps between neighbours become
 * equal, leaving the first and last items in place.
 */
package com.veldabex.utils;

import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;
import com.veldabex.containers.data.AbstractUIData;
import com.veldabex.containers.data.UIDataPositionComparator;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasicDataUtils {	
	
	/**
	 * Each non-null item's frame is its position plus UI offset, with its size. GeoUtils widens
	 * that frame to the box around the rotated item, and the union of those boxes is returned. A
	 * null array gives an empty rectangle at the origin.
	 */
	public static Rectangle2D getMinimumRectangle(AbstractUIData[] datas) {
		Rectangle2D.Double rtn = new Rectangle2D.Double();
		if (datas == null) {
			return rtn;
		}
		// The sentinels start inverted so the first item replaces them. With no non-null item they
		// remain, and the frame ends up with a negative width and height.
		double left = Integer.MAX_VALUE;
		double right = Integer.MIN_VALUE;
		double top = Integer.MAX_VALUE;
		double bottom = Integer.MIN_VALUE;
		double x = 0;
		double y = 0;
		// One scratch rectangle is reused for every item, because setFrame overwrites all four
		// values.
		Rectangle2D.Double rctTemp = new Rectangle2D.Double();
		for (AbstractUIData data : datas) {
			if (data != null) {
				rctTemp.setFrame(
					data.position.x + data.getUIOffsetX(),
					data.position.y + data.getUIOffsetY(),
					data.size.width,
					data.size.height
				);
				Rectangle2D rct = GeoUtils.getOuterRectangleOfARotatingRectangle(rctTemp, data.getRotation());
				x = rct.getX();
				y = rct.getY();
				if (x < left) {
					left = x;
				}
				if (x + rct.getWidth() > right) {
					right = x + rct.getWidth();
				}
				if (y < top) {
					top = y;
				}
				if (y + rct.getHeight() > bottom) {
					bottom = y + rct.getHeight();
				}
			}
		}
		rtn.setFrame(left, top, right - left, bottom - top);
		return rtn;
	}
	
	
	/**
	 * Same union, but rotation is ignored and values are float. Example: items at (0,0) sized
	 * 10x10 and (20,5) sized 5x5 give left 0, right 25, top 0, bottom 10, so the frame is
	 * (0,0,25,10). Rectangle stores integers, so fractional bounds are widened to the enclosing
	 * whole units.
	 */
	public static Rectangle getMinimumRectangle(List<? extends AbstractUIData> components) {
		Rectangle rtn = new Rectangle();
		if (components == null) {
			return rtn;
		}
		float left = Integer.MAX_VALUE;
		float right = Integer.MIN_VALUE;
		float top = Integer.MAX_VALUE;
		float bottom = Integer.MIN_VALUE;
		float x = 0;
		float y = 0;
		for (AbstractUIData component : components) {
			if (component != null) {
				x = component.position.x + component.getUIOffsetX();
				y = component.position.y + component.getUIOffsetY();
				if (x < left) {
					left = x;
				}
				if (x + component.size.width > right) {
					right = x + component.size.width;
				}
				if (y < top) {
					top = y;
				}
				if (y + component.size.height > bottom) {
					bottom = y + component.size.height;
				}
			}
		}
		rtn.setFrame(left, top, right - left, bottom - top);
		return rtn;
	}
	
	
	/**
	 * 
	 * @param horizontalFactor	A value between 0 and 1 that indicate what horizontal percentage in the space between the most left and most right position
	 * @param verticalFactor	A value between 0 and 1 that indicate what vertical percentage in the space between the most top and most bottom position
	 * @return the point, or null if the list is empty
	 */
	public static FPoint findPoint(List<? extends AbstractUIData> components, float horizontalFactor, float verticalFactor) {
		FPoint rtn = new FPoint();
		// The list must not be null. An empty list yields null, which alignComponents treats as
		// nothing to move.
		if (components.size() == 0) {
			return null;
		}
		// Securities
		if (horizontalFactor < 0) {
			horizontalFactor = 0;
		}
		if (horizontalFactor > 1) {
			horizontalFactor = 1;
		}
		if (verticalFactor < 0) {
			verticalFactor = 0;
		}
		if (verticalFactor > 1) {
			verticalFactor = 1;
		}
		FPoint anchorPoint1 = null;
		BoundingBox size1 = null;
		AbstractUIData component1 = components.get(0);
		anchorPoint1 = component1.getAnchorPoint();
		size1 = component1.getSize();
		// An item's point is its top-left corner (position minus anchor fraction times size) plus
		// factor times size. Example: x 100, anchor 0.5, width 40 and factor 0 give 100 - 20 + 0 =
		// 80, its left edge. The first item seeds both the minimum and the maximum.
		float isoLeft = component1.getPosition().x - anchorPoint1.getX() * size1.getWidth() + horizontalFactor * size1.getWidth();
		float isoTop = component1.getPosition().y - anchorPoint1.getY() * size1.getHeight() + verticalFactor * size1.getHeight();
		float isoRight = isoLeft;
		float isoBottom = isoTop;
		FPoint anchorPointN = null;
		BoundingBox sizeN = null;
		AbstractUIData componentN = null;
		float pointX = 0;
		float pointY = 0;
		// Starts at index 1 because item 0 already seeded the extremes. Each axis keeps the
		// smallest and largest point.
		for (int index = 1; index < components.size(); index++) {
			componentN = components.get(index);
			anchorPointN = componentN.getAnchorPoint();
			sizeN = componentN.getSize();
			pointX = componentN.getPosition().x - anchorPointN.getX() * sizeN.getWidth() + horizontalFactor * sizeN.getWidth();
			pointY = componentN.getPosition().y - anchorPointN.getY() * sizeN.getHeight() + verticalFactor * sizeN.getHeight();
			if (pointX < isoLeft) {
				isoLeft = pointX;
			}
			if (pointY < isoTop) {
				isoTop = pointY;
			}
			if (pointX > isoRight) {
				isoRight = pointX;
			}
			if (pointY > isoBottom) {
				isoBottom = pointY;
			}
		}
		// Interpolates between the extremes with the same factor. Factor 0 picks the leftmost left
		// edge, and factor 1 the rightmost right edge. With factor 0.5 and centers at 80 and 200,
		// x is 140.
		rtn.setX(isoLeft + (isoRight - isoLeft) * horizontalFactor);
		rtn.setY(isoTop + (isoBottom - isoTop) * verticalFactor);
		return rtn;
	}
	
	/**
	 * Inverts findPoint's formula, setting position = point + anchor*size - factor*size, so each
	 * item's factor point meets the shared point.
	 */
	public static void alignComponents(List<? extends AbstractUIData> components, float horizontalFactor, float verticalFactor) {
		FPoint point = findPoint(components, horizontalFactor, verticalFactor);
		float a = 0;
		float b = 0;
		FPoint anchorPointN = new FPoint();
		BoundingBox sizeN = new BoundingBox();
		if (point != null) {
			for (AbstractUIData componentN : components) {
				a = point.getX();
				b = point.getY();
				anchorPointN = componentN.getAnchorPoint();
				sizeN = componentN.getSize();
				// Example: point x 140, anchor 0.5, width 40, factor 0.5 gives 140 + 20 - 20 =
				// 140, which centers the item at 140.
				a = a + anchorPointN.getX() * sizeN.getWidth() - horizontalFactor * sizeN.getWidth();
				b = b + anchorPointN.getY() * sizeN.getHeight() - verticalFactor * sizeN.getHeight();
				// A factor of -1 keeps that axis unchanged. findPoint clamped only its own copy of
				// the factor to 0, but this method still sees -1 and restores the current
				// coordinate.
				if (horizontalFactor == -1) {
					a = componentN.getPosition().x;
				}
				if (verticalFactor == -1) {
					b = componentN.getPosition().y;
				}
				componentN.setPosition(a, b);
			}
		}
	}
	
	/**
	 * 
	 * @param horizontal	True for a horizontal alignment, false for a vertical one
	 */
	public static void spaceDistribution(List<? extends AbstractUIData> components, boolean horizontal) {
		if (components == null) {
			return;
		}
		// With fewer than three items there is no inner item to move.
		if (components.size() < 3) {
			return;
		}
		// Sorting a copy keeps the caller's list order. The items themselves are shared, so
		// setPosition changes the caller's objects.
		List<AbstractUIData> componentsTemp = new ArrayList<>(components);
		Collections.sort(componentsTemp, new UIDataPositionComparator(horizontal, false));
		float distance = 0;
		float offsetMinPos = 0;
		float totalSpareSpace = 0;
		AbstractUIData componentCurrent = null;
		AbstractUIData componentTemp = null;
		if (horizontal) {
			for (int index = 0; index < componentsTemp.size() - 1; index++) {
				componentCurrent = componentsTemp.get(index);
				componentTemp = componentsTemp.get(index + 1);
				// Free space
				distance = (
						componentTemp.getPosition().x - componentTemp.getAnchorPoint().x * componentTemp.getSize().width
					) - (
						componentCurrent.getPosition().x + (1 - componentCurrent.getAnchorPoint().x) * componentCurrent.getSize().width
					);
				// A gap is the next item's left edge (pos - anchor*width) minus the current item's
				// right edge (pos + (1-anchor)*width). Overlapping neighbours add a negative gap.
				totalSpareSpace = totalSpareSpace + distance;
			}
			// Spare space divided by the number of gaps
			totalSpareSpace = totalSpareSpace / (componentsTemp.size() - 1);
			// Components dispositions
			for (int index = 0; index < componentsTemp.size() - 2; index++) {
				componentCurrent = componentsTemp.get(index);
				componentTemp = componentsTemp.get(index + 1);
				offsetMinPos = componentCurrent.getPosition().x + (1 - componentCurrent.getAnchorPoint().x) * componentCurrent.getSize().width + totalSpareSpace;
				offsetMinPos = offsetMinPos + componentTemp.getAnchorPoint().x * componentTemp.getSize().width;
				componentTemp.setPosition(offsetMinPos, componentTemp.getPosition().y);
			}
		} else {
			// The same steps on the y axis, using heights; x is kept.
			for (int index = 0; index < componentsTemp.size() - 1; index++) {
				componentCurrent = componentsTemp.get(index);
				componentTemp = componentsTemp.get(index + 1);
				// Free space
				distance = (
						componentTemp.getPosition().y - componentTemp.getAnchorPoint().y * componentTemp.getSize().height
					) - (
						componentCurrent.getPosition().y + (1 - componentCurrent.getAnchorPoint().y) * componentCurrent.getSize().height
					);
				totalSpareSpace = totalSpareSpace + distance;
			}
			// Spare space divided by the number of gaps
			totalSpareSpace = totalSpareSpace / (componentsTemp.size() - 1);
			// Components dispositions
			for (int index = 0; index < componentsTemp.size() - 2; index++) {
				componentCurrent = componentsTemp.get(index);
				componentTemp = componentsTemp.get(index + 1);
				offsetMinPos = componentCurrent.getPosition().y + (1 - componentCurrent.getAnchorPoint().y) * componentCurrent.getSize().height + totalSpareSpace;
				offsetMinPos = offsetMinPos + componentTemp.getAnchorPoint().y * componentTemp.getSize().height;
				componentTemp.setPosition(componentTemp.getPosition().x, offsetMinPos);
			}
		}
	}

}
