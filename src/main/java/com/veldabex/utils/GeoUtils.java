/*
 * Static helpers for 2D geometry. They cover distances and slopes, angle arithmetic and snapping,
 * single-axis Bézier interpolation, bounding rectangles, classifying points among three,
 * projecting onto and intersecting segments, and a small sun-angle and insolation chain. No method
 * keeps state of its own. The only shared state is the caller's FPoint list, which moveToOrigin
 * and moveToCenter rewrite in place. Several methods build on others: calcHypotenuse gives
 * distances, getRectangleFromPoints drives centering and midpoints, pointsHaveSameX/Y drive grid
 * checks and corner routing, and linesIntesect with its private orientation and on-segment helpers
 * drives the intersection-point and rectangle-crossing tests.
 */
package com.veldabex.utils;

import com.veldabex.containers.DPoint;
import com.veldabex.containers.FPoint;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class GeoUtils
{

	/**
	 * The radius is the distance from the first start point to a midpoint, divided by the tangent
	 * of the angle between the lines. For example, a distance of 10 at π/4 (tan 1) gives 10. The
	 * zero-angle and right-angle cases are handled before the division.
	 */
	public static double calcTurningRatius( double xstart, double ystart, double xstart2, double ystart2, double xfin, double yfin, double angle_between_lines )
	{
		double hipot = 0;
		double ratius = 0;

		// The far end is the midpoint of (xstart2, ystart2) and (xfin, yfin), not xstart2 itself.
		// For example, (4,0) and (8,0) give (6,0).
		hipot = calcHypotenuse( xstart, ystart, ( xstart2 + xfin ) / 2, ( ystart2 + yfin ) / 2 );

		if( angle_between_lines == 0 )
		{
			// tan(0) is 0, so the code divides by 1e-7 instead and returns a huge finite radius. A
			// distance of 10 becomes 1e8.
			return hipot / 0.0000001;
		}
		else if( angle_between_lines >= Math.PI / 2 )
		{
			// At π/2 and above the tangent is unbounded or negative, so a near-zero radius is
			// returned instead.
			return 0.0000001;
		}
		else
		{
			ratius = hipot / Math.tan( angle_between_lines );
		}

		return ratius;
	}

	/**
	 * Three point Bezier curve.
	 */
	public static double calcPosThreePointBezier( double start, double control, double end, double timePercentage )
	{
		// Quadratic Bézier on one coordinate, so call it once per axis. With t=0.5, start 0,
		// control 10 and end 0, the weights are 0.25, 0.5 and 0.25, giving 5.
		return ( ( 1 - timePercentage ) * ( 1 - timePercentage ) * start ) + ( 2 * timePercentage * ( 1 - timePercentage ) * control ) + ( timePercentage * timePercentage * end );
	}

	/**
	 * Four point Bezier curve.
	 */
	public static double calcPosFourPointBezier( double start, double controlFirst, double controlEnd, double end, double timePercentage )
	{
		// Cubic Bézier on one coordinate. At t=0.5 the weights are 1/8, 3/8, 3/8 and 1/8, so start
		// 0, controls 8 and 8, and end 0 give 6.
		return start * Math.pow( 1 - timePercentage, 3 ) + 3 * timePercentage * controlFirst * Math.pow( 1 - timePercentage, 2 ) + 3 * timePercentage * timePercentage * ( 1 - timePercentage ) * controlEnd + timePercentage * timePercentage * timePercentage * end;
	}

	public static double calcHypotenuse( double x1, double y1, double x2, double y2 )
	{
		// Euclidean distance; (0,0) to (3,4) gives 5.
		return Math.sqrt( Math.pow( y2 - y1, 2 ) + Math.pow( x2 - x1, 2 ) );
	}

	public static double calcSlope( double startX, double startY, double endX, double endY )
	{
		// A vertical segment (equal x) divides by zero in double arithmetic and gives Infinity or
		// NaN, so callers such as findIntersectionPoint screen that case first.
		return ( endY - startY ) / ( endX - startX );
	}

	/**
	 * @param startAngle angle in Radians from 0 to 2PI
	 * @param endAngle angle in Radians from 0 to 2PI
	 * @return short diff in Radians.
	 */
	public static double calcAngleDifference( double startAngle, double endAngle )
	{
		double dif = 0;

		// Java's % keeps the sign of the dividend, so the difference stays negative when endAngle
		// is smaller. The next two steps then bring any input into the range 0 to π, the size of
		// the shorter turn without its direction.
		dif = ( endAngle - startAngle ) % ( Math.PI * 2 );
		// To take care of the cases where start > end.
		if( startAngle > endAngle )
		{
			// Lifts a negative remainder into (0, 2π). For example, start 6.2 and end 0.1 give
			// -6.1 + 2π ≈ 0.18.
			dif += Math.PI * 2;
		}

		// Keep the shorter of the two ways round.
		if( dif >= Math.PI )
		{
			// Maps values in [π, 2π) onto (0, π]. For example, start 0.1 and end 6.2 give 6.1,
			// which becomes 2π - 6.1 ≈ 0.18.
			dif = -( dif - Math.PI * 2 );
		}

		return dif;
	}

	// Smallest area being closest to linear set of points
	@Deprecated
	public static boolean arePointsOnTheSameLine( double x1, double y1, double x2, double y2, double x3, double y3, double tolerance )
	{
		// This is the absolute shoelace sum, which is twice the triangle's area. The tolerance is
		// therefore in squared coordinate units. (0,0), (1,1) and (2,2) give 0.
		if( Math.abs( x1 * ( y2 - y3 ) + x2 * ( y3 - y1 ) + x3 * ( y1 - y2 ) ) < tolerance )
		{
			return true;
		}

		return false;
	}

	// Check if sequential points are making a bigger angle than specified in noMoreThanAngle
	public static boolean areCollinearAngle( double x1, double y1, double x2, double y2, double x3, double y3,
											 double noMoreThanAngle )
	{
		// v1 and v2 are the consecutive legs 1→2 and 2→3, so the test measures the turn between
		// legs, not any absolute direction.
		double v1x = x2 - x1;
		double v1y = y2 - y1;
		double v2x = x3 - x2;
		double v2y = y3 - y2;
		double crossProductAbs = Math.abs( v1x * v2y - v1y * v2x ); // product of the magnitude of the vectors and the sine of the angle between them
		// The square root is taken, so these hold plain leg lengths.
		double v1Mag = Math.sqrt( v1x * v1x + v1y * v1y );
		double v2Mag = Math.sqrt( v2x * v2x + v2y * v2y );

		// A repeated point makes a leg of length zero. That counts as collinear and also avoids
		// dividing by zero below.
		if( v1Mag == 0 || v2Mag == 0 )
		{
			return true;
		}

		// |cross| / (|v1||v2|) is |sin| of the turn, so going straight and reversing fully both
		// give 0. With noMoreThanAngle π/6 (sin 0.5), legs (1,0) and (1,1) give 1/√2 ≈ 0.707, and
		// the method returns false.
		double sinAngle = crossProductAbs / ( v1Mag * v2Mag ); // sine of the angle

		if( sinAngle < Math.sin( noMoreThanAngle ) )
		{
			return true;
		}

		return false;
	}

	public static boolean pointOnTheSameSpot( FPoint pointA, FPoint pointB, double offset )
	{
		// Both axis differences must be strictly below offset, so the window is a square, not a
		// circle. A null point always gives false.
		if( ( pointA != null ) && ( pointB != null ) && ( Math.abs( pointA.x - pointB.x ) < offset ) && ( Math.abs( pointA.y - pointB.y ) < offset ) )
		{
			return true;
		}

		return false;
	}

	public static boolean pointsHaveSameX( FPoint pointA, FPoint pointB, double tolerance )
	{
		// The comparison is strict, so a tolerance of 0 never matches.
		if( ( pointA != null ) && ( pointB != null ) && ( Math.abs( pointA.x - pointB.x ) < tolerance ) )
		{
			return true;
		}

		return false;
	}

	public static boolean pointsHaveSameY( FPoint pointA, FPoint pointB, double tolerance )
	{
		if( ( pointA != null ) && ( pointB != null ) && ( Math.abs( pointA.y - pointB.y ) < tolerance ) )
		{
			return true;
		}

		return false;

	}

	// liniar methods (axis parallel to Grid.
	public static boolean arePointsMovingInGrid( List<FPoint> points, float tolerance )
	{
		// A null list is rejected, while zero or one point counts as a valid grid path.
		if( points == null )
		{
			return false;
		}

		if( points.size() < 2 )
		{
			return true;
		}

		FPoint first = null;
		FPoint second = null;

		for( int i = 0; i < points.size() - 1; i++ )
		{
			first = points.get( i );
			second = points.get( i + 1 );

			// Each consecutive pair must share x or y within tolerance. (0,0)→(0,5)→(3,5) passes;
			// (0,0)→(2,3) fails.
			if( !pointsHaveSameX( first, second, tolerance ) && !pointsHaveSameY( first, second, tolerance ) )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the point that is neither the lowest nor the highest x. Strict comparisons keep the
	 * earliest point on ties. Null input gives null.
	 */
	public static FPoint findPointInMiddleXAxis( FPoint pointA, FPoint pointB, FPoint pointC )
	{
		if( pointA == null || pointB == null || pointC == null )
		{
			return null;
		}

		FPoint lowestX = pointA;
		FPoint highestX = pointA;

		if( lowestX.x > pointB.x )
		{
			lowestX = pointB;
		}
		if( highestX.x < pointB.x )
		{
			highestX = pointB;
		}

		if( lowestX.x > pointC.x )
		{
			lowestX = pointC;
		}
		if( highestX.x < pointC.x )
		{
			highestX = pointC;
		}

		// Example: A.x=1, B.x=5, C.x=3 gives low A and high B, so C is returned. If all three x
		// are equal, A is both low and high, B is neither, and B is returned.
		if( lowestX == pointA || highestX == pointA )
		{
			if( lowestX == pointB || highestX == pointB )
			{
				return pointC;
			}
			return pointB;
		}

		return pointA;
	}

	/**
	 * Same selection as findPointInMiddleXAxis but on y, with the same tie behaviour.
	 */
	public static FPoint findPointInMiddleYAxis( FPoint pointA, FPoint pointB, FPoint pointC )
	{
		if( pointA == null || pointB == null || pointC == null )
		{
			return null;
		}

		FPoint lowestY = pointA;
		FPoint highestY = pointA;

		if( lowestY.y > pointB.y )
		{
			lowestY = pointB;
		}
		if( highestY.y < pointB.y )
		{
			highestY = pointB;
		}

		if( lowestY.y > pointC.y )
		{
			lowestY = pointC;
		}
		if( highestY.y < pointC.y )
		{
			highestY = pointC;
		}

		if( lowestY == pointA || highestY == pointA )
		{
			if( lowestY == pointB || highestY == pointB )
			{
				return pointC;
			}
			return pointB;
		}

		return pointA;
	}

	// Middle based on diagonal from two points
	public static FPoint findPointInTheMiddle( FPoint pointA, FPoint pointB, FPoint pointC )
	{
		if( pointA == null || pointB == null || pointC == null )
		{
			return null;
		}

		FPoint lowestX = pointA;
		FPoint highestX = pointA;
		FPoint lowestY = pointA;
		FPoint highestY = pointA;

		if( pointB.x < lowestX.x )
		{
			lowestX = pointB;
		}
		if( pointB.x > highestX.x )
		{
			highestX = pointB;
		}
		if( pointC.x < lowestX.x )
		{
			lowestX = pointC;
		}
		if( pointC.x > highestX.x )
		{
			highestX = pointC;
		}

		if( pointB.y < lowestY.y )
		{
			lowestY = pointB;
		}
		if( pointB.y > highestY.y )
		{
			highestY = pointB;
		}
		if( pointC.y < lowestY.y )
		{
			lowestY = pointC;
		}
		if( pointC.y > highestY.y )
		{
			highestY = pointC;
		}

		// A point that holds no minimum or maximum on either axis lies inside the others' box and
		// is taken at once, checked in the order A, B, C.
		if( lowestX != pointA && highestX != pointA && lowestY != pointA && highestY != pointA )
		{
			return pointA;
		}
		if( lowestX != pointB && highestX != pointB && lowestY != pointB && highestY != pointB )
		{
			return pointB;
		}
		if( lowestX != pointC && highestX != pointC && lowestY != pointC && highestY != pointC )
		{
			return pointC;
		}

		// The centre of the bounding box, built from the extreme points on each axis.
		float centerX = ( ( highestX.x - lowestX.x ) / 2 ) + lowestX.x;
		float centerY = ( ( highestY.y - lowestY.y ) / 2 ) + lowestY.y;

		// Squared distances are enough to compare nearness and avoid square roots.
		double distA = Math.pow( ( centerX - pointA.x ), 2 ) + Math.pow( ( centerY - pointA.y ), 2 );
		double distB = Math.pow( ( centerX - pointB.x ), 2 ) + Math.pow( ( centerY - pointB.y ), 2 );
		double distC = Math.pow( ( centerX - pointC.x ), 2 ) + Math.pow( ( centerY - pointC.y ), 2 );

		// The comparisons are strict, so any tie in which neither A nor B is strictly smallest
		// returns pointC.
		if( distA < distB && distA < distC )
		{
			return pointA;
		}
		else if( distB < distA && distB < distC )
		{
			return pointB;
		}
		return pointC;
	}

	/**
	 * Bounding box of the list. java.awt.Rectangle stores ints, so setFrame widens the float frame
	 * to the smallest enclosing int rectangle. For example, x from 1.5 to 3.2 becomes x=1,
	 * width=3.
	 */
	public static Rectangle getRectangleFromPoints( List<FPoint> points )
	{
		Rectangle result = new Rectangle();

		// A null or empty list yields the default empty Rectangle.
		if( points == null || points.size() == 0 )
		{
			return result;
		}

		// Extremes start at ±Integer.MAX_VALUE as floats, so the first real coordinate replaces
		// them.
		float minX = Integer.MAX_VALUE;
		float maxX = -Integer.MAX_VALUE;
		float minY = Integer.MAX_VALUE;
		float maxY = -Integer.MAX_VALUE;

		for( FPoint point : points )
		{
			// Null entries are skipped.
			if( point != null )
			{
				if( point.x < minX )
				{
					minX = point.x;
				}
				if( point.x > maxX )
				{
					maxX = point.x;
				}
				if( point.y < minY )
				{
					minY = point.y;
				}
				if( point.y > maxY )
				{
					maxY = point.y;
				}
			}

		}

		result.setFrame( minX, minY, maxX - minX, maxY - minY );

		return result;
	}
	/**
	 * Array form of the list overload, with the same null skipping and int widening.
	 */
	public static Rectangle getRectangleFromPoints( FPoint[] points )
	{
		Rectangle result = new Rectangle();

		if( points == null || points.length == 0 )
		{
			return result;
		}

		float minX = Integer.MAX_VALUE;
		float maxX = -Integer.MAX_VALUE;
		float minY = Integer.MAX_VALUE;
		float maxY = -Integer.MAX_VALUE;

		for( FPoint point : points )
		{
			if( point != null )
			{
				if( point.x < minX )
				{
					minX = point.x;
				}
				if( point.x > maxX )
				{
					maxX = point.x;
				}
				if( point.y < minY )
				{
					minY = point.y;
				}
				if( point.y > maxY )
				{
					maxY = point.y;
				}
			}

		}

		result.setFrame( minX, minY, maxX - minX, maxY - minY );

		return result;
	}
		/**
		 * Works on parallel int arrays. Arrays of different lengths give the empty Rectangle. Both
		 * arrays must be non-null because their lengths are read.
		 */
		public static Rectangle getRectangleFromPoints( int[] xPoints, int[] yPoints )
	{
		Rectangle result = new Rectangle();

		if( xPoints.length != yPoints.length )
		{
			return result;
		}

		float minX = Integer.MAX_VALUE;
		float maxX = -Integer.MAX_VALUE;
		float minY = Integer.MAX_VALUE;
		float maxY = -Integer.MAX_VALUE;

		for( int i = 0; i < xPoints.length; i++ )
		{
			if( xPoints[ i ] < minX )
			{
				minX = xPoints[ i ];
			}
			if( xPoints[ i ] > maxX )
			{
				maxX = xPoints[ i ];
			}
			if( yPoints[ i ] < minY )
			{
				minY = yPoints[ i ];
			}
			if( yPoints[ i ] > maxY )
			{
				maxY = yPoints[ i ];
			}
		}

		result.setFrame( minX, minY, maxX - minX, maxY - minY );

		return result;
	}

	/**
	 * Union box of all rectangles. The far edges come from x+width and y+height. Null entries are
	 * skipped.
	 */
	public static Rectangle getMinimumRectangle( Rectangle rects[] )
	{
		Rectangle result = new Rectangle();
		if( rects == null )
		{
			return result;
		}

		float minX = Integer.MAX_VALUE;
		float maxX = -Integer.MAX_VALUE;

		float minY = Integer.MAX_VALUE;
		float maxY = -Integer.MAX_VALUE;

		float x = 0;
		float y = 0;

		for( Rectangle tmp : rects )
		{
			if( tmp == null )
			{
				continue;
			}

			x = tmp.x;
			y = tmp.y;

			if( x < minX )
			{
				minX = x;
			}
			if( x + tmp.width > maxX )
			{
				maxX = x + tmp.width;
			}

			if( y < minY )
			{
				minY = y;
			}
			if( y + tmp.height > maxY )
			{
				maxY = y + tmp.height;
			}
		}

		result.setFrame( minX, minY, maxX - minX, maxY - minY );

		return result;
	}

	/**
	 * Rotates the four corners about the rectangle's centre and returns their axis-aligned bounds.
	 * For example, a 10×2 rectangle at π/2 becomes 2×10 around the same centre.
	 */
	public static Rectangle2D getOuterRectangleOfARotatingRectangle( Rectangle2D rect, double angleInRad )
	{
		Rectangle2D.Double result = new Rectangle2D.Double();

		if( rect == null )
		{
			return result;
		}
		if( angleInRad == 0 )
		{
			// An angle of 0 skips the trigonometry and returns a copy of the input's frame.
			result.setRect( rect );
			return result;
		}

		double[][] points = new double[ 4 ][ 2 ];
		double[][] referentPoints = new double[ 4 ][ 2 ];

		// The corners are stored in no polygon order; that is enough because only their extremes
		// are used.
		referentPoints[ 0 ][ 0 ] = rect.getX();
		referentPoints[ 0 ][ 1 ] = rect.getY();

		referentPoints[ 1 ][ 0 ] = rect.getX() + rect.getWidth();
		referentPoints[ 1 ][ 1 ] = rect.getY();

		referentPoints[ 2 ][ 0 ] = rect.getX();
		referentPoints[ 2 ][ 1 ] = rect.getY() + rect.getHeight();

		referentPoints[ 3 ][ 0 ] = rect.getX() + rect.getWidth();
		referentPoints[ 3 ][ 1 ] = rect.getY() + rect.getHeight();

		double origX = rect.getCenterX();
		double origY = rect.getCenterY();

		for( int i = 0; i < 4; i++ )
		{
			// Standard rotation about (origX, origY). A positive angle turns +x toward +y.
			points[ i ][ 0 ] = origX + ( ( referentPoints[ i ][ 0 ] - origX ) * Math.cos( angleInRad ) ) - ( ( referentPoints[ i ][ 1 ] - origY ) * Math.sin( angleInRad ) );
			points[ i ][ 1 ] = origY + ( ( referentPoints[ i ][ 0 ] - origX ) * Math.sin( angleInRad ) ) + ( ( referentPoints[ i ][ 1 ] - origY ) * Math.cos( angleInRad ) );
		}

		double minX = points[ 0 ][ 0 ];
		double minY = points[ 0 ][ 1 ];
		double maxX = points[ 0 ][ 0 ];
		double maxY = points[ 0 ][ 1 ];

		for( int i = 1; i < 4; i++ )
		{
			if( points[ i ][ 0 ] < minX )
			{
				minX = points[ i ][ 0 ];
			}

			if( points[ i ][ 0 ] > maxX )
			{
				maxX = points[ i ][ 0 ];
			}

			if( points[ i ][ 1 ] < minY )
			{
				minY = points[ i ][ 1 ];
			}

			if( points[ i ][ 1 ] > maxY )
			{
				maxY = points[ i ][ 1 ];
			}
		}

		result.setRect( minX, minY, maxX - minX, maxY - minY );

		return result;

	}

	/**
	 * Uses the smaller ratio so both dimensions fit. Source 200×100 into 100×100 gives ratios 0.5
	 * and 1, so 0.5. A zero source dimension gives Infinity for that ratio.
	 */
	public static double getScaleToFit( double sourceWidth, double sourceHeigth, double targetWidth, double targetHeigth )
	{
		double factorWidth = targetWidth / sourceWidth;
		double factorHeight = targetHeigth / sourceHeigth;
		double factor = ( factorWidth < factorHeight ) ? factorWidth : factorHeight;

		return factor;
	}

	/**
	 * Shifts every list point in place so the smallest x and the smallest y become 0. Returns the
	 * offset that was subtracted. A null list returns null.
	 */
	public static FPoint moveToOrigin( List<FPoint> list )
	{
		FPoint topRight = null;

		if( list == null )
		{
			return topRight;
		}

		// findTopRightPoint builds a new FPoint rather than returning a list element, so its
		// coordinates stay fixed while the loop changes the points.
		topRight = GeoUtils.findTopRightPoint( list );

		for( FPoint point : list )
		{
			point.set( point.x - topRight.x, point.y - topRight.y );
		}

		return topRight;
	}

	/**
	 * Shifts the points in place so their bounding-box centre is at the origin. The centre comes
	 * from the int-widened Rectangle, so x values 1.5 and 3.2 give a box x=1 width=3 and a centre
	 * of 2.5, not 2.35.
	 */
	public static FPoint moveToCenter( List<FPoint> list )
	{
		FPoint center = null;

		if( list == null )
		{
			return center;
		}

		Rectangle bounds = GeoUtils.getRectangleFromPoints( list );

		center = new FPoint( bounds.x + ( bounds.width / 2.0f ), bounds.y + ( bounds.height / 2.0f ) );

		for( FPoint point : list )
		{
			point.set( point.x - center.x, point.y - center.y );
		}

		return center;
	}

	/**
	 * Returns a new point holding the smallest x and smallest y in the list; this need not match
	 * any single list point. A null or empty list returns the freshly constructed FPoint as it is.
	 */
	public static FPoint findTopRightPoint( List<FPoint> list )
	{
		FPoint topRight = new FPoint();

		if( list == null )
		{
			return topRight;
		}

		// Default starting point from 0;
		if( list.size() > 0 )
		{
			// Seeding from the first element keeps the constructor's initial values out of the
			// minimum.
			topRight.set( list.get( 0 ) );
		}

		for( FPoint point : list ) // Select top right point.
		{
			if( topRight.x > point.x )
			{
				topRight.setX( point.x );
			}
			if( topRight.y > point.y )
			{
				topRight.setY( point.y );
			}
		}

		return topRight;
	}

	/**
	 * @param pointA
	 * @param pointB
	 * @return Start point, two corner points at half the X distance, and end point; only start and end when they share X or Y.
	 */
	public static List<FPoint> getRectMiddleCorner( FPoint pointA, FPoint pointB, double noCornerInTolerance )
	{
		if( pointA == null || pointB == null )
		{
			return null;
		}

		List<FPoint> result = new ArrayList<FPoint>();

		// If the points share x or y within tolerance, a straight two-point path is returned.
		if( pointsHaveSameX( pointA, pointB, noCornerInTolerance ) || pointsHaveSameY( pointA, pointB, noCornerInTolerance ) )
		{
			result.add( pointA.getCopy() );
			result.add( pointB.getCopy() );
			return result;
		}

		if( pointA.x > pointB.x )
		{
			result.add( pointA.getCopy() );

			result.add( new FPoint( pointA.x - ( ( pointA.x - pointB.x ) / 2.0f ), pointA.y ) );
			result.add( new FPoint( pointB.x + ( ( pointA.x - pointB.x ) / 2.0f ), pointB.y ) );

			result.add( pointB.getCopy() );
		}
		else
		{
			result.add( pointA.getCopy() );

			result.add( new FPoint( pointA.x + ( ( pointB.x - pointA.x ) / 2.0f ), pointA.y ) );
			result.add( new FPoint( pointB.x - ( ( pointB.x - pointA.x ) / 2.0f ), pointB.y ) );

			result.add( pointB.getCopy() );
		}

		return result;
	}

	/**
	 * Projects the point onto the segment's line. It returns that foot if it lies inside the
	 * segment's per-axis range, otherwise whichever end is nearer. A zero-length
	 * segment makes the unit vector NaN, so the range test fails and lineStart is returned.
	 */
	public static DPoint findShortestPointToSegment( double pointX, double pointY, double lineStartX, double lineStartY, double lineEndX, double lineEndY )
	{
		DPoint d = new DPoint();

		double dx = lineEndX - lineStartX;
		double dy = lineEndY - lineStartY;
		double length = Math.sqrt( dx * dx + dy * dy );

		double unitX = dx / length;
		double unitY = dy / length;

		// The dot product with the unit direction gives the signed distance of the foot from
		// lineStart along the line.
		double projectionLength = unitX * ( pointX - lineStartX ) + unitY * ( pointY - lineStartY );
		double perpendicularX = unitX * projectionLength + lineStartX;
		double perpendicularY = unitY * projectionLength + lineStartY;

		double minX = 0;
		double maxX = 0;
		double minY = 0;
		double maxY = 0;

		// Ordering each axis's bounds by the direction's sign lets one range test work for
		// segments in any direction. For segment (0,0)-(10,0), point (4,3) projects to (4,0),
		// which is kept. Point (-2,3) projects to (-2,0), which falls outside, so (0,0) is
		// returned.
		if( unitX >= 0 )
		{
			minX = lineStartX;
			maxX = lineEndX;
		}
		else
		{
			minX = lineEndX;
			maxX = lineStartX;
		}

		if( unitY >= 0 )
		{
			minY = lineStartY;
			maxY = lineEndY;
		}
		else
		{
			minY = lineEndY;
			maxY = lineStartY;
		}

		if( perpendicularX >= minX && perpendicularX <= maxX && perpendicularY >= minY && perpendicularY <= maxY )
		{
			d.set( perpendicularX, perpendicularY );
		}
		else if( projectionLength > length )
		{
			d.set( lineEndX, lineEndY );
		}
		else
		{
			d.set( lineStartX, lineStartY );
		}

		return d;
	}
	
    /**
     * Projects onto the infinite line, without limiting the result to the segment. iX is the
     * fraction along it: 0 at lineStart, 1 at lineEnd, outside that beyond the ends. Start (0,0),
     * end (10,0) and point (4,3) give iX 0.4 and (4,0).
     */
    public static FPoint calcPerpendicularPoint( FPoint lineStart, FPoint lineEnd, FPoint point ) {
        
        float lineLengthSquared = ( ( lineEnd.x - lineStart.x ) * ( lineEnd.x - lineStart.x ) 
                + ( lineEnd.y - lineStart.y ) * ( lineEnd.y - lineStart.y ) );
        
        if( lineLengthSquared == 0 ){
            //line is a point
            return null;
        }

        float aX =  point.x - lineStart.x;
        float aY =  point.y - lineStart.y;

        float bX = lineEnd.x - lineStart.x;
        float bY = lineEnd.y - lineStart.y;

        float iX = ((aX * bX) + ( aY * bY ))/lineLengthSquared;

        float perpendicularX = lineStart.x + ((lineEnd.x - lineStart.x) * iX );
        float perpendicularY = lineStart.y + ((lineEnd.y - lineStart.y) * iX );
        
        return new FPoint( perpendicularX, perpendicularY );
    }
   
    /**
     * Uses the same projection and range test as findShortestPointToSegment. It returns the
     * point-to-foot distance, or null when the foot falls outside the segment's range or the
     * segment has zero length.
     */
    public static Double findPerpenticularIntersectDistanceFromPointToLine(double pointX, double pointY, double lineStartX, double lineStartY, double lineEndX, double lineEndY )
    {
        Double result = null;

        double dx = lineEndX - lineStartX;
        double dy = lineEndY - lineStartY;
        double length = Math.sqrt( dx * dx + dy * dy );

        double unitX = dx / length;
        double unitY = dy / length;

        double projectionLength = unitX * ( pointX - lineStartX ) + unitY * ( pointY - lineStartY );
        double perpendicularX = unitX * projectionLength + lineStartX;
        double perpendicularY = unitY * projectionLength + lineStartY;

        double minX = 0;
        double maxX = 0;
        double minY = 0;
        double maxY = 0;

        if( unitX >= 0 )
        {
            minX = lineStartX;
            maxX = lineEndX;
        }
        else
        {
            minX = lineEndX;
            maxX = lineStartX;
        }

        if( unitY >= 0 )
        {
            minY = lineStartY;
            maxY = lineEndY;
        }
        else
        {
            minY = lineEndY;
            maxY = lineStartY;
        }

        // distance is true, because point is in line range
        if( perpendicularX >= minX && perpendicularX <= maxX && perpendicularY >= minY && perpendicularY <= maxY )
        {
            result = calcHypotenuse( pointX, pointY, perpendicularX , perpendicularY );
        }

        return result;
    }
    
    /**
     * Intersects the two infinite lines in slope-intercept form. The result is not checked to lie
     * on either segment.
     */
    public static DPoint findIntersectionPoint( double p1x, double p1y, double p2x, double p2y, double b1x, double b1y, double b2x, double b2y )
    {
        DPoint result = null;

        // Gives up early only when the first segment lies wholly to the left of the second's x
        // range.
        if( Math.max( p1x, p2x ) < Math.min( b1x, b2x ) )
        {
            return result;
        }

        // find line intersection point with border, calculate linear coef.
        double px = 0;
        double py = 0;
        double bx = 0;
        double by = 0;

        // A vertical line has no finite slope, so either one being vertical ends the search.
        if( p1x == p2x || b1x == b2x )
        {
            return result;
        }
        else
        {
            px = calcSlope( p1x, p1y, p2x, p2y );
            bx = calcSlope( b1x, b1y, b2x, b2y );

            // Equal slopes mean the lines are parallel or coincide, so there is no single point.
            if( px == bx )
            {
                return result;
            }

            // Intercepts from y = m·x + c using each line's second point.
            py = p2y - px * p2x;
            by = b2y - bx * b2x;

            // Example: p (0,0)-(2,2) has m=1, c=0; b (0,2)-(2,0) has m=-1, c=2. Then x =
            // (2-0)/(1+1) = 1 and y = -1+2 = 1.
            double x = ( by - py ) / ( px - bx );
            double y = bx * x + by;

            result = new DPoint( x, y );
        }

        return result;
    }

	/**
	 * * Calculate simple X, Y coordinates for point from segment (Used to find segmentY in pointY = segmentX) 1) perpendicular end point L2, (x1,y1) to begin line, 2) second point on line L1, (x0, y0)
	 * extend L1, third point L1, (x2,y2)
	 *
	 * @param lineStartX of line L1
	 * @param lineStartY of line L1
	 * @param lineEndX of line L1
	 * @param lineEndY of line L1
	 * @param offsetX next perpendicular endpoint L2, (x1,y1)
	 * @param offsetY next perpendicular endpoint L2, (x1,y1)
	 * @param length is offset from start point
	 * @return
	 */
	public static DPoint perpendicularEndpoint( double lineStartX, double lineStartY, double lineEndX, double lineEndY, double offsetX, double offsetY, double length )
	{
		double dx = lineEndX - lineStartX;
		double dy = lineEndY - lineStartY;

		// Normal
		double n1x = -dy;
		double n1y = dx;

		double wn1 = Math.sqrt( n1x * n1x + n1y * n1y );

		double u1x = n1x / wn1;
		double u1y = n1y / wn1;

		double x2 = lineStartX + offsetX + u1x * length;
		double y2 = lineStartY + offsetY + u1y * length;

		return new DPoint( x2, y2 );
	}

	/**
	 * Returns -1 when endA and endB lie strictly on opposite sides of middleA. Otherwise,
	 * including when either equals middleA, it returns 1. Middle 5 with ends 3 and 8 gives -1.
	 */
	public static int getDirectionalSignDif( double middleA, double endA, double endB )
	{
		int result = 1;

		if( ( endA - middleA > 0 && endB - middleA < 0 ) || ( endB - middleA > 0 && endA - middleA < 0 ) )
		{
			result = -1;
		}
		return result;
	}

	/**
	 * The midpoint comes from the int-widened bounding Rectangle, not from averaging. (0.4,0) and
	 * (1.4,0) give a box x=0 width=2 and a centre x of 1.0 rather than 0.9.
	 */
	public static FPoint calcPointInTheMiddle( FPoint start, FPoint end )
	{
		if( start == null || end == null )
		{
			return null;
		}

		Rectangle rect = getRectangleFromPoints( new FPoint[]
												{
													start, end
												} );

		if( rect == null )
		{
			return null;
		}

		FPoint middle = new FPoint();

		middle.set( ( float ) rect.getCenterX(), ( float ) rect.getCenterY() );

		return middle;
	}

	/**
	 * * Will snap angle to closest stepSize
	 *
	 * @param currentAngle
	 * @param stepSize
	 * @return
	 */
	public static double closerAngle( double currentAngle, double stepSize )
	{
		if( stepSize == 0 )
		{
			return currentAngle;
		}

		int fromStartClosestAngle = ( int ) Math.floor( ( currentAngle / stepSize ) + 0.5 );

		return fromStartClosestAngle * stepSize;
	}

	public static DPoint moveLinePointLimitAngle( double lineStartX, double lineStartY, double placeholder2, double placeholder3, double mousePosX, double mousePosY, double noMoreThanAngleRad )
	{
		DPoint point = new DPoint();

		// Snaps the start-to-mouse direction to the nearest multiple, as closerAngle does, using
		// noMoreThanAngleRad as the step.
		double lineAngle = ( int ) Math.floor( ( Math.atan2( mousePosY - lineStartY, mousePosX - lineStartX ) / noMoreThanAngleRad ) + 0.5 );
		lineAngle *= noMoreThanAngleRad;// Find closest position;

		double hipo = calcHypotenuse( lineStartX, lineStartY, mousePosX, mousePosY );

		// Steps back from the mouse by the start-to-mouse distance along the snapped direction.
		// Start (0,0), mouse (10,0) and step π/2 snap to angle 0 and give (0,0).
		point.setX( mousePosX - hipo * Math.cos( lineAngle ) );
		point.setY( mousePosY - hipo * Math.sin( lineAngle ) );
		return point;
	}

	/**
	 * Moves from a toward b by distance, stopping at b. a(0,0), b(6,8) and distance 5 give dist
	 * 10, percent 0.5 and (3,4). A null endpoint gives a new FPoint.
	 */
	public static FPoint pointOnLineAtDistance( FPoint a, FPoint b, float distance )
	{
		if (a == null || b == null)
		{
			return new FPoint();
		}

		float dx = b.x - a.x;
		float dy = b.y - a.y;
		float dist = ( float )Math.hypot( dx, dy );

		// Because this check runs first, coincident points with a non-negative distance return b's
		// copy.
		if (dist <= distance)
		{
			return b.getCopy();
		}

		if (dist <= 0)
		{
			return a.getCopy();

		}

		float percent = distance / dist;

		float x = a.x + dx * percent;
		float y = a.y + dy * percent;

		return new FPoint( x, y );
	}
   
    public static double normaliseAngleDegrees( double angleDeg ){
        // (int) truncates toward zero, so a negative fraction stays negative until +1 lifts it.
        // For example, -90 gives -0.25, then 0.75, then 270, and 450 gives 0.25, then 90. The
        // result lies in [0, 360).
        double angle = angleDeg/360.0;
        angle = angle - (int)(angle);
        if( angle < 0){ angle += 1; }
        return angle * 360.0;
    }
    
    public static double normaliseAngleRadians( double angleRad ){
        // Same normalisation as the degree version, into [0, 2π).
        double angle = angleRad/( Math.PI * 2 );
        angle = angle - (int)(angle);
        if( angle < 0){ angle += 1; }
        return angle * ( Math.PI * 2 );
    }
    
    public static double closedAngleTo( double sourceAngle, double stepSize ) {
        // For positive angles this is the next multiple strictly above, even from an exact
        // multiple: 50 and 90 with step 45 give 90 and 135. Truncation toward zero makes -50 give
        // 0.
        double angle = ((int)(sourceAngle / stepSize) + 1.0 ) * stepSize;
        return angle;
    }
    
    public static double roundUp( double value, double stepSize ){
        double remainder = value/stepSize;
        double ruoundedValue = value;
       
        // The fractional part of value/stepSize. Values within 1e-9 of a whole step count as exact
        // multiples and are returned unchanged.
        remainder -= Math.floor( remainder );
        if( Math.abs( remainder ) < 0.000000001 ){
           return ruoundedValue;
        }
        
        int stepCount = (int)Math.floor(value/stepSize);
        // Example: 7 with step 5 gives count 1, so 10. For -7, -1.4 floors to -2, giving -5.
        ruoundedValue = ( stepCount + 1 ) * stepSize;
        
        return ruoundedValue;
    }
    
    public static double roundDown( double value, double stepSize ){
        double remainder = value/stepSize;
        double ruoundedValue = value;
       
        remainder -= Math.floor( remainder );
        // Exact multiples, within 1e-9 of a whole step, are returned unchanged.
        if( Math.abs( remainder ) < 0.000000001 ){
           return ruoundedValue;
        }
        
        int stepCount = (int)Math.floor(value/stepSize);
        ruoundedValue = stepCount * stepSize;
        
        return ruoundedValue;
    }
    
    public static double areaOfTheTriangle( double aX, double aY, double bX, double bY, double cX, double cY ){
        
         // The absolute shoelace sum, the same quantity arePointsOnTheSameLine tests. (0,0),
         // (4,0), (0,3) give 12.
         return Math.abs( aX * ( bY - cY ) + bX * ( cY - aY ) + cX * ( aY - bY ) );
        
    }
    
    public static double calcHourAngle( double hour ){
        
        // The hour is clamped to [0, 24]. Each hour from 12 adds 15°, so 15 gives π/4 and 6 gives
        // -π/2.
        if(hour < 0){ hour = 0; }
        if(hour > 24){ hour = 24; }
        
        return Math.toRadians( ( hour - 12 ) * 15 );
    }
    
    public static double calcDeclinationAngle( double dayOfYear ){
        
        // The day is clamped to [0, 365]. At day 355, (355+10)·360/365 = 360 and the cosine is 1,
        // giving the extreme of -23.45° in radians.
        if(dayOfYear < 0){ dayOfYear = 0; }
        if(dayOfYear > 365){ dayOfYear = 365; }
        
        return Math.toRadians( -23.45 ) * Math.cos( Math.toRadians( ( 360.0 / 365 ) * ( dayOfYear + 10 ) ) );
    }
    
    public static double calcZenithAngle( double hourAngle, double declinationAngle, double latitudeAngleRad ){
        
    	// Returns the cosine of the zenith angle, not the angle. The value is negative when the
    	// geometry puts the sun below the horizon.
    	double zenithAngleCos = Math.sin( latitudeAngleRad ) * Math.sin( declinationAngle ) + 
    			Math.cos( latitudeAngleRad ) * Math.cos( declinationAngle ) * Math.cos( hourAngle );
        
    	return zenithAngleCos;
    }
    
    public static double calcSolarInsolation( double zenithAngleCos ){
           
         // Scales the cosine by 1000. Negative cosines give negative values; they are not clamped.
         double insolationPerSquareMeter = zenithAngleCos * 1000;
        
         return insolationPerSquareMeter;
    }
     
    public static double calcSolarInsolation( double dayOfYear, double hourOfTheDay, double latitudeInDeg ){
        
        // Chains hour angle, declination and zenith cosine. Day 80 at noon on latitude 0 gives a
        // cosine of about 0.99996, so about 1000.
        double insolationPerSquareMeter =  calcZenithAngle( calcHourAngle( hourOfTheDay ),
        							   calcDeclinationAngle( dayOfYear ),
                                       Math.toRadians( latitudeInDeg ) );
        
        insolationPerSquareMeter = calcSolarInsolation( insolationPerSquareMeter );
        
        return insolationPerSquareMeter;
    }
    
    /** 
     * Check if two line segments intersect (bounds included).
     * @param seg1p1 - line 1, endpoint 1
     * @param seg1p2 - line 1, endpoint 2
     * @param seg2p1 - line 2, endpoint 1
     * @param seg2p2 - line 2, endpoint 2
     *  
     */
    public static boolean linesIntesect( FPoint seg1p1, FPoint seg1p2, FPoint seg2p1, FPoint seg2p2 ){
    	// Any null endpoint makes the test false.
    	boolean result = ( (seg1p1 == null) || (seg1p2 == null) || (seg2p1 == null) || (seg2p2 == null) );
    	
    	if( result ){
    		return false;
    	}
    	
    	int a1 = calcLineOrientaion(seg1p1, seg1p2, seg2p1);
    	int a2 = calcLineOrientaion(seg1p1, seg1p2, seg2p2);
    	int b1 = calcLineOrientaion(seg2p1, seg2p2, seg1p1);
    	int b2 = calcLineOrientaion(seg2p1, seg2p2, seg1p2);
    	
    	// In the general case, each segment's endpoints lie on opposite sides of the other.
    	// Otherwise a collinear endpoint lying within the other segment's box counts, so touching
    	// ends and overlaps intersect. (0,0)-(4,4) against (0,4)-(4,0) gives true.
    	result = ( !( a1 == a2 || b1 == b2 ) || 
    			// Special condition, lines are collinear, might appear like they are intersecting.
    			( 
    				( a1 == 0 && onSegment( seg1p1, seg2p1, seg1p2 ) ) || 
    				( a2 == 0 && onSegment( seg1p1, seg2p2, seg1p2 ) ) ||
    				(( b1 == 0 ) && onSegment( seg2p1, seg1p1, seg2p2 )) ||
    				(( b2 == 0 ) && onSegment( seg2p1, seg1p2, seg2p2 )) 
    			) ); 
    	
    	return result;
    }
    
    public static FPoint calcLineIntersectionPoint( FPoint p1, FPoint p2, FPoint p3, FPoint p4 ) {
    	
    	// The bounded test runs first, so segments that would only meet when extended return null.
    	if (!linesIntesect(p1, p2, p3, p4)) {
            return null;
        }
    	
    	double x1 = p1.x;
    	double y1 = p1.y;
    	double x2 = p2.x;
    	double y2 = p2.y;
    	double x3 = p3.x;
    	double y3 = p3.y;
    	double x4 = p4.x;
    	double y4 = p4.y;
    	
        double den = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        
        // A near-zero determinant means parallel lines. Collinear overlapping segments pass
        // linesIntesect yet still return null here.
        if( Math.abs( den ) < 0.000000001 ){ return null; }
        
        // Computed in double and cast to float. (0,0)-(4,4) with (0,4)-(4,0) gives den -32, x
        // -64/-32 = 2 and y 2.
        float x = (float)(((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / den);
        float y = (float)(((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / den);

        return new FPoint( x, y );
    }
    
    /**
     * @param p
     * @param q
     * @param r
     * @return 0, if p, q and r are collinear, 1, if clockwise, 2 - counterclockwise
     */
    private static int calcLineOrientaion( FPoint p, FPoint q, FPoint r ) {
        // The cross product of pq and qr. Values within 1e-9 of zero count as collinear.
        double val = (q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y);
        
        if( Math.abs( val ) < 0.000000001 ){
        	return 0;       // colinear
        }

        return ( val > 0 )? 1 : 2; // clock or counterclock wise
    }
    
    // Check if point q is on segment pr, given that, p, q and r are linear.
    private static boolean onSegment(FPoint p, FPoint q, FPoint r) {
        // Only a bounding-box check, so it is correct only once collinearity is known. Bounds are
        // inclusive, so shared endpoints count.
        if (q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) &&
            q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y))
           return true;

        return false;
    }
    
    /**
     * Check if segment a to b crosses way through way through rect (x1,y1,width,height).
     * @param a
     * @param b
     * @param s
     * @param width
     * @param height
     * @return
     */
    public static boolean lineIntersectsRect( FPoint a, FPoint b, FPoint s, float width, float height )
    {	
    	// s is the rectangle's minimum corner; the box spans x1 to x2 and y1 to y2.
    	float x1 = s.x;
    	float x2 = s.x + width;
    	
    	float y1 = s.y;
    	float y2 = s.y + height;
    	
    	// Min and max already inside limits...
    	if( (Math.max(a.x, b.x) < x1) || (Math.min(a.x, b.x) > x2) 
    			|| (Math.max(a.y, b.y) < y1) || (Math.min(a.y, b.y) > y2) ){
    			return false;
    	}
    	
    	// Any point is already inside limits...
    	if( pointInRect( a , x1, y1, x2 , y2) || pointInRect( b , x1, y1, x2 , y2) ){
    		return true;
    	}
    	
    	FPoint topLeft = new FPoint( x1 , y1 );
    	FPoint topRight = new FPoint( x2 , y1 );
    	FPoint bottomRight = new FPoint( x2 , y2 );
    	FPoint bottomLeft = new FPoint( x1 , y2 );
    	
    	// Otherwise the segment must cross one of the four edges. (-1,5)-(11,5) against s (0,0),
    	// 10×10 crosses the left edge.
    	return ( linesIntesect( a, b, topLeft, topRight ) 
    			|| linesIntesect( a, b, topRight, bottomRight)
    			|| linesIntesect( a, b, bottomRight, bottomLeft) 
    			|| linesIntesect( a, b, bottomLeft, topLeft) );
    }
    
    private static boolean pointInRect( FPoint p, double x1, double y1, double x2, double y2 ){
    	// Bounds are inclusive, so points on an edge count as inside.
    	if( p.x < x1  || p.x > x2 || p.y < y1 || p.y > y2 ){
    		return false;
    	}
    	
    	return true;
    }
}
