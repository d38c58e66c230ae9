/*
 * Callback interface for mouse press, drag, move, click and release on a drawing. Each callback
 * gets float x and y alongside the MouseEvent that caused it.
 */
package com.veldabex.draw.utils;

import java.awt.event.MouseEvent;

/**
 * Listener for mouse events on a drawing
 *
 */
public interface DrawMouseListener
{		
	public void onDrawMousePressed(float x, float y, MouseEvent m);
	public void onDrawMouseDragged(float x, float y, MouseEvent m);
	public void onDrawMouseMoved(float x, float y, MouseEvent m);
	public void onDrawMouseClicked(float x, float y, MouseEvent m);
	public void onDrawMouseReleased(float x, float y, MouseEvent m);	
};
