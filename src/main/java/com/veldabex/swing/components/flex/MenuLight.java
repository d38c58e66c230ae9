/*
 * Top-level window holding a FlexSplitPane that fills its content pane and receives this frame's
 * drag-and-drop events. Each drop target callback converts the event location from root pane
 * coordinates into split pane coordinates before forwarding it. A close, whether by the user or
 * because the split pane reports it has no panels left, unregisters the frame from the
 * GlobalDNDHandler singleton and purges all of the split pane's panels. Global drag state changes
 * go to the frame's FlexGlassPane.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.global.GlobalDNDEventListener;
import com.veldabex.global.GlobalDNDHandler;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MenuLight extends JFrame implements ChangeListener, WindowListener, FlexActionListener, DropTargetListener, GlobalDNDEventListener {

	public FlexSplitPane fsp;
	private FlexGlassPane flexGlassPane = new FlexGlassPane();
	/**
	 * Remembers which target last received dragEnter; once it holds fsp, later dragOver calls
	 * skip that step.
	 */
	private FlexDND prevFlexDND = null; 
	private FlexTabListener tabListener = null;
	
	public MenuLight(FlexTabListener tabListener) {
		this.tabListener = tabListener;
		initComponents();
	}

	private void initComponents() {
		
		// The split pane is given this frame and the tab listener, and it reports back through
		// onFlexPanelEmpty.
		fsp = new FlexSplitPane(this, tabListener);
		fsp.setFlexActionListener(this);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(640, 480));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// A preferred size of 640 by 480 with an upper bound of Short.MAX_VALUE lets the split
		// pane grow with the window in both directions.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(fsp, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(fsp, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
				);
		
		addWindowListener(this);
		pack();

		// As in FlexClient: the glass pane is the drop target, and it takes drops while a global
		// drag is on.
		setGlassPane(flexGlassPane);
		getGlassPane().setVisible(true);
		new DropTarget(getGlassPane(), DnDConstants.ACTION_COPY_OR_MOVE, this, true);
		GlobalDNDHandler.getInstance().addGlobalDNDListener(this);
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// With DISPOSE_ON_CLOSE this listener runs before the frame is disposed, so unregistering
		// and purging happen first.
		GlobalDNDHandler.getInstance().removeGlobalDNDListener(this);
		fsp.purgeAllPanels();
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Dispatching WINDOW_CLOSING sends the empty case through windowClosing, so it gets the same
	 * cleanup as a user close.
	 */
	@Override
	public void onFlexPanelEmpty(Object panel) {
		//if no panels left running, just close the window
		this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	@Override
	public void triggerGlobalDND(boolean isDND) {
		flexGlassPane.enableGlobalDND(isDND);
	}
	
	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		// Drop event points arrive relative to the root pane, which the split pane's coordinates
		// do not share.
		Point convertPoint = SwingUtilities.convertPoint(getRootPane(), dtde.getLocation(), fsp);
		prevFlexDND = fsp;
		fsp.dragEnter(dtde, convertPoint);
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		Point convertPoint = SwingUtilities.convertPoint(getRootPane(), dtde.getLocation(), fsp);
		// The first dragOver calls fsp.dragEnter before forwarding, unless dragEnter already
		// forwarded one.
		if(prevFlexDND != fsp){
			prevFlexDND = fsp;
			fsp.dragEnter(dtde, convertPoint);
		}
		fsp.dragOver(dtde, convertPoint);
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
	}

	@Override
	public void drop(DropTargetDropEvent dtde) {
		Point convertPoint = SwingUtilities.convertPoint(getRootPane(), dtde.getLocation(), fsp);
		fsp.drop(dtde, convertPoint);
	}
}
