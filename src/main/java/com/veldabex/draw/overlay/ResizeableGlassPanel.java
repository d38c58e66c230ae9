/*
 * Draws an editable frame made of a rectangle and up to eleven round handles, and turns pointer
 * drags on those handles into resize, rotate and stretch-move edits of the rectangle. The type
 * bitmask picks which handle groups are shown. updatePanel recomputes every handle position from
 * the rectangle's position, size, anchor and rotation, so it must run after each rectangle change
 * for hit tests to match what is drawn. Callers hit-test a point with checkForCollition to get a
 * direction constant. They then pass that direction and the pointer delta to performResize,
 * performResizeAspectRatio or performRotate, which edit the rectangle and refresh the handles.
 */
package com.veldabex.draw.overlay;

import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;
import com.veldabex.draw.DNCircle;
import com.veldabex.draw.DNLayer;
import com.veldabex.draw.DNRect;
import com.veldabex.utils.GeneralUtils;
import com.veldabex.utils.SSResources;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

public class ResizeableGlassPanel extends DNLayer
{
	//Direction Constants
	public static final int DIR_E=1,DIR_SE=2,DIR_S=3,DIR_SW=4,DIR_W=5,DIR_NW=6,DIR_N=7,DIR_NE=8,
							DIR_ME = 9, DIR_MW = 10, DIR_ROT = 11;
	//Type constants
	public static int ACTIVE_HORIZONTAL=1, ACTIVE_VERTICAL=2, ACTIVE_SIDES=4,
						ACTIVE_BORDER=8,ACTIVE_ROTATE=16,ACTIVE_ALL=31,
						ACTIVE_MOVE = 32;
	//Main rectangle
	private DNRect rect = new DNRect();
	//Circle notes
	private DNCircle nc = new DNCircle(),nwc = new DNCircle(), nec = new DNCircle(),
			ec = new DNCircle(), wc = new DNCircle(), sc = new DNCircle(),
			swc = new DNCircle(), sec = new DNCircle(), rc = new DNCircle(),
			mwc = new DNCircle(), mec = new DNCircle();
	
