/*
 * Builds the shortest curve-straight-curve path between two oriented points, each with a left and
 * a right turning circle. For each of the four circle pairings, getTangents lists the tangent
 * lines between the chosen circles. The matching trajectory method then takes one tangent by a
 * fixed index and builds an arc, a straight leg and another arc, measuring the arcs with
 * getArcLength and the leg with calcDistance. findShortestCSCTrajectory keeps the shortest
 * non-null candidate. main runs this on a fixed list of point pairs and draws the results in a
 * Swing window.
 */
package com.veldabex.algorithms.dubin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**<p> This Class is used to calculate the Dubin's Path between two points, given the points position, angle and radius of the circle for all four possible Dubin's Paths.
 * 	   The shortest of the four Dubin's Paths is then used as the Path between the two given points</p>
 */
public class Dubins {
	/**
	 * Selectors passed to getTangents to pick which circle of each point is joined: R means the
	 * right-turn centre and L the left one. getTangents recognises the first four values; any
	 * other value leaves all centres at zero.
	 */
	private static final int RSR = 1, LSL = 2, RSL = 3, LSR = 4, RLR = 5, LRL = 6;
	
	/**
	 * These hold the points of the latest findShortestCSCTrajectory call, which overwrites them,
	 * so getStartPoint and getEndPoint report that call's inputs.
	 */
	private DubinsPoint sp = new DubinsPoint();
	private DubinsPoint ep = new DubinsPoint();
	ArrayList<DubinsTangents> tan = new ArrayList<DubinsTangents>();
	
	private double turnRatio = 0.1;
	private double V1 = 0.00;
	
	public Dubins(){
		
	}
	
	/**<p>Method used to find the shortest trajectory from the valid trajectories between the two points (Note not all trajectories are valid for each point)</p>
	 * @param startPoint Starting Dubins Point
	 * @param endPoint End Dubins Point
	 * @return DubinsTrajectory The Shortest Trajectory between the two points
	 */
	public DubinsTrajectory findShortestCSCTrajectory(DubinsPoint startPoint, DubinsPoint endPoint){
		DubinsTrajectory sl = null;
		ArrayList<DubinsTangents> rsr = null, lsl = null, rsl = null, lsr = null;
		sp = startPoint;
		ep = endPoint;
		/**Get all four tangents that could exist between the two Dubin's Points*/
		rsr = getTangents(startPoint,endPoint,RSR);
		lsl = getTangents(startPoint,endPoint,LSL);
		rsl = getTangents(startPoint,endPoint,RSL);
		lsr = getTangents(startPoint,endPoint,LSR);

		/**Calculate the trajectory for the RSR, LSL, RSL and LSR tangent paths*/
		DubinsTrajectory rsrTrajectory = RSRTrajectory(rsr,startPoint,endPoint);
		DubinsTrajectory lslTrajectory = LSLTrajectory(lsl,startPoint,endPoint);
		DubinsTrajectory rslTrajectory = RSLTrajectory(rsl,startPoint,endPoint);
		DubinsTrajectory lsrTrajectory = LSRTrajectory(lsr,startPoint,endPoint);

		/**Select the shortest trajectory of the valid calculated trajectories*/
		if(rsrTrajectory != null){
			sl = rsrTrajectory;
		}
		
		if(sl == null){
			if(lslTrajectory != null) sl = lslTrajectory;
		}else{
			if(lslTrajectory != null){
				if(lslTrajectory.getTotalLength() < sl.getTotalLength()){
					sl = lslTrajectory;
				}
			}
		}
		
		if(sl == null){
			if(rslTrajectory != null) sl = rslTrajectory;
		}else{
			if(rslTrajectory != null){
				if(rslTrajectory.getTotalLength() < sl.getTotalLength()){
					sl = rslTrajectory;
				}
			}
		}
		
		if(sl == null){
			if(lsrTrajectory != null) sl = lsrTrajectory;
		}else{
			if(lsrTrajectory != null){
				if(lsrTrajectory.getTotalLength() < sl.getTotalLength()){
					sl = lsrTrajectory;
				}
			}
		}
		
		// Null means none of the four candidates had a tangent at its required index.
		if(sl == null){
			return null;
		}else{/**Add the start and end points for the trajectory*/
			// setPoints attaches the inputs so that callers such as main can read them back from
			// the trajectory.
			sl.setPoints(startPoint, endPoint);
		}
		return sl;
	}
	
