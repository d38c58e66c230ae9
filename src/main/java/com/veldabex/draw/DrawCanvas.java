/*
 * Hosts a DrawArea inside a scroll pane and manages zoom, scrolling, optional rulers and mouse
 * gestures for it. Coordinates are converted between viewport pixels, draw-area pixels and
 * unscaled canvas units using zoomLevel, the scroll bar values and four padding offsets. In
 * scalable mode those offsets (X1/Y1 before the content, X2/Y2 after it) enlarge the scrollable
 * area, so panning and zooming can move past the content edges; they are pushed to drawArea
 * through updateDrawArea. Zoom requests flow through performZoom into setCenterOfView, which
 * rebuilds the padding, applies the zoom and then scrolls, sometimes finishing in a later
 * event-queue task. Scroll bar events keep the rulers in step, mouse events on the draw area are
 * also handed to the notes in canvas units, and animation values arrive through
 * newValue.
 */
package com.veldabex.draw;

import com.veldabex.animations.AnimationInterface;
import com.veldabex.animations.AnimationTypes;
import com.veldabex.containers.FPoint;
import com.veldabex.draw.graphics.CrossDNIcon;
import com.veldabex.swing.components.panelruler.HorizontalRuler;
import com.veldabex.swing.components.panelruler.VerticalRuler;
import com.veldabex.utils.GeoUtils;
import com.veldabex.utils.SSResources;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements AnimationInterface so an animation driver can push values through newValue; the mouse
 * listener roles are registered on drawArea and the adjustment role on the two scroll bars, not on
 * this panel.
 */