	/**
	 * Bitmask of ACTIVE_* flags; ACTIVE_ALL (31) sets the five low bits but not ACTIVE_MOVE (32),
	 * so the stretch-move handles stay hidden unless that bit is added.
	 */
	private int type = ACTIVE_ALL;
	/**
	 * Both flags are derived only in setType, so they read false until setType has been called,
	 * even though type starts as ACTIVE_ALL.
	 */
	private boolean resizeEnable = false;
	private boolean rotateEnable = false;
	/**
	 * Lower bound for width and height used by performResize; at 0 by 0 it never clamps a positive
	 * size.
	 */
	private Dimension minDims = new Dimension(0,0);
	/**
	 * The one result object that performResize returns on every call; it holds the position shift
	 * of the last applied resize, and early returns hand back the earlier value unchanged.
	 */
	private FPoint tempPos = new FPoint();
	public ResizeableGlassPanel()
	{
		super("ResizeableGlassPanel",1000);
		initComponents();
	}
	/**
	 * Gives every handle a higher z-order than the rectangle, a centred anchor (so a handle's
	 * position is its centre) and a 10 by 10 filled white circle, then registers all of them as
	 * notes of this layer.
	 */
	private void initComponents()
	{
		//Set the layers and their visibility
		rect.setZOrder(10);
		nc.setZOrder(11);
		nwc.setZOrder(11);
		nec.setZOrder(11);
		ec.setZOrder(11);
		wc.setZOrder(11);
		sc.setZOrder(11);
		swc.setZOrder(11);
		sec.setZOrder(11);
		rc.setZOrder(11);
		mwc.setZOrder(11);
		mec.setZOrder(11);
		rect.setAlpha(0.8f);
		nc.setAlpha(0.8f);
		nwc.setAlpha(0.8f);
		nec.setAlpha(0.8f);
		ec.setAlpha(0.8f);
		wc.setAlpha(0.8f);
		sc.setAlpha(0.8f);
		swc.setAlpha(0.8f);
		sec.setAlpha(0.8f);
		rc.setAlpha(0.8f);
		mwc.setAlpha(0.8f);
		mec.setAlpha(0.8f);
		rect.setAnchor(0.5f,0.5f);
		nc.setAnchor(0.5f,0.5f);
		nwc.setAnchor(0.5f,0.5f);
		nec.setAnchor(0.5f,0.5f);
		ec.setAnchor(0.5f,0.5f);
		wc.setAnchor(0.5f,0.5f);
		sc.setAnchor(0.5f,0.5f);
		swc.setAnchor(0.5f,0.5f);
		sec.setAnchor(0.5f,0.5f);
		rc.setAnchor(0.5f,0.5f);
		mwc.setAnchor(0.5f,0.5f);
		mec.setAnchor(0.5f,0.5f);
		rect.setScaleable(false);
		nc.setScaleable(false);
		nwc.setScaleable(false);
		nec.setScaleable(false);
		ec.setScaleable(false);
		wc.setScaleable(false);
		sc.setScaleable(false);
		swc.setScaleable(false);
		sec.setScaleable(false);
		rc.setScaleable(false);
		
		rect.setFill(false);
		rect.setColor(Color.BLACK);
		nc.setFill(true);
		nc.setColor(Color.WHITE);
		nc.setStrokeSize(1);
		// checkForCollition reuses this 10 by 10 box, centred on the handle's position, as the hit
		// area.
		nc.setBoundingBox(10.0f, 10.0f);
		nwc.setFill(true);
		nwc.setColor(Color.WHITE);
		nwc.setStrokeSize(1);
		nwc.setBoundingBox(10.0f, 10.0f);
		nec.setFill(true);
		nec.setColor(Color.WHITE);
		nec.setStrokeSize(1);
		nec.setBoundingBox(10.0f, 10.0f);
		ec.setFill(true);
		ec.setColor(Color.WHITE);
		ec.setStrokeSize(1);
		ec.setBoundingBox(10.0f, 10.0f);
		wc.setFill(true);
		wc.setColor(Color.WHITE);
		wc.setStrokeSize(1);
		wc.setBoundingBox(10.0f, 10.0f);
		sc.setFill(true);
		sc.setColor(Color.WHITE);
		sc.setStrokeSize(1);
		sc.setBoundingBox(10.0f, 10.0f);
		swc.setFill(true);
		swc.setColor(Color.WHITE);
		swc.setStrokeSize(1);
		swc.setBoundingBox(10.0f, 10.0f);
		sec.setFill(true);
		sec.setColor(Color.WHITE);
		sec.setStrokeSize(1);
		sec.setBoundingBox(10.0f, 10.0f);
		rc.setFill(true);
		rc.setColor(Color.WHITE);
		rc.setStrokeSize(1);
		rc.setBoundingBox(10.0f, 10.0f);
		mwc.setFill(true);
		mwc.setColor(Color.WHITE);
		mwc.setStrokeSize(1);
		mwc.setBoundingBox(10.0f, 10.0f);
		mec.setFill(true);
		mec.setColor(Color.WHITE);
		mec.setStrokeSize(1);
		mec.setBoundingBox(10.0f, 10.0f);
		addNote(rect);
		addNote(nc);
		addNote(nwc);
		addNote(nec);
		addNote(ec);
		addNote(sc);
		addNote(wc);
		addNote(swc);
		addNote(sec);
		addNote(rc);
		addNote(mwc);
		addNote(mec);
	}
	