	/**
	 * Find the RSR trajectory given the input tangents and start/end points
	 * @param rsr ArrayList object of RSR tangent lines
	 * @param sp The starting Dubins Point
	 * @param ep The ending Dubins Point
	 * @return The RSR trajectory, or null if there is no suitable tangent
	 */
	private DubinsTrajectory RSRTrajectory(ArrayList<DubinsTangents> rsr, DubinsPoint sp, DubinsPoint ep){
		DubinsTrajectory sl = null;
		
		// Uses tangent index 0, which getTangents fills with the first outer tangent (round1 = 1,
		// round2 = 1); the size check only makes sure that index exists.
		if(rsr != null && rsr.size() > 0){
			int n = 0;
			sl = new DubinsTrajectory();
			DubinsControl lcl = new DubinsControl();
			DubinsControl rcl = new DubinsControl();
			DubinsControl scl = new DubinsControl();
			// The first arc runs clockwise (ori false) on the start point's right circle, from the
			// start position to the tangent's first point.
			lcl.setLength(getArcLength(sp.getCXR(),sp.getCYR(),sp.getPosX(),sp.getPosY(),rsr.get(n).getTX1(),rsr.get(n).getTY1(),sp.getRadius(),false));
			lcl.setType(DubinsControl.R);
			lcl.setStartPos(sp.getPosX(),sp.getPosY());
			lcl.setEndPos(rsr.get(n).getTX1(), rsr.get(n).getTY1());
			
			// The length of the straight leg is the Euclidean distance between the two tangent
			// points.
			scl.setLength(calcDistance(rsr.get(n).getTX1(),rsr.get(n).getTY1(),rsr.get(n).getTX2(),rsr.get(n).getTY2()));
			scl.setType(DubinsControl.S);
			scl.setStartPos(rsr.get(n).getTX1(), rsr.get(n).getTY1());
			scl.setEndPos(rsr.get(n).getTX2(), rsr.get(n).getTY2());
			
			// The final arc, also clockwise, runs on the end point's right circle, from the
			// tangent's second point to the end position.
			rcl.setLength(getArcLength(ep.getCXR(),ep.getCYR(),rsr.get(n).getTX2(),rsr.get(n).getTY2(),ep.getPosX(),ep.getPosY(),ep.getRadius(),false));
			rcl.setType(DubinsControl.R);
			rcl.setStartPos(rsr.get(n).getTX2(), rsr.get(n).getTY2());
			rcl.setEndPos(ep.getPosX(),ep.getPosY());
			
			// Controls are added in travel order: arc, straight, arc.
			sl.addControl(lcl);
			sl.addControl(scl);
			sl.addControl(rcl);
		}
		return sl;
	}
	
	/**
	 * Find the LSL trajectory given the input tangents and start/end points
	 * @param lsl ArrayList object of LSL tangent lines
	 * @param sp The starting Dubins Point
	 * @param ep The ending Dubins Point
	 * @return The LSL trajectory, or null if there is no suitable tangent
	 */
	private DubinsTrajectory LSLTrajectory(ArrayList<DubinsTangents> lsl, DubinsPoint sp, DubinsPoint ep){
		DubinsTrajectory sl = null;
		
		// Uses index 1, the second outer tangent (round1 = 1, round2 = -1), with counter-clockwise
		// arcs (ori true) on both left circles.
		if(lsl != null && lsl.size() > 1){
			int n = 1;
			sl = new DubinsTrajectory();
			DubinsControl lcl = new DubinsControl();
			DubinsControl rcl = new DubinsControl();
			DubinsControl scl = new DubinsControl();
			lcl.setLength(getArcLength(sp.getCXL(),sp.getCYL(),sp.getPosX(),sp.getPosY(),lsl.get(n).getTX1(),lsl.get(n).getTY1(),sp.getRadius(),true));
			lcl.setType(DubinsControl.L);
			lcl.setStartPos(sp.getPosX(), sp.getPosY());
			lcl.setEndPos(lsl.get(n).getTX1(), lsl.get(n).getTY1());
			
			scl.setLength(calcDistance(lsl.get(n).getTX1(),lsl.get(n).getTY1(),lsl.get(n).getTX2(),lsl.get(n).getTY2()));
			scl.setType(DubinsControl.S);
			scl.setStartPos(lsl.get(n).getTX1(), lsl.get(n).getTY1());
			scl.setEndPos(lsl.get(n).getTX2(), lsl.get(n).getTY2());
			
			rcl.setLength(getArcLength(ep.getCXL(),ep.getCYL(),lsl.get(n).getTX2(),lsl.get(n).getTY2(),ep.getPosX(),ep.getPosY(),ep.getRadius(),true));
			rcl.setType(DubinsControl.L);
			rcl.setStartPos(lsl.get(n).getTX2(), lsl.get(n).getTY2());
			rcl.setEndPos(ep.getPosX(), ep.getPosY());
			
			sl.addControl(lcl);
			sl.addControl(scl);
			sl.addControl(rcl);
		}
		return sl;
	}

