/*
 * Holds shared drawing resources: the standard resize, hand, move and default cursors, three
 * selectable stroke styles, and, through one lazily created instance, a drop-down icon, a blank
 * cursor and a crosshair image built in code. The static cursors and strokes exist as soon as the
 * class loads. The per-instance resources exist only after getInstance has run the constructor,
 * which calls loadResources once. getInstance has no synchronization, so two threads making the
 * first call together could each construct an instance.
 */
package com.veldabex.utils;

import com.veldabex.containers.draw.Shapes;
import com.veldabex.swing.containers.StrokeEntry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SSResources {

	private static SSResources instance = null;
	
	public static final Cursor CURSOR_NR = new Cursor(Cursor.N_RESIZE_CURSOR);
	public static final Cursor CURSOR_WR = new Cursor(Cursor.W_RESIZE_CURSOR);
	public static final Cursor CURSOR_SR = new Cursor(Cursor.S_RESIZE_CURSOR);
	public static final Cursor CURSOR_ER = new Cursor(Cursor.E_RESIZE_CURSOR);
	public static final Cursor CURSOR_NWR = new Cursor(Cursor.NW_RESIZE_CURSOR);
	public static final Cursor CURSOR_NER = new Cursor(Cursor.NE_RESIZE_CURSOR);
	public static final Cursor CURSOR_SWR = new Cursor(Cursor.SW_RESIZE_CURSOR);
	public static final Cursor CURSOR_SER = new Cursor(Cursor.SE_RESIZE_CURSOR);
	public static final Cursor CURSOR_HAND = new Cursor(Cursor.HAND_CURSOR);
	public static final Cursor CURSOR_MOVE = new Cursor(Cursor.MOVE_CURSOR);
	public static final Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);
	private Cursor CURSOR_INVINSIBLE = null;
	private BufferedImage crosshair = null;
	
	
	/**
	 * A 5x5 fully transparent ARGB image shared by all callers; it is public and mutable, so
	 * drawing into it changes it for everyone.
	 */
	public static BufferedImage emptyImage = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);

	// UI components
	public Icon UI_DROP_DOWN_ICON = null;
	
	/**
	 * Each entry pairs a numeric ID with a stroke, and getStrokeWithID matches on that ID, so IDs
	 * 1, 2 and 3 must stay distinct.
	 */
	public static StrokeEntry STROKE_LINE = new StrokeEntry(Integer.valueOf(1), new BasicStroke(1.0f));
	public static StrokeEntry STROKE_DOTS = new StrokeEntry(Integer.valueOf(2), new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f, new float[]{1.0f, 0.0f, 1.0f}, 0.0f));
	public static StrokeEntry STROKE_DASHES = new StrokeEntry(Integer.valueOf(3), new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 0.0f, 2.0f}, 0.0f));

	/**
	 * Lookup order for getStrokeWithID; a stroke left out of this array can't be found by ID.
	 */
	private static StrokeEntry[] strokeArray = {STROKE_LINE, STROKE_DOTS, STROKE_DASHES};
	
	/**
	 * Linear scan that returns the first match, or null for an unknown ID such as 0.
	 */
	public static StrokeEntry getStrokeWithID(int id) {
		for(StrokeEntry entry : strokeArray) {
			if(entry.getID() == id) {
				return entry;
			}
		}
		return null;
	}
	
	private SSResources() {
		loadResources();
	}
	
	public static SSResources getInstance() {
		if(instance == null) {
			instance = new SSResources();
		}
		return instance;
	}
	
	private void loadResources() {
		// The drop-down icon stays null if image creation returns null, so callers must handle a
		// missing icon.
		BufferedImage img = ImageGenerator.createImageFromPolygon(Shapes.arrow_drop_down, Color.BLACK, 6.0, 16.0);
		if(img != null) {
			UI_DROP_DOWN_ICON = new ImageIcon(img);
		}

		// A freshly created ARGB image has every pixel transparent, so this 16x16 cursor shows
		// nothing while it hovers.
		BufferedImage invCurPhoto = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		CURSOR_INVINSIBLE = Toolkit.getDefaultToolkit().createCustomCursor(invCurPhoto, new Point(0, 0), "InvisibleCursor");
		
		// An odd size of 25 puts the exact center pixel at (12,12).
		BufferedImage cursorImg = new BufferedImage(25, 25, BufferedImage.TYPE_INT_ARGB);
		 
	    // Create a graphics which can be used to draw into the buffered image
	    Graphics g = cursorImg.getGraphics();

	    // draw a crosshair with a gap around the center point
	    g.setColor(Color.BLACK);
	    // Each arm stops short of the center: the left arm covers x 0 to 9 and the right arm 15 to
	    // 24, leaving 10 to 14 empty apart from the single center dot drawn last.
	    g.drawLine(0,12,9,12);
	    g.drawLine(15,12,24,12);
	    g.drawLine(12,0,12,9);
	    g.drawLine(12,15,12,24);
	    g.drawLine(12,12,12,12);
	    // Releases the graphics context; the image keeps what was drawn.
	    g.dispose();
	    
	    crosshair = cursorImg;
	}
	
	public Cursor getInvinsibleCursor() {
		return CURSOR_INVINSIBLE;
	}
	
	public BufferedImage getCrosshairImage() {
		return crosshair;
	}
	
}