	public boolean isResizeEnable() {
		return resizeEnable;
	}
	public boolean isRotateEnable() {
		return rotateEnable;
	}
	/**
	 * Enables resizing for any of the horizontal, vertical, sides or move bits, and rotating for
	 * the rotate or move bit. Handle visibility is not refreshed here; that waits until the next
	 * updatePanel call.
	 */
	public void setType(int type)
	{
		this.type = type;
		resizeEnable = false;
		rotateEnable = false;
		if((type & ACTIVE_HORIZONTAL) == ACTIVE_HORIZONTAL || (type & ACTIVE_VERTICAL) == ACTIVE_VERTICAL ||
				(type & ACTIVE_SIDES) == ACTIVE_SIDES || (type & ACTIVE_MOVE) == ACTIVE_MOVE)
		{
			resizeEnable = true;
		}
		if((type & ACTIVE_ROTATE) == ACTIVE_ROTATE || (type & ACTIVE_MOVE) == ACTIVE_MOVE)
		{
			rotateEnable = true;
		}
		// The border bit only controls whether the rectangle outline is drawn; the handles depend
		// on the other bits.
		rect.setDrawable((type & ACTIVE_BORDER) == ACTIVE_BORDER);
	}
	/**
	 * These setters refresh the handles with zoom 1, so the rotation handle sits 13 units above
	 * the top edge until updatePanel is called with the real zoom.
	 */
	public void setPosition(float x, float y)
	{
		rect.setPosition(x, y);
		updatePanel(1);
	}
	public void setSize(float width, float height)
	{
		rect.setBoundingBox(width, height);
		updatePanel(1);
	}
	public void setBBox(float x, float y, float width, float height)
	{
		rect.setPosition(x, y);
		rect.setBoundingBox(width, height);
		updatePanel(1);
	}
	public void setBBox(float x, float y, float width, float height, float rotation, float scale)
	{
		rect.setPosition(x, y);
		rect.setBoundingBox(width, height);
		rect.setRotation(rotation);
		updatePanel(scale);
	}
	/**
	 * Keeps the caller's Dimension object itself, so later changes to it change the bound. null
	 * resets the currently held object to 0 by 0.
	 */
	public void setMinimumSize(Dimension size)
	{
		if(size==null)
		{
			minDims.setSize(0, 0);
			return;
		}
		minDims = size;
	}
	/**
	 * Updates the inherited anchor and the rectangle's anchor without refreshing the handles; call
	 * updatePanel afterwards.
	 */
	public void setAnchor(float x, float y)
	{
		anchor.setX(x);
		anchor.setY(y);
		rect.setAnchor(x, y);
	}
	public void setAnchor(FPoint p)
	{
		anchor = p;
		rect.setAnchor(p.getX(),p.getY());
	}
	public FPoint getRectPosition()
	{
		return rect.getPosition();
	}
	public BoundingBox getBoundingBox()
	{
		return rect.getBoundingBox();
	}
	/**
	 * Handles are not moved here; they stay at their old spots until updatePanel runs.
	 */
	public void setRotation(float r)
	{
		rect.setRotation(r);
	}
	public float getRotation()
	{
		return rect.getRotation();
	}
	/**
	 * Each handle is placed by taking its offset from the anchor in the unrotated rectangle (a
	 * fraction of w and h minus anX*w, anY*h), rotating it by the rectangle's rotation and adding
	 * the rectangle's position. Hidden groups keep their last positions but are marked not
	 * drawable.
	 */
	public void updatePanel(float zoom)
	{
		float w = rect.getBoundingBox().getWidth(), h = rect.getBoundingBox().getHeight(),
				anX = rect.getAnchor().getX(), anY = rect.getAnchor().getY(),
				x = rect.getPosition().getX(), y = rect.getPosition().getY(),
				sin = (float)Math.sin(rect.getRotation()), cos = (float)Math.cos(rect.getRotation());
		// Offset of the top-middle point. Example: anchor 0.5,0.5, w=100, h=40, rotation 0,
		// position (200,100) gives nc at (200,80), sc at (200,120), ec at (250,100) and wc at
		// (150,100).
		float ogX = (0.5f-anX)*w, ogY = -anY*h;
		float smX = 0, orX = 0, smY = 0, orY = 0;
		if((type & ACTIVE_VERTICAL) == ACTIVE_VERTICAL)
		{
			smX = ogX*cos-ogY*sin; orX = x + smX;
			smY = ogX*sin+ogY*cos; orY = y + smY;
			nc.setPosition(orX,orY);
			
			smX = (0.5f-anX)*w*cos-(1-anY)*h*sin; orX = x + smX;
			smY = (0.5f-anX)*w*sin+(1-anY)*h*cos; orY = y + smY;
			sc.setPosition(orX,orY);
			nc.setDrawable(true);
			sc.setDrawable(true);
		}
		else
		{
			nc.setDrawable(false);
			sc.setDrawable(false);
		}
		if((type & ACTIVE_HORIZONTAL) == ACTIVE_HORIZONTAL)
		{
			smX = (1-anX)*w*cos-(0.5f-anY)*h*sin; orX = x + smX;
			smY = (1-anX)*w*sin+(0.5f-anY)*h*cos; orY = y + smY;
			ec.setPosition(orX,orY);
			
			smX = (-anX*w)*cos-(0.5f-anY)*h*sin; orX = x + smX;
			smY = (-anX*w)*sin+(0.5f-anY)*h*cos; orY = y + smY;
			wc.setPosition(orX,orY);
			wc.setDrawable(true);
			ec.setDrawable(true);
		}
		else
		{
			wc.setDrawable(false);
			ec.setDrawable(false);
		}
		if((type & ACTIVE_SIDES) == ACTIVE_SIDES)
		{
			smX = (-anX*w)*cos-(-anY*h)*sin; orX = x + smX;
			smY = (-anX*w)*sin+(-anY*h)*cos; orY = y + smY;
			nwc.setPosition(orX,orY);
			
			smX = (1-anX)*w*cos-(-anY*h)*sin; orX = x + smX;
			smY = (1-anX)*w*sin+(-anY*h)*cos; orY = y + smY;
			nec.setPosition(orX,orY);
			
			smX = (-anX*w)*cos-(1-anY)*h*sin; orX = x + smX;
			smY = (-anX*w)*sin+(1-anY)*h*cos; orY = y + smY;
			swc.setPosition(orX,orY);
			
			smX = (1-anX)*w*cos-(1-anY)*h*sin; orX = x + smX;
			smY = (1-anX)*w*sin+(1-anY)*h*cos; orY = y + smY;
			sec.setPosition(orX,orY);
			
			nwc.setDrawable(true);
			nec.setDrawable(true);
			swc.setDrawable(true);
			sec.setDrawable(true);
		}
		else
		{
			nwc.setDrawable(false);
			nec.setDrawable(false);
			swc.setDrawable(false);
			sec.setDrawable(false);
		}
		if((type & ACTIVE_ROTATE) == ACTIVE_ROTATE)
		{
			// The rotation handle sits 13/zoom further out from the top edge, so it keeps the same
			// distance on screen at any zoom; at zoom 2 that is 6.5 units.
			ogX = (0.5f-anX)*w; ogY = -anY*h-13.0f/zoom;
			smX = ogX*cos-ogY*sin; orX = x + smX;
			smY = ogX*sin+ogY*cos; orY = y + smY;
			rc.setPosition(orX,orY);
			rc.setDrawable(true);
		}
		else
		{
			rc.setDrawable(false);
		}
		// The move handles take exactly the points of the east and west handles.
		if((type & ACTIVE_MOVE) == ACTIVE_MOVE)
		{
			smX = (1-anX)*w*cos-(0.5f-anY)*h*sin; orX = x + smX;
			smY = (1-anX)*w*sin+(0.5f-anY)*h*cos; orY = y + smY;
			mec.setPosition(orX,orY);
			
			smX = (-anX*w)*cos-(0.5f-anY)*h*sin; orX = x + smX;
			smY = (-anX*w)*sin+(0.5f-anY)*h*cos; orY = y + smY;
			mwc.setPosition(orX,orY);
			mwc.setDrawable(true);
			mec.setDrawable(true);
		}
		else
		{
			mwc.setDrawable(false);
			mec.setDrawable(false);
		}
	}
	/**
	 * Sets rotation to the pointer's angle around the rectangle position plus a quarter turn, so a
	 * pointer straight above gives atan2(-1,0)+PI/2 = 0 and a pointer to the right gives PI/2.
	 */
	private void performRotateFunction(float x, float y)
	{
		float angle = (float)(Math.atan2(y-rect.getPosition().getY(), x - rect.getPosition().getX())+Math.PI/2.0);
		rect.setRotation(angle);
	}
	/**
	 * x and y are a delta added to the dragged move handle only. Width becomes the distance
	 * between the two handles and rotation their angle; height is kept, and the position is set to
	 * the west handle's point.
	 */
	private void performMoveFunction(float x, float y, int d)
	{
		float a = 0, b = 0, c = 0, dd = 0;
		float m1x = mwc.getPosition().getX(), m1y = mwc.getPosition().getY(),
				m2x = mec.getPosition().getX(), m2y = mec.getPosition().getY();
		if(d == DIR_ME)
		{
			m2x += x;
			m2y += y;
		}
		else if(d==DIR_MW)
		{
			m1x +=  x;
			m1y += y;
		}
		// Example: handles at (0,0) and (100,0), DIR_ME dragged by (0,100) gives width about 141.4
		// and rotation PI/4.
		float width = (float)Math.sqrt(Math.pow(m2x-m1x,2)+Math.pow(m2y-m1y,2));
		float rot = (float)Math.atan2(m2y-m1y, m2x-m1x);
		rect.setBoundingBox(width, rect.getBoundingBox().getHeight());
		rect.setPosition(m1x, m1y);
		rect.setRotation(rot);
	}
	/**
	 * Does nothing unless the rotation handle is the one dragged.
	 */
	public void performRotate(float x, float y, int d, float zoom)
	{
		if(d!=DIR_ROT)return;
		performRotateFunction(x, y);
		updatePanel(zoom);
	}
	public void performResize(float x, float y, int d, float zoom)
	{
		performResize(x,y,d,zoom,false);
	}
	/**
	 * ratio is applied as width per height: the larger delta axis drives and the other is derived
	 * from it, then the direction is mapped to NW or SE before performResize runs. x and y are not
	 * used.
	 */
	public void performResizeAspectRatio(float x, float y, int d, float delta_x, float delta_y, float ratio,float zoom,boolean bounceOnMinimum)
	{
		float run_d_x = delta_x;
		float run_d_y = delta_y;
		float abs_x = Math.abs(run_d_x), abs_y = Math.abs(run_d_y);
		//A NORTH movement keeps the left edge in place afterwards
		boolean applyPositionCorrection = (d==DIR_N);
		// Left edge worked out as if the position were the horizontal centre.
		float oldXPosition = rect.getPosition().x - rect.getBoundingBox().width/2.0f;
		// For these corners only the larger axis is kept, which also decides the NE case below.
		if(d==DIR_SW || d==DIR_NE)//Special Case, keep only the dominant axis
		{
			//Check which one is larger
			if(abs_x>abs_y)//run_d_x
			{
				run_d_y = 0;
			}
			else//run_d_y
			{
				run_d_x = 0;
				if(d==DIR_NE)//Set for translation
				{
					applyPositionCorrection = true;
				}
			}
			abs_x = Math.abs(run_d_x);
			abs_y = Math.abs(run_d_y);
		}
		
		// Example: ratio 2, delta (3,10) gives run deltas (20,10); delta (10,3) gives (10,5).
		if(abs_y > abs_x)//run_d_y
		{
			run_d_x = run_d_y*ratio;
		}
		else//run_d_x
		{
			run_d_y = run_d_x/ratio;
		}
		// Uses the original deltas, not the run deltas, to choose the corner.
		d = transformToRetainTheAspectRatio(d,delta_x,delta_y);
		performResize(run_d_x,run_d_y,d,zoom,bounceOnMinimum);
		// For N, or NE driven by y, the resize changes width around the centre; moving x back by
		// half the new width keeps the left edge at its earlier x.
		if(applyPositionCorrection)
		{
			//Keep the left edge at its old x position
			rect.setPosition(oldXPosition+rect.getBoundingBox().width/2.0f, rect.getPosition().getY());
			updatePanel(zoom);
		}
	}
	public void performResizeAspectRatio(float x, float y, int d, float delta_x, float delta_y, float ratio,float zoom)
	{
		performResizeAspectRatio(x,y,d,delta_x,delta_y,ratio,zoom,true);
	}
	/**
	 * x and y are a pointer delta in world coordinates. Move handles go to performMoveFunction,
	 * the rotation handle changes nothing, and every other direction resizes the rectangle in its
	 * own rotated frame.
	 */
	public FPoint performResize(float x, float y, int d, float zoom,boolean bounceOnMinimum)
	{

		if(d==DIR_MW || d==DIR_ME)
		{
			performMoveFunction(x, y, d);
			updatePanel(zoom);
			return tempPos;
		}
		else if(d == DIR_ROT)
		{
			return tempPos;
		}
		// Only the signs of this angle's cosine and sine are used. After the NW/NE flip below they
		// come to xSign -1 for west-side handles and ySign -1 for north-side ones; SE is (1,1), NE
		// (1,-1), SW (-1,1) and NW (-1,-1).
		double angle = 0;
		if(d==DIR_N)
		{
			angle = 3.0*Math.PI/2.0;
		}
		else if(d==DIR_W)
		{
			angle=Math.PI;
		}
		else if(d==DIR_S)
		{
			angle=Math.PI/2.0;
		}
		else if(d==DIR_E)
		{
			angle=0.0;
		}
		else if(d==DIR_NW)
		{
			angle=3*Math.PI/2.0 + Math.PI/4.0;
		}
		else if(d==DIR_NE)
		{
			angle=5*Math.PI/4.0;
		}
		else if(d==DIR_SW)
		{
			angle=3*Math.PI/4.0;
		}
		else if(d==DIR_SE)
		{
			angle=Math.PI/4.0;
		}
		float xSign = 1, ySign = 1;
		if(Math.cos(angle)<0)xSign=-1;
		if(Math.sin(angle)<0)ySign=-1;
		// Rotates the delta by minus the rotation into the rectangle's unrotated frame. Edge
		// handles then drop the component across their edge.
		float rx = (float)(x*Math.cos(-rect.getRotation())-y*Math.sin(-rect.getRotation())), ry = (float)(x*Math.sin(-rect.getRotation())+y*Math.cos(-rect.getRotation()));
		if(d==DIR_W || d == DIR_E)ry=0;
		else if(d==DIR_N || d == DIR_S)rx=0;
		if(d==DIR_NW || d == DIR_NE)
		{
			xSign*=-1;
		}
		
		// Example: rotation 0, DIR_E dragged +10 adds 10 to the width, while DIR_W dragged +10
		// gives rx*xSign = -10 and shrinks it by 10.
		float width = rect.getBoundingBox().getWidth() + rx*xSign,
				height = rect.getBoundingBox().getHeight() + ry*ySign;
		// When the minimum would be broken, the local delta is cut back to the amount that lands
		// exactly on the minimum.
		if (width< minDims.width) {
			rx = (minDims.width - rect.getBoundingBox().getWidth()) / xSign;
			width = minDims.width; 
		}
		if (height< minDims.height) {
			ry = (minDims.height - rect.getBoundingBox().getHeight()) / ySign; 
			height=minDims.height; 
		}
		
		x = (float) (rx*Math.cos(rect.getRotation()) - ry*Math.sin(rect.getRotation()));
		y = (float)(rx*Math.sin(rect.getRotation()) + ry*Math.cos(rect.getRotation()));
		// With bouncing on, reaching the minimum exactly also counts, so nothing is changed and
		// the previous tempPos comes back.
		if (bounceOnMinimum && (width<=minDims.width || height<=minDims.height) ) return tempPos; 
		
		// The position shifts by the world delta times the anchor. With anchor 0.5, an east drag
		// of 10 moves the centre 5 and grows the width 10, so the west edge stays put.
		tempPos.set(x * rect.getAnchor().getX(), y * rect.getAnchor().getY()); 
		rect.setPosition(rect.getPosition().getX() + tempPos.x, rect.getPosition().getY() + tempPos.y);
		
		rect.setBoundingBox(width,height);
		updatePanel(zoom);
		return tempPos;
	}
	