	/**
	 * Find the RSL trajectory given the input tangents and start/end points
	 * @param rsl ArrayList object of RSL tangent lines
	 * @param sp The starting Dubins Point
	 * @param ep The ending Dubins Point
	 * @return The RSL trajectory, or null if there is no suitable tangent
	 */
	private DubinsTrajectory RSLTrajectory(ArrayList<DubinsTangents> rsl, DubinsPoint sp, DubinsPoint ep){
		DubinsTrajectory sl = null;
		
		// Index 2 is the first inner tangent (round1 = -1, round2 = 1) only if the outer pair was
		// also produced; without the outer pair the list has two entries and this returns null.
		if(rsl != null && rsl.size() > 2){
			int n = 2;
			sl = new DubinsTrajectory();
			DubinsControl lcl = new DubinsControl();
			DubinsControl rcl = new DubinsControl();
			DubinsControl scl = new DubinsControl();
			lcl.setLength(getArcLength(sp.getCXR(),sp.getCYR(),sp.getPosX(),sp.getPosY(),rsl.get(n).getTX1(),rsl.get(n).getTY1(),sp.getRadius(),false));
			lcl.setType(DubinsControl.R);
			lcl.setStartPos(sp.getPosX(), sp.getPosY());
			lcl.setEndPos(rsl.get(n).getTX1(), rsl.get(n).getTY1());
			
			scl.setLength(calcDistance(rsl.get(n).getTX1(),rsl.get(n).getTY1(),rsl.get(n).getTX2(),rsl.get(n).getTY2()));
			scl.setType(DubinsControl.S);
			scl.setStartPos(rsl.get(n).getTX1(), rsl.get(n).getTY1());
			scl.setEndPos(rsl.get(n).getTX2(), rsl.get(n).getTY2());
			
			// The end arc switches to the end point's left circle and turns counter-clockwise,
			// giving the right-then-left shape.
			rcl.setLength(getArcLength(ep.getCXL(),ep.getCYL(),rsl.get(n).getTX2(),rsl.get(n).getTY2(),ep.getPosX(),ep.getPosY(),ep.getRadius(),true));
			rcl.setType(DubinsControl.L);
			rcl.setStartPos(rsl.get(n).getTX2(), rsl.get(n).getTY2());
			rcl.setEndPos(ep.getPosX(), ep.getPosY());
			
			sl.addControl(lcl);
			sl.addControl(scl);
			sl.addControl(rcl);
		}
		return sl;
	}
	
	/**
	 * Find the LSR trajectory given the input tangents and start/end points
	 * @param lsr ArrayList object of LSR tangent lines
	 * @param sp The starting Dubins Point
	 * @param ep The ending Dubins Point
	 * @return The LSR trajectory, or null if there is no suitable tangent
	 */
	private DubinsTrajectory LSRTrajectory(ArrayList<DubinsTangents> lsr, DubinsPoint sp, DubinsPoint ep){
		DubinsTrajectory sl = null;
		
		// Index 3 is the second inner tangent (round1 = -1, round2 = -1); the list reaches four
		// entries only when both the outer and the inner pairs exist.
		if(lsr != null && lsr.size() > 3){
			int n = 3;
			sl = new DubinsTrajectory();
			DubinsControl lcl = new DubinsControl();
			DubinsControl rcl = new DubinsControl();
			DubinsControl scl = new DubinsControl();
			lcl.setLength(getArcLength(sp.getCXL(),sp.getCYL(),sp.getPosX(),sp.getPosY(),lsr.get(n).getTX1(),lsr.get(n).getTY1(),sp.getRadius(),true));
			lcl.setType(DubinsControl.L);
			lcl.setStartPos(sp.getPosX(), sp.getPosY());
			lcl.setEndPos(lsr.get(n).getTX1(), lsr.get(n).getTY1());
			
			scl.setLength(calcDistance(lsr.get(n).getTX1(),lsr.get(n).getTY1(),lsr.get(n).getTX2(),lsr.get(n).getTY2()));
			scl.setType(DubinsControl.S);
			scl.setStartPos(lsr.get(n).getTX1(), lsr.get(n).getTY1());
			scl.setEndPos(lsr.get(n).getTX2(), lsr.get(n).getTY2());
			
			// The start arc is counter-clockwise on the left circle; the end arc is clockwise on
			// the right circle.
			rcl.setLength(getArcLength(ep.getCXR(),ep.getCYR(),lsr.get(n).getTX2(),lsr.get(n).getTY2(),ep.getPosX(),ep.getPosY(),ep.getRadius(),false));
			rcl.setType(DubinsControl.R);
			rcl.setStartPos(lsr.get(n).getTX2(), lsr.get(n).getTY2());
			rcl.setEndPos(ep.getPosX(), ep.getPosY());
			
			sl.addControl(lcl);
			sl.addControl(scl);
			sl.addControl(rcl);
		}
		return sl;
	}

