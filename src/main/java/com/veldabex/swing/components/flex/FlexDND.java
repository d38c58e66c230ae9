/*
 * Mirrors the java.awt.dnd DropTargetListener callbacks, with an extra Point argument on each. It
 * adds isDragAcceptable and isDropAcceptable so that an implementer answers acceptance separately
 * from handling the events.
 */
package com.veldabex.swing.components.flex;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

/**
 * 
 * The purpose of this interface is to enable getting dnd signals at a
 * higher level than they were intenionally created for.
 *
 */
public interface FlexDND {

	// always enable drag enter exit method.
	// used to display DND background specific
	boolean isDNDEnabled();


	// drag enter
	boolean isDragAcceptable( DropTargetDragEvent dtde );

	void dragEnter( DropTargetDragEvent dtde, Point point );

	void dragOver( DropTargetDragEvent dtde, Point point );

	void dropActionChanged( DropTargetDragEvent dtde, Point point );

	// drag exit
	void dragExit( DropTargetEvent dtde, Point point );

	// drop
	boolean isDropAcceptable( DropTargetDropEvent dtde );

	/**
	 * Receives the drop itself; whether it is acceptable is asked separately through
	 * isDropAcceptable.
	 */
	void drop( DropTargetDropEvent dtde, Point point );

}