	/**
	 * Shifts a resize direction by the rotation so the icon follows the turned frame. The step is
	 * rot*4/PI rounded, so rotation 0.8 gives 1 and DIR_E becomes DIR_SE. The result wraps within
	 * the eight resize directions, and other directions pass through unchanged.
	 */
	public int calculateMouseIcon(int dir)
	{
		int nd = dir;
		if(dir > 0 && dir < 9)
		{
			double rot = rect.getRotation();
			int nrot = (int)(Math.round(rot*4.0/Math.PI)%8);
			nd+=nrot;
			nd = ((nd-1)%8+8)%8+1;
		}
		return nd;
	}
	/**
	 * True for handles on the west side, where changing the width also moves the x position.
	 */
	public boolean isResizeAtPointAffectPositionX(int dir)
	{
		return (dir==DIR_W || dir == DIR_NW || dir==DIR_SW);
	}
	/**
	 * True for handles on the north side; note that DIR_SW counts for x but DIR_SE counts for
	 * nothing here.
	 */
	public boolean isResizeAtPointAffectPositionY(int dir)
	{
		return (dir==DIR_N || dir == DIR_NW|| dir==DIR_NE);
	}
	/**
	 * Returns the handle's own position object, or null for 0 or any unknown direction.
	 */
	public FPoint getPositionOfPoint(int dir)
	{
		if(dir == DIR_N)//NORTH
		{
			return nc.getPosition();
		}
		else if(dir == DIR_W)//WEST
		{
			return wc.getPosition();
		}
		else if(dir == DIR_S)//SOUTH
		{
			return sc.getPosition();
		}
		else if(dir == DIR_E)//EAST
		{
			return ec.getPosition();
		}
		else if(dir == DIR_NW)//NORTH WEST
		{
			return nwc.getPosition();
		}
		else if(dir == DIR_NE)//NORTH EAST
		{
			return nec.getPosition();
		}
		else if(dir==DIR_SW)//SOUTH WEST
		{
			return swc.getPosition();
		}
		else if(dir==DIR_SE)//SOUTH EAST
		{
			return sec.getPosition();
		}
		else if(dir==DIR_ROT)//ROTATION NOB
		{
			return rc.getPosition();
		}
		else if(dir == DIR_ME)
		{
			return mec.getPosition();
		}
		else if(dir == DIR_MW)
		{
			return mwc.getPosition();
		}
		return null;
	}
	