	/**
	 * Function to find the tangent lines between the RSR, LSL, RSL, and LSR circles of the input points
	 * @param sp Starting Dubins Point
	 * @param ep End Dubins Point
	 * @param idx Used to determine the RSR, LSL, RSL or LSR index value
	 * @return ArrayList object of tangent lines between the two given Dubins Points
	 */
	private ArrayList<DubinsTangents> getTangents(DubinsPoint sp, DubinsPoint ep, int idx){
		// tList stays null for the early return below, and callers treat null as no tangent.
		ArrayList<DubinsTangents> tList = null;
		double x01 = 0,y01 = 0,x02 = 0,y02 = 0;
		
		// Picks the two circle centres to join; an unrecognised idx leaves all four coordinates at
		// zero.
		if(idx == RSR){
			x01 = sp.getCXR();
			y01 = sp.getCYR();
			x02 = ep.getCXR();
			y02 = ep.getCYR();
		}else if(idx == LSL){
			x01 = sp.getCXL();
			y01 = sp.getCYL();
			x02 = ep.getCXL();
			y02 = ep.getCYL();
		}else if(idx == RSL){
			x01 = sp.getCXR();
			y01 = sp.getCYR();
			x02 = ep.getCXL();
			y02 = ep.getCYL();
		}else if(idx == LSR){
			x01 = sp.getCXL();
			y01 = sp.getCYL();
			x02 = ep.getCXR();
			y02 = ep.getCYR();
		}
		
		// Squared distance between the centres; the test below compares it with both squared and
		// unsquared radius terms.
		double dist = Math.pow(y02 - y01, 2.0) + Math.pow(x02 - x01, 2.0); //distance squared
		/**If one of the circles of the two points are equal or contained within the other circle no valid tangent will be found*/
		if(dist == 0 || (dist < Math.pow(sp.getRadius() - ep.getRadius(), 2) && dist != Math.max(sp.getRadius(), ep.getRadius()) && dist < Math.max(sp.getRadius(), ep.getRadius()))){
			return tList;
		}
		
		tList = new ArrayList<DubinsTangents>();
		
	    // Coincident centres were rejected above, so dist is positive here.
	    dist = Math.sqrt(dist);
	    double ux = (x02 - x01) / dist;
	    double uy = (y02 - y01) / dist;
	    // round1 = 1 gives the two outer tangents, with both circles on the same side of the line;
	    // round1 = -1 gives the two inner tangents, which cross between the circles. The outer
	    // ones are added first, so a full list reads outer, outer, inner, inner.
	    for (int round1 = 1; round1 >= -1; round1 = round1 - 2){
	        // c is the cosine of the angle between the centre line and the tangent's normal.
	        // Example: radii 20 and centres 100 apart give c = 0 for the outer tangents and 0.4
	        // for the inner ones; the inner pair is skipped when the centres are closer than 40.
	        double c = (sp.getRadius() - round1*ep.getRadius()) / dist;
	        if( c*c > 1.0 ){
	        	continue;
	        }
	        // The max keeps rounding from taking the root of a slightly negative number when c*c
	        // is at 1.
	        double h = Math.sqrt( Math.max(0.0, 1.0 - c*c) );
	        for (int round2 = 1; round2 >= -1; round2 = round2 - 2 ){
	             // Rotates the unit centre vector u by the angle whose cosine is c, to one side or
	             // the other according to round2, giving the unit normal n shared by both tangent
	             // points.
	             double nx = ux * c - round2*h*uy;
	             double ny = uy * c + round2*h*ux;
	             double xm1 = x01 + sp.getRadius()*nx;
	             double ym1 = y01 + sp.getRadius()*ny;
	             // For inner tangents, round1 = -1 puts the second point on the far side of its
	             // circle, along -n.
	             double xm2 = x02 + round1*ep.getRadius()*nx;
	             double ym2 = y02 + round1*ep.getRadius()*ny;
	             tList.add(new DubinsTangents(xm1,ym1,xm2,ym2));
	        }
	    }
	    
		return tList;
	}

