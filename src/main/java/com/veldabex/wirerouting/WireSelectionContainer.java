/*
 * Holds the state of a selection on one wire: up to two segments, each given by a start and end
 * point, plus flags that callers set to steer how a drag moves the points. After setting the
 * segments, callers run revalidateSelection. It rebuilds the selected and middle point lists from
 * the wire's point order and decides whether each segment runs along X or Y. The list getters
 * return the live lists, which are cleared and refilled on each revalidation.
 */
package com.veldabex.wirerouting;

import com.veldabex.containers.FPoint;
import com.veldabex.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class WireSelectionContainer
{
	/**
	 * Shared by all instances and returned from getTotalPoints whenever no wire is set.
	 */
	private static final List<FPoint> empty_list=new ArrayList<FPoint>(0);

	private Wire wire=null;
	private List<FPoint> selectedPoints=null;
	private List<FPoint> middlePoints=null;
	
	/**
	 * Segment 1 endpoints are a1 and b1, segment 2 endpoints are a2 and b2; they are matched
	 * against the wire's points by reference, not by coordinates.
	 */
	private FPoint a1=null,b1=null;
	private FPoint a2=null,b2=null;
	
	/**
	 * Axis flags for each segment, recomputed only by revalidateSelection.
	 */
	private boolean sameX1=false,sameY1=false;
	private boolean sameX2=false,sameY2=false;
	private boolean endPointLocked1=false;
	private boolean endPointLocked2=false;
	private boolean extraPointInjected=false;
	private boolean sector1FreeMove=false;
	private boolean sector2FreeMove=false;
	private boolean allMove=false;
	
	private int moveType=0;
	
	public WireSelectionContainer(Wire _wire)
	{
		selectedPoints = new ArrayList<FPoint>();
		middlePoints = new ArrayList<FPoint>();
		wire = _wire;
	}
	
	public Wire getWire()
	{
		return wire;
	}
	
	public void setSegment1(FPoint _a1,FPoint _b1)
	{
		a1 = _a1;
		b1 = _b1;
	}
	
	public void setSegment2(FPoint _a2,FPoint _b2)
	{
		a2 = _a2;
		b2 = _b2;
	}
	
	public List<FPoint> getTotalPoints()
	{
		if(wire==null)
			return empty_list;
		
		return wire.getPoints();
	}
	
	public List<FPoint> getMiddlePoints()
	{
		return middlePoints;
	}
	
	public List<FPoint> getSelectedPoints()
	{
		return selectedPoints;
	}
	
	public FPoint getA1()
	{
		return a1;
	}
	
	public FPoint getB1()
	{
		return b1;
	}
	
	public FPoint getA2()
	{
		return a2;
	}
	
	public FPoint getB2()
	{
		return b2;
	}
	
	/**
	 * Run after setSegment1 or setSegment2; with neither a1 nor a2 set it leaves both lists empty
	 * and the axis flags unchanged.
	 */
	public void revalidateSelection()
	{
		selectedPoints.clear();
		middlePoints.clear();
		
		if(a1==null && a2==null)
			return;
			
		List<FPoint> totalPoints=getTotalPoints();
		
		FPoint point;
		
		boolean adding=false;
		
		// With both segments set, copy the wire's run of points in wire order, from the first of
		// a1 or b1 met through a2, or through b2 when it is set. Example: points P0..P4 with
		// a1=P1, b1=P2, a2=P3, b2=P4 selects P1..P4 with no middle points; with a2=P4 and b2 null,
		// P3 becomes a middle point.
		if(a1!=null && a2!=null)
		{
			for(int i = 0; i < totalPoints.size(); i++)
			{
				point = totalPoints.get(i);
				
				if(point==a1 || point==b1)
				{
					adding=true;
				}
				
				if(adding==true)
				{
					selectedPoints.add(point);
					
					if(point!=a1 && point!=b1 && point!=a2 && point!=b2)
					{
						middlePoints.add(point);
					}
				}
					
				// The stop check runs after the add, so the closing point itself is kept in
				// selectedPoints.
				if(b2==null)
				{
					if(point==a2)
					{
						adding=false;
					}
				}else
				{
					if(point==b2)
					{
						adding=false;
					}
				}
				
				
				
			}
		}else
		if(a1==null)
		{
			// Only one segment is set, so the selection is just its endpoints and there are no
			// middle points.
			selectedPoints.add(a2);
			
			if(b2!=null)
			{
				selectedPoints.add(b2);
			}
		}else
		{
			selectedPoints.add(a1);
			
			if(b1!=null)
			{
				selectedPoints.add(b1);
			}
		}
		
		// Tolerance, in the units of the point coordinates, within which two coordinates count as
		// equal.
		double s=0.01;
		
		sameX1 = GeoUtils.pointsHaveSameX(a1,b1,s);
		sameY1 = GeoUtils.pointsHaveSameY(a1,b1,s);
		
		sameX2 = GeoUtils.pointsHaveSameX(a2,b2,s);
		sameY2 = GeoUtils.pointsHaveSameY(a2,b2,s);
		
		FPoint po;
		
		// Both flags true means a1 and b1 coincide within the tolerance, so the direction comes
		// from b1 and the point before it: sharing Y sets sameX1, otherwise sameY1. With no
		// earlier point both flags stay true.
		if(sameX1==true && sameY1==true)
		{
			po = wire.getBeforePoint(b1);
			
			if(po!=null)
			{
				if(GeoUtils.pointsHaveSameY(b1,po,s)==true)
				{
					sameX1=true;
					sameY1=false;
				}else
				{
					sameX1=false;
					sameY1=true;
				}
			}
		}
		
		// Same tie-break for segment 2, using the point after b2 instead.
		if(sameX2==true && sameY2==true)
		{
			po = wire.getNextPoint(b2);
			
			if(po!=null)
			{
				if(GeoUtils.pointsHaveSameY(b2,po,s)==true)
				{
					sameX2=true;
					sameY2=false;
				}else
				{
					sameX2=false;
					sameY2=true;
				}
			}
		}
		
		
	}
	
	public boolean getSameXSector1()
	{
		return sameX1;
	}
	public boolean getSameYSector1()
	{
		return sameY1;
	}
	
	public boolean getSameXSector2()
	{
		return sameX2;
	}
	public boolean getSameYSector2()
	{
		return sameY2;
	}
	
	public boolean isEndPointLocked1()
	{
		return endPointLocked1;
	}
	
	public boolean isEndPointLocked2()
	{
		return endPointLocked2;
	}
	
	public void setEndPointLocked1(boolean _locked)
	{
		endPointLocked1 = _locked;
	}
	
	public void setEndPointLocked2(boolean _locked)
	{
		endPointLocked2 = _locked;
	}
	
	public boolean isExtraPointInjected()
	{
		return extraPointInjected;
	}
	
	public void pointInjectionComplete(boolean _complete)
	{
		extraPointInjected = _complete;
	}
	
	public boolean getSector1FreeMove()
	{
		return sector1FreeMove;
	}
	
	public boolean getSector2FreeMove()
	{
		return sector2FreeMove;
	}
	
	public void setSector1FreeMove(boolean sector_free_move)
	{
		sector1FreeMove = sector_free_move;
	}
	
	public void setSector2FreeMove(boolean sector_free_move)
	{
		sector2FreeMove = sector_free_move;
	}
	
	public boolean allPointsMove()
	{
		return allMove;
	}
	
	public void setAllPointMove(boolean _move)
	{
		allMove = _move;
	}

	/**
	 * Prints the whole state to standard output, followed by a blank line.
	 */
	public void debugContainer()
	{
		System.out.println("Total points: "+getTotalPoints());
		System.out.println("Selected points: "+selectedPoints);
		System.out.println("Middle points: "+middlePoints);
		System.out.println("A1: "+a1+" B1: "+b1);
		System.out.println("A2: "+a2+" B2: "+b2);
		System.out.println("End locked1: "+endPointLocked1+" End locked2: "+endPointLocked2);
		System.out.println("Sector1 free move: "+sector1FreeMove+" Sector2 free move: "+sector2FreeMove);
		System.out.println("ExtraPointInjected: "+extraPointInjected);
		System.out.println("");
	}
	
	public void setMoveType(int _moveType)
	{
		moveType = _moveType;
	}
	
	public int getMoveType()
	{
		return moveType;
	}
	
	public String toString()
	{
		return "Total points: "+getTotalPoints()+" selected points: "+selectedPoints+" middle points: "+middlePoints+" A1: "+a1+" B1: "+b1+" A2: "+a2+" B2: "+b2;
	}
}