	/**
	 * Maps every resize direction onto the NW or SE corner, so the aspect-ratio resize always
	 * drags one diagonal. For SW and NE the larger delta decides: SW with a dominant x gives NW,
	 * and NE with a dominant y gives NW; the other dominant axis gives SE.
	 */
	public int transformToRetainTheAspectRatio(int direction,float run_d_x,float run_d_y)
	{
		int d = direction;
		float abs_x = Math.abs(run_d_x), abs_y = Math.abs(run_d_y);
		if(d==DIR_SW)//Special Case, pick a corner by the dominant axis
		{
			if(abs_x>abs_y)//run_d_x
			{
				d = DIR_NW;
			}
			else//run_d_y
			{
				d = DIR_SE;
			}
		}
		else if(d==DIR_NE)//Special Case, pick a corner by the dominant axis
		{
			if(abs_x<abs_y)//run_d_y
			{
				d = DIR_NW;
			}
			else//run_d_x
			{
				d = DIR_SE;
			}
		}
		else if(d==DIR_N || d==DIR_W )
		{
			d = DIR_NW;
		}
		else if(d==DIR_S || d==DIR_E)
		{
			d = DIR_SE;
		}
		return d;
	}
	/**
	 * Shifts the direction through calculateMouseIcon; any result outside the known constants
	 * falls back to the default cursor.
	 */
	public Cursor getCursor(int dir)
	{
		int nd = calculateMouseIcon(dir);
		if(nd == DIR_N)
		{
			return SSResources.CURSOR_NR;
		}
		else if(nd == DIR_W)
		{
			return SSResources.CURSOR_WR;
		}
		else if(nd == DIR_S)
		{
			return SSResources.CURSOR_SR;
		}
		else if(nd == DIR_E)
		{
			return SSResources.CURSOR_ER;
		}
		else if(nd == DIR_NW)
		{
			return SSResources.CURSOR_NWR;
		}
		else if(nd == DIR_NE)
		{
			return SSResources.CURSOR_NER;
		}
		else if(nd==DIR_SW)
		{
			return SSResources.CURSOR_SWR;
		}
		else if(nd==DIR_SE)
		{
			return SSResources.CURSOR_SER;
		}
		else if(nd==DIR_ROT)
		{
			return SSResources.CURSOR_HAND;
		}
		else if(nd==DIR_MW || nd == DIR_ME)
		{
			return SSResources.CURSOR_MOVE;
		}
		return SSResources.CURSOR_DEFAULT;
	}
	/**
	 * Tests handles in the fixed order N, NW, NE, W, E, S, SW, SE, rotation, ME, MW and returns
	 * the first hit, or 0 when nothing is hit or the layer is not drawable. Hidden handles are
	 * tested at their last positions, and since ME and MW share the E and W points, E and W win
	 * when both are placed there.
	 */
	public int checkForCollition(float x,float y)
	{
		if(!isDrawable())return 0;
		if(GeneralUtils.checkForCollitionPoint(x, y, nc.getPosition().getX() - nc.getBoundingBox().getWidth()/2.0f, nc.getPosition().getY() - nc.getBoundingBox().getHeight()/2.0f, nc.getBoundingBox().getWidth(), nc.getBoundingBox().getHeight()))
		{
			return DIR_N;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, nwc.getPosition().getX() - nwc.getBoundingBox().getWidth()/2.0f, nwc.getPosition().getY() - nwc.getBoundingBox().getHeight()/2.0f, nwc.getBoundingBox().getWidth(), nwc.getBoundingBox().getHeight()))
		{
			return DIR_NW;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, nec.getPosition().getX() - nec.getBoundingBox().getWidth()/2.0f, nec.getPosition().getY() - nec.getBoundingBox().getHeight()/2.0f, nec.getBoundingBox().getWidth(), nec.getBoundingBox().getHeight()))
		{
			return DIR_NE;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, wc.getPosition().getX() - wc.getBoundingBox().getWidth()/2.0f, wc.getPosition().getY() - wc.getBoundingBox().getHeight()/2.0f, wc.getBoundingBox().getWidth(), wc.getBoundingBox().getHeight()))
		{
			return DIR_W;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, ec.getPosition().getX() - ec.getBoundingBox().getWidth()/2.0f, ec.getPosition().getY() - ec.getBoundingBox().getHeight()/2.0f, ec.getBoundingBox().getWidth(), ec.getBoundingBox().getHeight()))
		{
			return DIR_E;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, sc.getPosition().getX() - sc.getBoundingBox().getWidth()/2.0f, sc.getPosition().getY() - sc.getBoundingBox().getHeight()/2.0f, sc.getBoundingBox().getWidth(), sc.getBoundingBox().getHeight()))
		{
			return DIR_S;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, swc.getPosition().getX() - swc.getBoundingBox().getWidth()/2.0f, swc.getPosition().getY() - swc.getBoundingBox().getHeight()/2.0f, swc.getBoundingBox().getWidth(), swc.getBoundingBox().getHeight()))
		{
			return DIR_SW;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, sec.getPosition().getX() - sec.getBoundingBox().getWidth()/2.0f, sec.getPosition().getY() - sec.getBoundingBox().getHeight()/2.0f, sec.getBoundingBox().getWidth(), sec.getBoundingBox().getHeight()))
		{
			return DIR_SE;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, rc.getPosition().getX() - rc.getBoundingBox().getWidth()/2.0f, rc.getPosition().getY() - rc.getBoundingBox().getHeight()/2.0f, rc.getBoundingBox().getWidth(), rc.getBoundingBox().getHeight()))
		{
			return DIR_ROT;
		}
		
		if(GeneralUtils.checkForCollitionPoint(x, y, mec.getPosition().getX() - mec.getBoundingBox().getWidth()/2.0f, mec.getPosition().getY() - mec.getBoundingBox().getHeight()/2.0f, mec.getBoundingBox().getWidth(), mec.getBoundingBox().getHeight()))
		{
			return DIR_ME;
		}
		if(GeneralUtils.checkForCollitionPoint(x, y, mwc.getPosition().getX() - mwc.getBoundingBox().getWidth()/2.0f, mwc.getPosition().getY() - mwc.getBoundingBox().getHeight()/2.0f, mwc.getBoundingBox().getWidth(), mwc.getBoundingBox().getHeight()))
		{
			return DIR_MW;
		}
		return 0;
	}
	/**
	 * True only for the four diagonal handles.
	 */
	public boolean isCorner(int dir)
	{
		return (dir==DIR_NW || dir == DIR_NE || dir== DIR_SE || dir == DIR_SW);
	}
}