	/**
	 * Function to get the length of an arc given the coordinates of the circle it is contained within and the input orientation
	 * @param x X Coordinate of the circle center
	 * @param y Y Coordinate of the circle center
	 * @param xm1 X Coordinate for start point of arc
	 * @param ym1 Y Coordinate for start point of arc
	 * @param xm2 X Coordinate for end point of arc
	 * @param ym2 Y Coordinate for end point of arc
	 * @param r Radius of arc
	 * @param ori true for left turn or counter clockwise, false for right turn or clockwise
	 * @return double length of the arc provided
	 */
	private double getArcLength(double x, double y, double xm1, double ym1, double xm2, double ym2, double r, boolean ori){
		double arc = 0.00;
		double theta = 0.00;
			
		// The difference of the two points' atan2 angles about the centre lies in the open range
		// (-2π, 2π).
		theta = Math.atan2(ym2-y,xm2-x) - Math.atan2(ym1-y,xm1-x);
			
		// Wraps the sweep to match the turn: a left turn needs a positive sweep and a right turn a
		// negative one. The 1e-6 tolerance keeps a near-zero sweep at zero instead of turning it
		// into a full circle. Example: a start angle of 3.0 and an end angle of -3.0 give theta
		// -6.0; for a left turn this becomes about 0.283, so with r = 20 the arc is about 5.66.
		if( theta < -0.000001 && ori ){
			theta += 2*Math.PI;
		}else if( theta > 0.000001 && !ori ){
			theta -= 2*Math.PI;
		}
		// The absolute value turns a right turn's negative sweep into a positive length.
		arc = Math.abs(theta * r);
		return arc;
	}

	/**
	 * Function to get the distance between two points
	 * @param xm1 X coordinate of point 1
	 * @param ym1 Y coordinate of point 1
	 * @param xm2 X coordinate of point 2
	 * @param ym2 Y coordinate of point 2
	 * @return double representing distance
	 */
	private double calcDistance(double xm1, double ym1, double xm2, double ym2){
		return Math.sqrt(Math.pow(ym2-ym1, 2.0) + Math.pow(xm2-xm1, 2.0));
	}
	
	public DubinsPoint getStartPoint(){
		return sp;
	}
	
	public DubinsPoint getEndPoint(){
		return ep;
	}
	
	public ArrayList<DubinsTangents> getTangents(){
		return tan;
	}
	