public class DrawCanvas extends JPanel implements AnimationInterface, 
MouseMotionListener, AdjustmentListener, MouseWheelListener, MouseListener{
	
	Logger log = LogManager.getLogger(DrawCanvas.class);
	
	/**
	 * Standard mode sizes the draw area to content size times zoom; scalable mode also passes the
	 * four padding offsets, so the view can be dragged and zoomed past the content edges.
	 */
	public static final int MODE_STANDARD 	= 0;
	//dynamic size
	public static final int MODE_SCALABLE 	= 1;
    
	/**
	 * Direction codes for increaseXScrollBar and increaseYScrollBar: LEFT grows the leading offset
	 * (X1 or Y1), RIGHT the trailing offset (X2 or Y2), and BOTH splits the amount across the two.
	 */
	private static final int DIRECTION_BOTH 	= 0;
    private static final int DIRECTION_LEFT 	= 1; // TOP
    private static final int DIRECTION_RIGHT 	= 2; // BOTTOM
    
    /**
     * Minimum gap between two middle-drag zoom steps; 40 ms allows at most 25 zoom steps per
     * second however fast the mouse moves.
     */
    private static final long frame_delay_millis = 40;
	
	JFrame frame;
	
	protected DrawArea drawArea;
    /**
     * Unscaled content size; every scaled size is innerDim times zoomLevel, e.g. 2000 at zoom 0.5
     * gives 1000 pixels.
     */
    Dimension innerDim = new Dimension(2000, 2000);
    
    ScrollPane scrollPane;
    
    private DrawCanvasChangeListener changeListener = null;
    
    /**
     * Current scale. The zoom helpers and setCenterOfView clamp it to minZoomLevel..maxZoomLevel,
     * but setZoomLevel accepts any value as given.
     */
    protected float 	zoomLevel 		= 1;
    protected float 	maxZoomLevel 	= 2f;
    protected float 	minZoomLevel 	= 0.1f;
    protected float 	zoomStep 		= 0.1f;
	
    private HorizontalRuler hRuler 		= null;
	private VerticalRuler	vRuler 		= null;
	private boolean			rulerEnable = false;
	
	private int mode = MODE_STANDARD;
	
    /**
     * Caps, in scaled pixels, for each padding offset grown by increaseXScrollBar and
     * increaseYScrollBar; recalculateViewport assigns offsets without consulting them.
     */
    private int maxScrollX = 20000;
    private int maxScrollY = 20000;
    
    //current offsets
    private float scrollOffsetX1 = 0;
    /**
     * X1/Y1 are the padding before the content (left/top) and X2/Y2 the padding after it
     * (right/bottom); conversions add X1/Y1 because the content starts that far into the draw
     * area.
     */
    private float scrollOffsetX2 = 0;
    private float scrollOffsetY1 = 0;
    private float scrollOffsetY2 = 0;
    
    private float zoomFactor 	= 0.1f;
    
    /**
     * Padding in pixels added when a wheel step in scalable mode would move past either end of the
     * scroll range.
     */
    private int scrollIncreaseIndex = 20;
    
    /**
     * Last mouse position in this panel's coordinates. Drags take their delta from it, and
     * mousePressed seeds it so the first delta is measured from the press point.
     */
    private Point oldMousePoint = new Point(0,0);
    /**
     * Screen position of the middle-button press; mouseReleased moves the pointer back here with
     * the Robot.
     */
    private Point lockPoint 	= new Point(0,0);
    /**
     * Screen-space copy of the press point; middle-drag zoom converts it back on every step so the
     * zoom anchor stays at the press location.
     */
    private Point iconLockPoint = new Point(0,0);
    /**
     * Time of the last middle-drag zoom step, compared against frame_delay_millis.
     */
    private long oldTimeDragAction = 0;
    private boolean locked = false;
    
    /**
     * Accumulated precise wheel rotation for zoom gestures. One zoom step fires when it reaches +1
     * or -1 and it then resets to 0, so fine-grained wheels need several events per step.
     */
    private double mouseWheelC = 0;
    
    private String rulerUnit = "px";
    
    //debug
    private boolean drawCenterOfScreen 			= false;
    private boolean enableMouseWheelPressZoom 	= false;
 
    /**
     * Stays null if Robot creation failed; mouseReleased then skips moving the pointer back.
     */
    private Robot 	robot 		= null;
    /**
     * Set only by a middle-button press and cleared on release, so mouseReleased uses it to tell
     * whether the press was a middle press.
     */
    private Cursor 	tempCursor 	= null;
    
    /**
     * Icon drawn by drawArea at the zoom anchor while the middle button is held, and hidden
     * otherwise.
     */
    private CrossDNIcon glassMouse= new CrossDNIcon();

    /**
     * Uses the default 2000 by 2000 content size and registers the mouse listeners on the draw
     * area.
     */
    public DrawCanvas(JFrame frame) {
    	this.frame = frame;
    	drawArea = new DrawArea(innerDim);
    	initComponents();
        addListeners();
    }
    
    public DrawCanvas(JFrame frame, Dimension dim) {
    	this.frame = frame;
    	innerDim = dim;
        drawArea = new DrawArea(innerDim);
        initComponents();
        addListeners();
    }
    
    /**
     * If you want add listeners manualy then use this constructor
     * @param dim
     * @param listeners
     */
    public DrawCanvas(JFrame frame, Dimension dim, boolean listeners) {
    	this.frame = frame;
    	innerDim = dim;
        drawArea = new DrawArea(innerDim);
        initComponents();
        if (listeners){
        	addListeners();
        }
    }

    /**
     * Builds the scroll pane around drawArea and listens to both bars so the rulers follow
     * scrolling; every method that reads scrollPane depends on this having run.
     */
    private void initComponents() {
    	setLayout(new BorderLayout());
        
    	scrollPane = new ScrollPane(drawArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	add(scrollPane,BorderLayout.CENTER);
        scrollPane.getVerticalScrollBar().addAdjustmentListener(this);
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
        
        drawArea.setGlassMouseImage(glassMouse);
        glassMouse.setDrawable(false);
        // Robot throws AWTException when the platform does not allow low-level input control; the
        // canvas still works and only the pointer return on release is lost.
        try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
        setVisible(true);
    }
    
    private void addListeners(){
    	drawArea.addMouseMotionListener(this);
    	drawArea.addMouseWheelListener(this);
    	drawArea.addMouseListener(this);
    }
    
    public void removeListeners(){
    	drawArea.removeMouseMotionListener(this);
    	drawArea.removeMouseWheelListener(this);
    	drawArea.removeMouseListener(this);
    }
    
    /**
     * Hides both bars and stops ruler updates from them; the bar values still feed every
     * coordinate conversion.
     */
    public void disableScroll(){
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.getVerticalScrollBar().removeAdjustmentListener(this);
        scrollPane.getHorizontalScrollBar().removeAdjustmentListener(this);
    }
   
	/**
	 * Clamps into 0.01..0.99, e.g. 1.5 becomes 0.99 and 0 becomes 0.01.
	 */
	public void setZoomFactor(float val){
		if (val<0.01f)
			zoomFactor = 0.01f;
		else if (val>0.99f)
			zoomFactor = 0.99f;
		else
			zoomFactor = val;
	}
	
	/**
	 * Any value other than MODE_SCALABLE selects standard mode. The area is not resized here; the
	 * new mode shows at the next zoom.
	 */
	public void setMode(int val){
		if (val == MODE_SCALABLE)
			mode = MODE_SCALABLE;
		else
			mode = MODE_STANDARD;
	}
	
	/**
	 * A null unit is ignored. Only the horizontal ruler shows the unit, because the vertical one
	 * is created with its unit label hidden.
	 */
	public void setRulerUnit(String unit){
		if (unit == null)
			return;
		
		rulerUnit = unit;
		
		if (hRuler != null)
			hRuler.setUnitShort(rulerUnit);	
	}
	
	public void enableZoomOnMouseWheelPressed(boolean enable){
		enableMouseWheelPressZoom = enable;
	}
	/**
	 * Enabling creates both rulers already matched to the current zoom, scroll values and scaled
	 * content length. Disabling uses removeAll, which also drops the scroll pane, so the pane is
	 * added back.
	 */
	public void toogleRulers() {
		if (!rulerEnable){
			rulerEnable = true;
			
			hRuler = new HorizontalRuler();
			vRuler = new VerticalRuler();
			vRuler.setDrawUnitShort(false);

			hRuler.setUnitShort(rulerUnit);

			vRuler.setOffset(scrollPane.getVerticalScrollBar().getValue());
			hRuler.setOffset(scrollPane.getHorizontalScrollBar().getValue());
			updateRulers();

			add(hRuler,BorderLayout.NORTH);
			add(vRuler,BorderLayout.WEST);
		}else{
			rulerEnable = false;
			removeAll();
			hRuler = null;
			vRuler = null;
			add(scrollPane,BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
    
    /**
     * Queues a repaint; redrawImmediately paints synchronously and, like any direct Swing
     * painting, belongs on the event-dispatch thread.
     */
    public void redraw(){
    	drawArea.repaint();
    }
    
    public void redrawImmediately(){
    	drawArea.paintImmediately(0, 0, drawArea.getWidth(), drawArea.getHeight());
    }
    
    public void setScrollBorder(Border border){
    	scrollPane.setBorder(border);
    }
    
    public void setDrawCanvasChangeListener(DrawCanvasChangeListener changeListener){
    	this.changeListener = changeListener;
    }
    
    /**
     * Canvas unit to draw-area pixel: scale, then shift by the leading padding, with no scroll
     * term; e.g. x 100 at zoom 2 with X1 50 gives 250.
     */
    public float convertToScreenX(float val){
    	return val * zoomLevel + scrollOffsetX1;
    }
    public float convertToScreenY(float val){
    	return val * zoomLevel + scrollOffsetY1;
    }

    /**
     * Viewport pixel to canvas unit: add the scroll value, remove the padding, unscale; e.g. pixel
     * 10, scroll 300, X1 50, zoom 2 gives (10+300-50)/2 = 130.
     */
    public float convertToCanvasCordsX(float val) {
        return (val + getScrollPosX() - scrollOffsetX1) / zoomLevel ;
    }
    
    public float convertToCanvasCordsY(float val) {
		return (val + getScrollPosY() - scrollOffsetY1) / zoomLevel ;
	}
    
    /**
     * Scales val and adds the scroll value minus the leading padding; e.g. val 100, zoom 2, scroll
     * 300, X1 50 gives 450.
     */
    public float convertToScreenCoordsX(float val){
    	return (val * zoomLevel + getScrollPosX() -  scrollOffsetX1);
    }
    public float convertToScreenCoordsY(float val){
    	return (val * zoomLevel + getScrollPosY() -  scrollOffsetY1);
    }
    
    private FPoint convertToCanvasCords(int x , int y) {
    	FPoint point = new FPoint();
		point.setX( convertToCanvasCordsX(x) );
		point.setY( convertToCanvasCordsY(y) );
		return point;
	}

	public float getMaximumZoom(){
        return maxZoomLevel;
    }
    
    public float getMinimumZoom(){
        return minZoomLevel;
    }
    
    /**
     * Draw-area pixel to canvas unit: remove the padding, then unscale. Callers pass event points
     * on drawArea, or a scroll value plus a viewport offset; e.g. 250 with X1 50 at zoom 2 gives
     * 100.
     */
    public float convertToScaledCordsX(float x){
        return ((x-scrollOffsetX1) / zoomLevel) ;
    }

    public float convertToScaledCordsY(float y){
        return ((y-scrollOffsetY1) / zoomLevel) ;
    }
    
    /**
     * Undoes convertToCanvasCordsX: canvas unit to viewport pixel; e.g. 130 at zoom 2 with X1 50
     * and scroll 300 gives 260+50-300 = 10.
     */
    public float convertToScreenFromScaledCordsX(float x){
        return (x * zoomLevel + scrollOffsetX1 - getScrollPosX()) ;
    }

    public float convertToScreenFromScaledCordsY(float y){
        return (y * zoomLevel + scrollOffsetY1 - getScrollPosY()) ;
    }
    /**
     * Return vertical scroll bar value
     * @return 
     */
    public int getScrollPosY(){
        return scrollPane.getVerticalScrollBar().getValue();
    }
    
    /**
     * Return horizontal scroll bar value
     * @return 
     */
    public int getScrollPosX(){
        return scrollPane.getHorizontalScrollBar().getValue();
    }
    
    /**
     * Return view window width size 
     * @return 
     */
    public int getViewportWidth(){
    	// Measures the whole scroll pane, so visible scroll bars and the border are included in
    	// the width.
    	return scrollPane.getSize().width;
    }
    
    /**
     * Return view window height size
     * @return 
     */
    public int getViewportHeight(){
        return scrollPane.getSize().height;
    }

    public double getOriginalWidth(){
        return innerDim.getWidth();
    }
    public double getOriginalHeight(){
        return innerDim.getHeight();
    }
    
    public void setMaxZoomLevel(float maxZoomLevel ) {
    	this.maxZoomLevel = maxZoomLevel;
	}
    public void setMinZoomLevel(float minZoomLevel) {
		this.minZoomLevel = minZoomLevel;
	}
    public void setZoomStep(float zoomStep) {
		this.zoomStep = zoomStep;
	}
   
    public void setBackgroundColor(Color color){
        drawArea.setBackgroundColor(color);
    }
    
    /**
     * Canvas point at the middle of the pane: scroll value plus half the pane size, then padding
     * removed and unscaled.
     */
    public FPoint getCenterScreen(){
    	return new FPoint(convertToScaledCordsX(getScrollPosX() + getViewportWidth()/2),convertToScaledCordsY(getScrollPosY() + getViewportHeight()/2));
    }
    
    /**
     * Repaints immediately; setCenterOfView uses the two-argument form with false so nothing
     * paints before the scroll position is corrected.
     */
    public void setZoomLevel(float zoomLevel) {
    	setZoomLevel(zoomLevel,true);
	}
    
    /**
     * Applies the zoom unclamped: scales drawArea, resizes it to innerDim times zoom (plus the
     * padding in scalable mode), updates the rulers and notifies the listener. The scroll bar
     * values are not changed here, so callers that need a fixed view point scroll afterwards.
     */
    public void setZoomLevel(float zoomLevel, boolean repaintNow) {
    	
        this.zoomLevel = zoomLevel;
        drawArea.setScale(zoomLevel);
        
        if (mode == MODE_SCALABLE){
        	drawArea.setAreaSize(new Dimension((int) (innerDim.getWidth()*this.zoomLevel), (int) (innerDim.getHeight()*this.zoomLevel)),scrollOffsetX1, scrollOffsetX2, scrollOffsetY1, scrollOffsetY2, false);
        }else{
        	drawArea.setAreaSize(new Dimension((int) (innerDim.getWidth()*this.zoomLevel), (int) (innerDim.getHeight()*this.zoomLevel)), false);
        }
        updateRulers();
    	
    	if (changeListener!=null)
    		changeListener.onDrawCanvasZoomChanged(this);
    	   	
        revalidate();
        if (repaintNow)
        	repaint();
    }
    
    /**
     * Set draw area visual size
     * 
     * @param val
     */
    public void setCanvasSize(Dimension val){
        this.drawArea.setCanvasSize(val);
        scrollPane.revalidate();
        scrollPane.repaint();
    }
   

    /**
     * Standard mode picks the smaller of the width and height fit ratios and truncates it to one
     * decimal, or uses it as is when below 0.1; e.g. an 800 by 600 panel on 2000 by 2000 content
     * gives 0.4 and 0.3, so zoom 0.3.
     * Does nothing before the panel has a size.
     */
    public void setZoomFullArea() {
        
        if(getWidth() == 0 || getHeight() == 0)return;
        
        if (mode == MODE_STANDARD ){
        
	        float full_zoom_w = getWidth()/ (float)innerDim.getWidth();
	        float full_zoom_h = getHeight()/ (float)innerDim.getHeight();
	        
	        if (full_zoom_w > full_zoom_h){
	        	
	            setZoomLevel( full_zoom_h < 0.1f ? full_zoom_h : (int)(full_zoom_h * 10) / 10f );
	        }else{
	            setZoomLevel( full_zoom_w < 0.1f ? full_zoom_w : (int)(full_zoom_w * 10) / 10f );
	        }
        }else if (mode == MODE_SCALABLE){
        	//TODO
        }
	}
    
    /**
     * In scalable mode the canvas point center keeps its screen position: the visible rectangle is
     * scaled about it by old/new zoom and the new rectangle's middle goes to setCenterOfView. E.g.
     * zoom 1 to 2, view x 0..800, center 200: factor 0.5, left part 200 becomes 100, width 400,
     * new middle 200-100+200 = 300, giving view 100..500 with 200 still a quarter across. A null
     * center keeps the current view centre; standard mode only sets the zoom.
     */
    private void performZoom(FPoint center , float zoom){
    	
    	FPoint view = getCenterScreen();
    	
    	if (mode == MODE_SCALABLE){
	    	float zoomDifference = this.zoomLevel / zoom;
	    	Rectangle2D viewbounds = getVisibleRectFloat();
	    	
	    	if (center != null){
		    	float offsetX = center.x -(float)viewbounds.getX();
		    	float offsetY = center.y  - (float)viewbounds.getY();
		    	
		    	float offsetX0ZeroZoom = offsetX * zoomDifference;
		    	float offsetY0ZeroZoom = offsetY * zoomDifference;
		
		    	float widthZeroZoom = (float)viewbounds.getWidth() * zoomDifference;
		    	float heightZeroZoom = (float)viewbounds.getHeight() * zoomDifference;
		
		    	float newXCenter = center.x -offsetX0ZeroZoom + widthZeroZoom/2;
		    	float newYCenter =  center.y -offsetY0ZeroZoom + heightZeroZoom/2;
		    	
		    	setCenterOfView(newXCenter, newYCenter, zoom);
	    	}else{
	    		setCenterOfView(view.x, view.y, zoom);
	    	}
    	}else{
    		setZoomLevel(zoom);
    	}

    }
    
    /**
     * Shrinks zoom by 10 percent about the view centre, never below minZoomLevel; e.g. 1.0 becomes
     * 0.9.
     */
    public void performZoomOut() {
    	performZoomOut(null);
	}
    public void performZoomOut(FPoint point) {
    	float zoom = this.zoomLevel * 0.9f;
    	if (zoom<minZoomLevel)
    		zoom = minZoomLevel;
    			
    	performZoom(point, zoom);
	}
    
    /**
     * Grows zoom by 10 percent about the view centre, capped at maxZoomLevel; e.g. 1.9 gives 2.09,
     * which is cut to 2.0.
     */
    public void performZoomIn() {
    	performZoomIn(null);
	}
    public void performZoomIn(FPoint point) {
    	float zoom = this.zoomLevel * 1.1f;
    	if (zoom>maxZoomLevel)
    		zoom = maxZoomLevel;

    	performZoom(point, zoom);
	}
    
    private void performZoomIn(FPoint point , float zoomFactor_){
        float zoom = this.zoomLevel;
        
        if (zoomFactor_>=1 || zoomFactor_<0)
        	zoomFactor_ = 0.1f;
        
        zoom = zoom * (1.f + zoomFactor_);
        if (zoom>maxZoomLevel)
    		zoom = maxZoomLevel;
        
        performZoom(point, zoom);
    }
    
    /**
     * A factor outside 0..just under 1 falls back to 0.1, so 1.0 or -0.5 act like the one-argument
     * form; e.g. factor 0.25 at zoom 0.8 gives 0.6.
     */
    public void performZoomOut(FPoint point , float zoomFactor_) {
    	float zoom = this.zoomLevel;
        
        if (zoomFactor_>=1 || zoomFactor_<0)
        	zoomFactor_ = 0.1f;
        
        zoom = zoom * (1.f - zoomFactor_);
        if (zoom<minZoomLevel)
        	zoom = minZoomLevel;
        
        performZoom(point, zoom);
	}
    
    public float getZoomLevel(){
    	return zoomLevel;
    }
    
    public DrawArea getDrawArea(){
    	return drawArea;
    }
    
    public void addChild(DrawNote note){
    	drawArea.addChild(note);
    }
    
    public void addChild(DrawNote note , int zOrder){
    	drawArea.addChild(note,zOrder);
    }
    
    /**
     * Add notes into Draw Manager
     * @param nodes
     */
    public void addChilds(List<DrawNote> nodes){
    	for (DrawNote note : nodes)
    		drawArea.addChild(note);
    }
    
    public void addOverlay(DrawNote note){
    	drawArea.addOverlay(note);
    }
    
    public void addOverlay(DrawNote note ,int layer){
    	drawArea.addOverlay(note,layer);
    }
    
    public void removeOverlay(DrawNote note){
    	drawArea.removeOverlay(note);
    }
    
    public void removeChild(DrawNote note){
    	drawArea.removeChild(note);
    }
    
    /**
     * Remove DrawNotes given in a List
     * @param notes
     */
    public void removeChilds(List<DrawNote> notes){
    	for (DrawNote note : notes)
    		drawArea.removeChild(note);
    }

    public void clearCanvas(){
    	drawArea.getDrawManager().clear();
    }
    
    private void updateOffsetsOnZoom(float newZoom , float oldZoom){
    	
    	int offX = scrollPane.getHorizontalScrollBar().getValue();
    	int offY = scrollPane.getVerticalScrollBar().getValue();
    	
    	float zQuotion = newZoom / oldZoom;
    	    	
    	scrollOffsetX1 = scrollOffsetX1 * zQuotion +1;
    	scrollOffsetX2 = scrollOffsetX2 * zQuotion +1;
    	scrollOffsetY1 = scrollOffsetY1 * zQuotion +1;
    	scrollOffsetY2 = scrollOffsetY2 * zQuotion +1;
    	
    	offX = (int)(offX * zQuotion);
    	offY = (int)(offY * zQuotion);
    }
    
    /**
     * Update DrawArea scroll offsets and size
     * 
     */
    final void updateDrawArea(boolean repaintNow){
    	drawArea.setAreaSize(new Dimension((int)(innerDim.getWidth()*zoomLevel), (int)(innerDim.getHeight()*zoomLevel)),
    			scrollOffsetX1, scrollOffsetX2, scrollOffsetY1, scrollOffsetY2,repaintNow);
    	updateRulers();
    }
    
    /**
     * Gives the rulers the zoom, where canvas 0 is painted (the leading padding, 0 in standard
     * mode, past the scroll pane's border) and the area's length, which already includes the zoom.
     */
    private void updateRulers(){
    	if (hRuler == null || vRuler == null)
    		return;
    	hRuler.setZoomLevel(zoomLevel);
    	vRuler.setZoomLevel(zoomLevel);
    	hRuler.setOrigin((int)scrollOffsetX1 + scrollPane.getInsets().left);
    	vRuler.setOrigin((int)scrollOffsetY1 + scrollPane.getInsets().top);
    	hRuler.setContentLength(drawArea.getPreferredSize().width);
    	vRuler.setContentLength(drawArea.getPreferredSize().height);
    	hRuler.repaint();
    	vRuler.repaint();
    }
    
    private void updateScrollSize(){
    	drawArea.setScrollSize(scrollPane.getSize(),scrollOffsetY2,scrollOffsetY1,scrollOffsetX2,scrollOffsetX1);
    }
    
    /**
     * increase Y offset of scroll 
     * @param direction - DIRECTION_LEFT , DIRECTION_RIGHT or DIRECTION_BOTH
     * @param dt
     */
    private void increaseYScrollBar(int direction, int dt){
    	if (direction == DIRECTION_RIGHT){
    		scrollOffsetY2 = scrollOffsetY2 +dt;
    		if (scrollOffsetY2>maxScrollY)
    			scrollOffsetY2 = maxScrollY;
    	}else if (direction == DIRECTION_LEFT){
        		scrollOffsetY1 = scrollOffsetY1 +dt;
        	if (scrollOffsetY1>maxScrollY)
    			scrollOffsetY1 = maxScrollY;
        }else{
        	scrollOffsetY2 = scrollOffsetY2 +dt/2+1;
	    	if (scrollOffsetY2>maxScrollY)
				scrollOffsetY2 = maxScrollY;
	    	scrollOffsetY1 = scrollOffsetY1 +dt/2+1;
        	if (scrollOffsetY1>maxScrollY)
    			scrollOffsetY1 = maxScrollY;
        }
    }
    
    /**
     * Same scheme for the X offsets, capped at maxScrollX; e.g. DIRECTION_LEFT with dt 30 adds 30
     * to X1 only.
     */
    private void increaseXScrollBar(int direction,int dt){
    	
    	if (direction == DIRECTION_RIGHT){
    		scrollOffsetX2 = scrollOffsetX2 +dt;
    		if (scrollOffsetX2>maxScrollX)
    			scrollOffsetX2 = maxScrollX;
    	}else if (direction == DIRECTION_LEFT){
        	scrollOffsetX1 = scrollOffsetX1 +dt;
        	if (scrollOffsetX1>maxScrollX)
    			scrollOffsetX1 = maxScrollX;
        }else{
        	scrollOffsetX2 = scrollOffsetX2 +dt/2+1;
    		if (scrollOffsetX2>maxScrollX)
    			scrollOffsetX2 = maxScrollX;
    		
    		scrollOffsetX1 = scrollOffsetX1 +dt/2+1;
        	if (scrollOffsetX1>maxScrollX)
    			scrollOffsetX1 = maxScrollX;
        }
    }
    
   
    
    /**
     * Does not return real vector
     */
   	@Override
   	public Rectangle getVisibleRect(){
   		// Visible region in canvas units, truncated to ints. Because this overrides JComponent's
   		// pixel-based method, every caller of getVisibleRect on this panel, Swing itself included,
   		// receives canvas units.
   		Rectangle rect = new Rectangle();
      	final FPoint leftUp = new FPoint( convertToScaledCordsX(getScrollPosX()),  convertToScaledCordsY(getScrollPosY()));
   		final FPoint rightDown = new FPoint( convertToScaledCordsX(getScrollPosX()+getViewportWidth()), 	convertToScaledCordsY(getScrollPosY()+getViewportHeight()));
   	
   		rect.setBounds( (int)leftUp.x, (int)leftUp.y, (int)( rightDown.x - leftUp.x ), (int)( rightDown.y - leftUp.y ) ) ;
   		return rect;
   	}
   	
   	/**
   	 * Float version used by performZoom so the anchor arithmetic keeps fractional positions.
   	 */
   	public Rectangle2D getVisibleRectFloat(){
   		Rectangle2D rect = new Rectangle2D.Float();
      	final FPoint leftUp = new FPoint( convertToScaledCordsX(getScrollPosX()),  convertToScaledCordsY(getScrollPosY()));
   		final FPoint rightDown = new FPoint( convertToScaledCordsX(getScrollPosX()+getViewportWidth()), 	convertToScaledCordsY(getScrollPosY()+getViewportHeight()));
   	
   		rect.setRect( leftUp.x, leftUp.y, rightDown.x - leftUp.x, rightDown.y - leftUp.y ) ;
   		
   		return rect;
   	}
   	
   	/**
   	 * Fits reg, in canvas units, into the panel. The tighter axis picks the zoom, e.g. a 400 by
   	 * 100 region in an 800 by 600 panel has ratios 0.5 and 0.17, so zoom 800/400 = 2; the result
   	 * is clamped and the view centred on reg. Only has an effect in scalable mode, through
   	 * setCenterOfView.
   	 */
   	public void setVisibleRect( Rectangle reg ){
   		
   		if (reg == null)
   			return;
   		
   		float zoom = 0;
   		if ((float)reg.width/getSize().width > (float)reg.height/getSize().height){
   			zoom = (float)getWidth() / reg.width;
   		}else{
   			zoom = (float)getHeight() / reg.height;
   		}
   		
   		if (zoom>getMaximumZoom())
   			zoom =getMaximumZoom();
   		if (zoom<getMinimumZoom())
			zoom = getMinimumZoom();
   		setCenterOfView((float)reg.getCenterX(), (float)reg.getCenterY(), zoom);
    }

	/**
	 * Negative values are ignored; the cap limits later offset growth and does not shrink offsets
	 * already set.
	 */
	public void setMaxScrollX(int maxScrollX) {
		if (maxScrollX>=0)
			this.maxScrollX = maxScrollX;
	}

	public void setMaxScrollY(int maxScrollY) {
		if (maxScrollY>=0)
			this.maxScrollY = maxScrollY;
	}
   	
	private void setCenterOfViewWithMousePosition(float x , float y){

		float deltaX = x - getSize().width/2.f;
		float deltaY =  y - getSize().height/2.f;
		
		float xC =  convertToCanvasCordsX(x);
		float yC =  convertToCanvasCordsY(y);
		
		setCenterOfView(xC + deltaX / zoomLevel
				* Math.abs(x  / (getSize().width/2.f)),
				yC + deltaY / zoomLevel
				* Math.abs(y / (getSize().height/2.f)), zoomLevel);
		
	}
	/**
	 * Rebuilds the padding before a zoom. The rectangle from getMinScrollRect is widened by 20
	 * percent per side; its left/top distance becomes X1/Y1 and whatever extends beyond the scaled
	 * content becomes X2/Y2, floored at 0. E.g. x -100 and width 1000 become x -300 and width
	 * 1400, so X1 300, and with 800 of content X2 = 1400-300-800 = 300.
	 */
	private void recalculateViewport(float zoom ,FPoint center){
		
		float zFactor = zoom / zoomLevel;
		float	widthScalled  = innerDim.width * zoom;
		float	heightScalled = innerDim.height * zoom;
				
		Rectangle bounds = getMinScrollRect(center);

		//add padding
		float paddingFactor = 0.2f;
		bounds = new Rectangle( (int)(bounds.x - bounds.width*paddingFactor),(int)(bounds.y - bounds.height*paddingFactor),
									(int)(bounds.width*(1+2*paddingFactor)),(int)(bounds.height*(1+2*paddingFactor)) );
			
		scrollOffsetX1 = Math.abs(bounds.x) ;
		scrollOffsetY1 = Math.abs(bounds.y) ;
		
		scrollOffsetX2 = bounds.width - scrollOffsetX1 - widthScalled;
		scrollOffsetY2 = bounds.height - scrollOffsetY1 - heightScalled;
		
		if (scrollOffsetX2<0) scrollOffsetX2 = 0;
		if (scrollOffsetY2<0) scrollOffsetY2 = 0;
	}
	
	/**
	 * Scrolls so the canvas point sits mid-pane: its draw-area pixel is X1 plus point times zoom,
	 * minus half the pane; e.g. X1 300, x 100, zoom 2, pane 800 gives 300+200-400 = 100. A target
	 * of 0 is never written, so a bar resting elsewhere then also returns true.
	 */
	final boolean moveScrollToCenter(FPoint point){
		
		if (point == null)
			return false;
		
		int offX = (int)(scrollOffsetX1 + point.x*zoomLevel - getViewportWidth()/2);
		int offY = (int)(scrollOffsetY1 + point.y*zoomLevel - getViewportHeight()/2);
		
		if ( offX != 0 )
			scrollPane.getHorizontalScrollBar().setValue( offX );
		if ( offY != 0 )
			scrollPane.getVerticalScrollBar().setValue( offY );
		
		// a scroll bar that could not take the requested value needs another pass
		if ( offX  != scrollPane.getHorizontalScrollBar().getValue() )
			return true;
		
		if ( offY  != scrollPane.getVerticalScrollBar().getValue() )
			return true;
		
		return false;
	}

	/**
	 * Collects the current visible rectangle, the scaled content at the origin and, given a
	 * center, a viewport-sized box around it scaled by the current zoom, and returns what
	 * GeoUtils.getMinimumRectangle builds from them.
	 */
	private Rectangle getMinScrollRect(FPoint center) {
		Rectangle bounds = getVisibleRect();
		Rectangle canvasRect = new Rectangle(0, 0, (int) (innerDim.width * zoomLevel), (int) (innerDim.height * zoomLevel));
		Rectangle newViewport = null;
		
		Rectangle rects[] = null;
		
		if (center != null) {
			newViewport = new Rectangle((int)center.x - (int)(getViewportWidth() * zoomLevel/ 2f),
					(int)center.y - (int)(getViewportHeight() * zoomLevel/ 2f),
					(int) (getViewportWidth() * zoomLevel ),
					(int) (getViewportHeight() * zoomLevel ));
			rects = new Rectangle[] { bounds, canvasRect, newViewport };
		}else{
			rects = new Rectangle[] { bounds, canvasRect };
		}
		
		bounds = GeoUtils.getMinimumRectangle(rects);
		return bounds;
	}

	/**
	 * Scalable mode only. The zoom is clamped first, and the padding is rebuilt for the clamped
	 * zoom that is applied. If a bar cannot reach its target yet, scrolling is
	 * retried and the area finished in a later event-queue task.
	 */
	public void setCenterOfView( final float x , final float y , float zoom){

    	if (mode != MODE_SCALABLE)
    		return;	    			
    	
    	float zQuotion = zoomLevel/zoom;

    	//check limits
    	if (zoom>maxZoomLevel)
    		zoom = maxZoomLevel;
    	else if (zoom<minZoomLevel)
    		zoom = minZoomLevel;
		final FPoint center = new FPoint(x,y);
		
		// Hidden so the intermediate resize and scroll are not painted; both branches below show
		// it again, and any new exit path must do the same.
		drawArea.setVisible(false);
		
		recalculateViewport(zoom, center);
		setZoomLevel(zoom,false);
		
		if (moveScrollToCenter(center)){
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					
					moveScrollToCenter(center);
					
		            updateDrawArea(true);
		            drawArea.setVisible(true);
		            redraw();
				}
			});
		}else{
			updateDrawArea(true);
			drawArea.setVisible(true);
			redraw();
		}	
    }
	
    /**
     * increases drawArea size, if is necessary 
     */
    private boolean recalculateMinArea(){
    	
    	// When the padded width is below the panel width, the shortfall is split over both sides
    	// and the bar moved by half to keep the view still; e.g. minWidth 700 in a 900-wide panel
    	// gives dt 200, 101 per side and a bar move of 100. A true result tells the caller to push
    	// the offsets with updateDrawArea.
    	double minWidth = scrollOffsetX1 + scrollOffsetX2+innerDim.getWidth()*zoomLevel;
    	double minHeight = scrollOffsetY1 + scrollOffsetY2+innerDim.getHeight()*zoomLevel;
    	boolean addOffset = false;
    	if(  minWidth < getSize().width){
    		int dt = (int)(getSize().width - minWidth );
    		increaseXScrollBar(DIRECTION_BOTH,dt);
    		addOffset = true;
    		int val = scrollPane.getHorizontalScrollBar().getValue();
    		scrollPane.getHorizontalScrollBar().setValue(val + dt/2);
    	}
    	
    	if(  minHeight < getSize().height){
    		int dt = (int)(getSize().height - minHeight );
    		increaseYScrollBar(DIRECTION_BOTH, dt);
    		addOffset = true;
    		int val = scrollPane.getVerticalScrollBar().getValue();
    		scrollPane.getVerticalScrollBar().setValue(val + dt/2);
    	}
    	return addOffset; 
    }

    
    /**
     * Get highest resolution snapshot
     */
	public BufferedImage getSnapshot(){
		// Renders the whole content at scale 1 into an ARGB image of innerDim size, whatever the
		// current zoom and scroll position.
		final BufferedImage buffer = new BufferedImage( innerDim.width , innerDim.height , BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffer.getGraphics();
		g.setColor(Color.WHITE);
		g.drawRect(0, 0, innerDim.width, innerDim.height);
		
		drawArea.paintDrawArea(g,1);
		g.dispose();
		return buffer;
	}
	
	/**
	 * Get snapshot of a scalable resolution
	 */
	public BufferedImage getSnapshot(float scale){
		
		// Image size is innerDim times scale, truncated. If either axis is below one pixel, a
		// blank 1 by 1 image is returned; e.g. 2000 at scale 0.0004 gives 0.8.
		final double w = (double)innerDim.width*scale;
		final double h = (double)innerDim.height*scale;
		
		if ( w<1 || h<1 ){
			return new BufferedImage( 1 , 1 , BufferedImage.TYPE_INT_ARGB);
		}
		
		final BufferedImage buffer = new BufferedImage( (int)w , (int)h , BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffer.getGraphics();
		g.setColor(Color.WHITE);
		g.drawRect(0, 0, (int)w, (int)h);
		
		drawArea.paintDrawArea(g,scale);
		g.dispose();
		return buffer;
	}
	
	/**
	 * Negative values are dropped. Every change is queued with invokeLater, so Swing state is
	 * touched only on the event-dispatch thread. Type 4 sets the zoom in both modes; types 1 and 2
	 * set the horizontal and vertical scroll values, in standard mode only.
	 */
	@Override
	public void newValue(final float value, final int type) {
		
		if (value<0)
			return;
	
	    // set scrollbar position
	    if (mode != MODE_SCALABLE){
	    
		    //add invoke to EDT
		    if (type == AnimationTypes.ZOOM){
		    	SwingUtilities.invokeLater(new Runnable(){
					
					@Override
					public void run() {
				    	setZoomLevel(value);	
					}
				});
		    }else if (type == AnimationTypes.POSITION_X){
		    	
		    	SwingUtilities.invokeLater(new Runnable(){
					
					@Override
					public void run() {
						scrollPane.getHorizontalScrollBar().setValue((int)value);
					}
				});
		    	  		
		    }else if (type == AnimationTypes.POSITION_Y){
		    	
		    	SwingUtilities.invokeLater(new Runnable(){
					
					@Override
					public void run() {
						 scrollPane.getVerticalScrollBar().setValue((int)value);
					}
				});
		    }
	    }else{
	    	if (type == AnimationTypes.ZOOM){
	    		
	    		SwingUtilities.invokeLater(new Runnable(){
					
					@Override
					public void run() {
				    	setZoomLevel(value);	
					}
				});
	    	}
	    }	
	}

	/**
	 * A right drag pans in scalable mode, and a middle drag zooms when enableMouseWheelPressZoom
	 * is set. The rulers follow the pointer on any drag.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {

		if ( SwingUtilities.isRightMouseButton(e) ){
			if (mode == MODE_SCALABLE){
				
				Point point = e.getPoint();
				point = SwingUtilities.convertPoint(drawArea, point, this);
				// Deltas are taken in this panel's coordinates because drawArea moves while
				// scrolling, so its own coordinates would mix the scroll change into the delta.
				int xC  = point.x - oldMousePoint.x;
				int yC = point.y - oldMousePoint.y;
		    
				oldMousePoint.setLocation(point.x , point.y);
				int zOffset = 0;
				
				// Runs before the bar values are read because it may move them while padding the
				// area up to the panel size.
				boolean refreshArea = recalculateMinArea();
				int offsetX = scrollPane.getHorizontalScrollBar().getValue();
				int offsetY = scrollPane.getVerticalScrollBar().getValue();
				
				//add area
				if (offsetX - xC < 0){
					increaseXScrollBar(DIRECTION_LEFT, Math.abs(xC) - zOffset);
					refreshArea = true;
				}else if ( (offsetX + scrollPane.getSize().width  - xC) >= scrollPane.getHorizontalScrollBar().getMaximum()) {
					increaseXScrollBar(DIRECTION_RIGHT, Math.abs(xC) - zOffset);
					refreshArea = true;
				}
				
				if (offsetY - yC < 0){
					increaseYScrollBar(DIRECTION_LEFT, Math.abs(yC) - zOffset);
					refreshArea = true;
				}else if ( (offsetY + scrollPane.getSize().height  - yC) >= scrollPane.getVerticalScrollBar().getMaximum()) {
					increaseYScrollBar(DIRECTION_RIGHT, Math.abs(yC) - zOffset);
					refreshArea = true;
				}

				// The area is resized before the values are set, or the bars would clamp them to
				// the old range.
				if (refreshArea)
					updateDrawArea(true);
				scrollPane.getHorizontalScrollBar().setValue(offsetX - xC);
								scrollPane.getVerticalScrollBar().setValue(offsetY - yC);
				
			}		
		}else if (SwingUtilities.isMiddleMouseButton(e) && enableMouseWheelPressZoom){
			long time = System.currentTimeMillis();
			// Throttle: events arriving within frame_delay_millis of the last step are skipped
			// entirely, including the delta update.
			if (time - oldTimeDragAction >= frame_delay_millis){
				oldTimeDragAction = time;
				
				Point point = e.getPoint();
				
				point = SwingUtilities.convertPoint(drawArea, point, this);
				int xC  = point.x - oldMousePoint.x;
				int yC = point.y - oldMousePoint.y;
		    
				oldMousePoint.setLocation(point.x , point.y);
				
				// Converting the stored screen point each step keeps the anchor at the press
				// location even though scrolling shifts drawArea.
				Point check = new Point(iconLockPoint);
				SwingUtilities.convertPointFromScreen(check, drawArea);

				float xCanvas =  convertToScaledCordsX(check.x);
				float yCanvas =  convertToScaledCordsY(check.y);
				
				glassMouse.setPosition(xCanvas, yCanvas);

				FPoint center = new FPoint(xCanvas, yCanvas);
				// Only vertical motion counts: up zooms in and down zooms out, one 10 percent step
				// per throttled event regardless of distance.
				if (yC<0){
					performZoomIn(center);
				}else if (yC>0){
					performZoomOut(center);
				}
			}
		}
		
		if (vRuler!=null){
			vRuler.setLinePosition(e.getY() - getScrollPosY() - (int)scrollOffsetY1);
		}
		if (hRuler !=null){
			hRuler.setLinePosition(e.getX() - getScrollPosX() - (int)scrollOffsetX1);
		}
		fireToNotes(e, DrawNote::fireEventMouseDragged);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (vRuler!=null){
			vRuler.setLinePosition(e.getY() - getScrollPosY() - (int)scrollOffsetY1);
		}
		if (hRuler !=null){
			hRuler.setLinePosition(e.getX() - getScrollPosX() - (int)scrollOffsetX1);
		}
		fireToNotes(e, DrawNote::fireEventDrawMouseMoved);
	}

	/** One of DrawNote's fireEvent methods. */
	private interface NoteEvent {
		void fire(DrawNote note, float x, float y, MouseEvent e);
	}

	/**
	 * Hands the event, in canvas units, to a copy of the notes the canvas holds, so that a listener
	 * may add or remove notes; each note hit-tests the point itself.
	 */
	private void fireToNotes(MouseEvent e, NoteEvent event) {
		float x = convertToScaledCordsX(e.getX());
		float y = convertToScaledCordsY(e.getY());
		for (DrawNote note : new ArrayList<>(drawArea.getDrawManager().getNoteList()))
			event.fire(note, x, y, e);
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		
		// The source tells the bars apart; each ruler's offset is kept equal to its bar value.
		if (e.getSource() == scrollPane.getVerticalScrollBar()){
			if (vRuler!=null){
				vRuler.setOffset(e.getValue());
				vRuler.repaint();
			}
		}else if (e.getSource() == scrollPane.getHorizontalScrollBar()){
			if (hRuler!=null){
				hRuler.setOffset(e.getValue());
				hRuler.repaint();
			}
		}
	}

	/**
	 * Ctrl or Meta zooms about the pointer; positive rotation (toward the user) zooms out. Shift
	 * scrolls horizontally, otherwise vertically, 5 pixels per notch.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if ( e.isControlDown() || e.isMetaDown() ){
			
			mouseWheelC += e.getPreciseWheelRotation();
			
			if (mouseWheelC >= 1){
				mouseWheelC = 0;
				Point point = e.getPoint();
				// e.getPoint is on drawArea and already includes the scroll value, so
				// convertToScaledCords gives the canvas anchor directly.
				performZoomOut( new FPoint( convertToScaledCordsX(point.x),
        				convertToScaledCordsY(point.y) ) );
				
			}else if (mouseWheelC <= -1){
				mouseWheelC = 0;
				Point point = e.getPoint();
				performZoomIn( new FPoint( convertToScaledCordsX(point.x),
        				convertToScaledCordsY(point.y) ) );
			}
		}else if (e.isShiftDown()){
			
			if (mode == MODE_SCALABLE){
				// testVal, 20 pixels per notch, is only a range check; e.g. value 10 and rotation
				// -1 gives -10, so X1 grows by 20 before the real 5 pixel move below.
				int testVal = e.getWheelRotation() * scrollIncreaseIndex;
				
				final JScrollBar scroll = scrollPane.getHorizontalScrollBar(); 
				
				boolean refreshArea = false;
				
				if (testVal<0){
					if (scroll.getValue() + testVal < 0){
						increaseXScrollBar(DIRECTION_LEFT, scrollIncreaseIndex);
						refreshArea = true;
					}
				}else{
					if (scroll.getMaximum()<scroll.getValue() + scroll.getVisibleAmount() + testVal){
						increaseXScrollBar(DIRECTION_RIGHT, scrollIncreaseIndex);
						refreshArea = true;
					}
				}
				if (refreshArea){
					updateDrawArea(true);
				}
			}
			int scroll = scrollPane.getHorizontalScrollBar().getValue() + e.getWheelRotation() * 5;
			scrollPane.getHorizontalScrollBar().setValue(scroll);
		}else{
		
			if (mode == MODE_SCALABLE){
				int testVal = e.getWheelRotation() * scrollIncreaseIndex;
				
				final JScrollBar scroll = scrollPane.getVerticalScrollBar(); 
				
				boolean refreshArea = false;
				
				if (testVal<0){
					if (scroll.getValue() + testVal < 0){
						increaseYScrollBar(DIRECTION_LEFT, scrollIncreaseIndex);
						refreshArea = true;
					}
				}else{
					if (scroll.getMaximum()<scroll.getValue() + scroll.getVisibleAmount() + testVal){
						increaseYScrollBar(DIRECTION_RIGHT, scrollIncreaseIndex);
						refreshArea = true;
					}
				}
				if (refreshArea){
					updateDrawArea(true);
				}
			}
			int scroll = scrollPane.getVerticalScrollBar().getValue() + e.getWheelRotation() * 5;
			scrollPane.getVerticalScrollBar().setValue(scroll);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		fireToNotes(e, DrawNote::fireEventDrawMouseClicked);
	}

	/**
	 * Every press records the start point for drag deltas. A middle press also stores the screen
	 * point, hides the cursor and shows the zoom icon at the press point in canvas units.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		
		Point point = e.getPoint();
		oldMousePoint = SwingUtilities.convertPoint( drawArea, point ,this);
		
		if ( SwingUtilities.isMiddleMouseButton(e) ){
			locked = true;
			
			lockPoint = e.getPoint();
			SwingUtilities.convertPointToScreen(lockPoint, e.getComponent());
			iconLockPoint = new Point(lockPoint);
			// The frame's cursor is kept so that a non-null tempCursor marks an active middle
			// press for mouseReleased.
			tempCursor = frame.getCursor();
			
			setCursor( SSResources.getInstance().getInvinsibleCursor() );
						
			float xCanvas =  convertToScaledCordsX(e.getX());
			float yCanvas =  convertToScaledCordsY(e.getY());
			
			glassMouse.setPosition(xCanvas, yCanvas);
			glassMouse.setDrawable(true);
			redraw();
		}		
		fireToNotes(e, DrawNote::fireEventMousePressed);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		if (tempCursor != null){
			setCursor(null);
			tempCursor = null;
			glassMouse.setDrawable(false);
			if (robot != null) {
				robot.mouseMove(lockPoint.x, lockPoint.y);
			}
			redraw();
		}
		fireToNotes(e, DrawNote::fireEventDrawMouseReleased);
	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
	
	/**
	 * Prints notes, renderers and overlays with their z order to standard output rather than the
	 * logger; DNLayer entries also print their nested notes at depth 1.
	 */
	public void debugPrintDrawNotesOrder(){
		System.out.println("************ Nodes List **********************");
		System.out.println("");
		
		System.out.println("Nodes");
		for ( DrawNote note : drawArea.getDrawManager().getNoteList() ){
			System.out.println("-"+note+" z order: "+note.getZOrder());
			if (note instanceof DNLayer){
				((DNLayer)note).debugPrintNodes(1);
			}
		}
		
		System.out.println("Renderes");
		for ( DrawNote note : drawArea.getDrawManager().getRenderers() ){
			System.out.println("-"+note+" z order: "+note.getZOrder());
			if (note instanceof DNLayer){
				((DNLayer)note).debugPrintNodes(1);
			}
		}
		
		System.out.println("Overlay");
		for ( DrawNote note : drawArea.getDrawManager().getOverlayNotes() ){
			System.out.println("-"+note+" z order: "+note.getZOrder());
			if (note instanceof DNLayer){
				((DNLayer)note).debugPrintNodes(1);
			}
		}
		
	}

	/**
	 * Custom scroll pane for custom visual elements
	 */
	private class ScrollPane extends JScrollPane{	
    	
    	public ScrollPane(Component view,int vsbPolicy, int hsbPolicy ){
    		super(view, vsbPolicy, hsbPolicy);
    	}
    	
    	/**
    	 * When drawCenterOfScreen is set, draws a red 10 pixel dot at the pane's middle over the
    	 * normal painting, which is the point getCenterScreen reports.
    	 */
    	@Override
    	public void paint(Graphics g) {
    		 
    		super.paint(g);
    		
    		if (drawCenterOfScreen){
    			g.setColor(Color.RED);
    			g.fillOval(getWidth()/2-5, getHeight()/2-5, 10, 10);
    		}
    	}
	}


}