	/**<p>Test the Dubin's Path Algorithm with the points in the input pnts variable</p> 
	 * @param arg
	 */
	public static void main(String arg[]){
		Dubins d = new Dubins();
		ArrayList<DubinsTrajectory> dlist = new ArrayList<DubinsTrajectory>();

		// Each line holds six space-separated numbers: start x, start y, start heading, end x, end
		// y, end heading. Headings are radians, as cos and sin use them below.
		String[] pnts = ("643.4656372070312 731.4169921875 0.0 619.5444658767457 733.3605873580857 3.0605207410446313\r\n" + 
		"619.5444658767457 733.3605873580857 0.0 559.3867709436965 738.2484000713957 0.0\r\n" + 
		"559.3867709436965 738.2484000713957 0.0 533.5220044428253 716.2708239116959 -1.6518682393400606\r\n" + 
		"533.5220044428253 716.2708239116959 -1.6518682393400606 502.9435951705857 339.9211713302856 -1.6518682393400606\r\n" + 
		"502.9435951705857 339.9211713302856 -1.6518682393400606 524.7940809015604 312.8628493740336 -0.13108973931794665\r\n" + 
		"524.7940809015604 312.8628493740336 -0.13108973931794665 970.2059190984396 254.13715062596637 -0.13108973931794665\r\n" + 
		"970.2059190984396 254.13715062596637 -0.13108973931794665 977.029436071467 234.02943843157877 3.9269907474517822\r\n" + 
		"977.029436071467 234.02943843157877 3.9269907474517822 1083.7493896484375 321.4978332519531 3.9269907474517822").split("\r\n");
		for(int i=0;i < pnts.length;i++){
			String[] s = pnts[i].split(" ");
			
			double psX = Double.valueOf(s[0]);
			double psY = Double.valueOf(s[1]);
			double oriS = Double.valueOf(s[2]);
			double psE = Double.valueOf(s[3]);
			double pyE = Double.valueOf(s[4]);
			double oriE = Double.valueOf(s[5]);
			
			// Both points use turning radius 20, and any null result is added to the list as it
			// is.
			dlist.add(d.findShortestCSCTrajectory(new DubinsPoint(psX,psY,oriS,20),new DubinsPoint(psE,pyE,oriE,20)));
		}
		
		// Draws onto a 3000 by 3000 image filled with white, which the panel paints later.
		BufferedImage bi = new BufferedImage(3000,3000,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, 3000, 3000);
		
		Iterator<DubinsTrajectory> it = dlist.iterator();
		int cnt = 0;
		while(it.hasNext()){
			DubinsTrajectory dt = it.next();
			DubinsPoint sp = dt.getStartPoint();
			DubinsPoint ep = dt.getEndPoint();
			cnt++;
			g2d.setColor(Color.BLACK);
			// Black outlines of all four turning circles, labelled with the 1-based pair number at
			// the start point's left centre.
			g2d.draw(new Ellipse2D.Double(sp.getCXL()-sp.getRadius(),sp.getCYL()-sp.getRadius(),sp.getRadius()*2.0,sp.getRadius()*2.0));
			g2d.draw(new Ellipse2D.Double(sp.getCXR()-sp.getRadius(),sp.getCYR()-sp.getRadius(),sp.getRadius()*2.0,sp.getRadius()*2.0));
			g2d.draw(new Ellipse2D.Double(ep.getCXL()-ep.getRadius(),ep.getCYL()-ep.getRadius(),ep.getRadius()*2.0,ep.getRadius()*2.0));
			g2d.draw(new Ellipse2D.Double(ep.getCXR()-ep.getRadius(),ep.getCYR()-ep.getRadius(),ep.getRadius()*2.0,ep.getRadius()*2.0));
			g2d.drawString(""+cnt, (int)sp.getCXL(), (int)sp.getCYL());

			g2d.setColor(Color.GREEN);
			g2d.drawLine((int)sp.getPosX(), (int)sp.getPosY(), (int)(sp.getPosX() + 25 * Math.cos(sp.getRotation())), (int) (sp.getPosY() + 25 * Math.sin(sp.getRotation())));
			g2d.setColor(Color.BLUE);
			g2d.drawLine((int)ep.getPosX(), (int)ep.getPosY(), (int)(ep.getPosX() + 25 * Math.cos(ep.getRotation())), (int) (ep.getPosY() + 25 * Math.sin(ep.getRotation())));
			// Red stays the current colour, so the straight legs drawn below are red too.
			g2d.setColor(Color.RED);
			g2d.drawOval((int)sp.getPosX()-5, (int)sp.getPosY()-5, 10, 10);
			g2d.drawOval((int)ep.getPosX()-5, (int)ep.getPosY()-5, 10, 10);
			Iterator<DubinsControl> cit = dt.getControls().iterator();
			while(cit.hasNext()){
				DubinsControl dc = cit.next();

				// Only the straight segments are drawn
				if(dc.getType() == DubinsControl.R){
				}else if(dc.getType() == DubinsControl.L){
				}else if(dc.getType() == DubinsControl.S){
					// Casting to int truncates coordinates toward zero.
					g2d.drawLine((int)dc.getStartX(), (int)dc.getStartY(), (int)dc.getEndX(), (int)dc.getEndY());
				}
			}
		}
		
		g2d.dispose();
		JPanel jp = new JPanel(){
			@Override
			protected void paintComponent(Graphics g){
				super.paintComponent(g);
				// Paints the prebuilt image; nothing is recomputed when the panel repaints.
				g.drawImage(bi, 0, 0, null);
			}
		};
		jp.setPreferredSize(new Dimension(3000,3000));
		
		JFrame frm = new JFrame();
		frm.setSize(3000,3000);
		frm.getContentPane().add(jp, BorderLayout.CENTER);
		frm.setLocationRelativeTo(null);
		// pack resizes the frame to fit the panel's preferred size, replacing the earlier setSize.
		frm.pack();
		frm.setVisible(true);
	}
}
