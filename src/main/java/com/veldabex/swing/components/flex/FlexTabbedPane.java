/*
 * One leaf of the docking workspace: a JTabbedPane whose tab panels are its direct children. Tab
 * selection is reported to the FlexTabListener; splits and the loss of the last tab go to the
 * FlexPaneListener, the FlexSplitPane holding the pane, which reshapes the split tree. Dragging a
 * tab starts a FlexTabTransferHandler drag. Dropped on another pane the tab moves there, dropped
 * near a pane's edge it splits that pane towards the edge, and released outside every window of
 * the application it floats into a new MenuLight. Drags of other flavors go on to the selected tab
 * when it is a FlexDND that takes them. toXDO saves the pane's name and its tab panels with their
 * tab indexes; fromXDO restores the name only, as FlexClient adds the tabs.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.swing.components.transferables.FlexTabTransferHandler;
import com.veldabex.swing.components.transferables.TabTransferData;
import com.veldabex.xdo.FlexPanelConfigurationXDO;
import com.veldabex.xdo.FlexTabbedPanelXDO;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class FlexTabbedPane extends JTabbedPane implements FlexDND, XdoIO {

	/**
	 * Flavor of a dragged tab's TabTransferData. The class part keeps it apart from the toolbar and
	 * general flavors, which name none.
	 */
	public static final DataFlavor FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + TabTransferData.class.getName(), "TabTransferData");

	/**
	 * A drop within this fraction of the tab area's width or height from an edge splits the pane.
	 */
	private static final double EDGE = 0.25;

	private JFrame frame = null;
	private FlexTabListener tabListener = null;
	private FlexPaneListener paneListener = null;

	/**
	 * Where the mouse was pressed on a tab; a drag of that tab starts once the mouse moves past the
	 * drag threshold.
	 */
	private Point pressPoint = null;

	/**
	 * The listener may be null; it is also handed to the panes and windows this pane creates.
	 */
	public FlexTabbedPane(JFrame frame, FlexTabListener listener) {
		super();
		this.frame = frame;
		this.tabListener = listener;

		addChangeListener(e -> {
			if (tabListener != null && getSelectedComponent() != null)
				tabListener.onNewTabSelected(getSelectedComponent(), FlexTabbedPane.this);
		});

		MouseAdapter tabDrag = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pressPoint = indexAtLocation(e.getX(), e.getY()) >= 0 ? e.getPoint() : null;
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (pressPoint == null || pressPoint.distance(e.getPoint()) < DragSource.getDragThreshold())
					return;
				int index = indexAtLocation(pressPoint.x, pressPoint.y);
				pressPoint = null;
				if (index >= 0)
					startTabDrag(index, e);
			}
		};
		addMouseListener(tabDrag);
		addMouseMotionListener(tabDrag);
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public void setFlexPaneListener(FlexPaneListener listener) {
		this.paneListener = listener;
	}

	/**
	 * Asks the FlexPaneListener to split this pane, placing newPane on side dir (FlexClient.TOP,
	 * BOTTOM, LEFT or RIGHT) with the divider div pixels in.
	 */
	public void performSplit(FlexTabbedPane newPane, int dir, int div) {
		fireSplitPane(newPane, dir, div);
	}

	public void fireSplitPane(FlexTabbedPane newPane, int dir, int div) {
		if (paneListener != null)
			paneListener.splitPane(this, newPane, dir, div);
	}

	/**
	 * Removes the tab holding comp. When it was the last tab the FlexPaneListener takes the empty
	 * pane out of the split tree, or just keeps it when it is the persistent pane.
	 */
	public boolean closeTab(Component comp) {
		int index = indexOfComponent(comp);
		if (index < 0)
			return false;
		removeTabAt(index);
		if (getTabCount() == 0 && paneListener != null)
			paneListener.unsplitPane(this, null);
		return true;
	}

	public boolean renameTab(Component comp, String name) {
		int index = indexOfComponent(comp);
		if (index < 0)
			return false;
		setTitleAt(index, name);
		return true;
	}

	public boolean selectAndFocus(Component comp) {
		int index = indexOfComponent(comp);
		if (index < 0)
			return false;
		setSelectedIndex(index);
		comp.requestFocusInWindow();
		return true;
	}

	/**
	 * Starts the drag of tab index with a handler made for it. A drag that no window took and that
	 * ended outside all of them floats the tab into its own window.
	 */
	private void startTabDrag(int index, MouseEvent e) {
		final Component comp = getComponentAt(index);
		FlexTabTransferHandler handler = new FlexTabTransferHandler(index) {
			@Override
			protected void exportDone(JComponent c, Transferable t, int action) {
				super.exportDone(c, t, action);
				if (t != null && action == TransferHandler.NONE && MouseInfo.getPointerInfo() != null) {
					Point screen = MouseInfo.getPointerInfo().getLocation();
					for (Window w : Window.getWindows())
						if (w.isShowing() && w.getBounds().contains(screen))
							return;
					floatTab(comp, screen);
				}
			}
		};
		setTransferHandler(handler);
		handler.exportAsDrag(this, e, TransferHandler.MOVE);
	}

	/**
	 * Moves comp's tab into a new MenuLight at the given screen point.
	 */
	private void floatTab(Component comp, Point screen) {
		int index = indexOfComponent(comp);
		if (index < 0)
			return;
		MenuLight window = new MenuLight(tabListener);
		FlexTabbedPane pane = new FlexTabbedPane(window, tabListener);
		window.fsp.addFlexTabbedPane(pane);
		pane.takeTab(this, index);
		window.setLocation(screen);
		window.setVisible(true);
	}

	/**
	 * Moves tab index of src, with its title, icon and tip, to the end of this pane and selects
	 * it. src is closed through closeTab, so an emptied src leaves the split tree.
	 */
	private void takeTab(FlexTabbedPane src, int index) {
		Component comp = src.getComponentAt(index);
		String title = src.getTitleAt(index);
		Icon icon = src.getIconAt(index);
		String tip = src.getToolTipTextAt(index);
		src.closeTab(comp);
		addTab(title, icon, comp, tip);
		setSelectedComponent(comp);
	}

	/**
	 * The edge a drop at point (in this pane's coordinates) splits towards: FlexClient.TOP,
	 * BOTTOM, LEFT or RIGHT when the point lies in the tab area within EDGE of that edge, else 0,
	 * which moves the tab into this pane.
	 */
	private int getDropSide(Point point) {
		Component selected = getSelectedComponent();
		Rectangle area = selected != null ? selected.getBounds() : new Rectangle(getSize());
		if (point == null || !area.contains(point))
			return 0;
		double left = (point.x - area.x) / (double) area.width;
		double top = (point.y - area.y) / (double) area.height;
		double nearest = Math.min(Math.min(left, 1 - left), Math.min(top, 1 - top));
		if (nearest >= EDGE)
			return 0;
		if (nearest == left)
			return FlexClient.LEFT;
		if (nearest == 1 - left)
			return FlexClient.RIGHT;
		if (nearest == top)
			return FlexClient.TOP;
		return FlexClient.BOTTOM;
	}

	/**
	 * Moves the dragged tab here (side 0) or into a new pane split off this one on that side.
	 * False when there is nothing to do: the tab is gone, or the pane drops a tab onto itself
	 * without keeping another one.
	 */
	private boolean dropTab(TabTransferData data, int side) {
		if (data == null || data.getTabbedPane() == null)
			return false;
		FlexTabbedPane src = data.getTabbedPane();
		int index = data.getTabIndex();
		if (index < 0 || index >= src.getTabCount())
			return false;
		if (src == this && (side == 0 || getTabCount() < 2))
			return false;

		if (side == 0) {
			takeTab(src, index);
		}
		else {
			int div = (side == FlexClient.LEFT || side == FlexClient.RIGHT) ? getWidth() / 2 : getHeight() / 2;
			FlexTabbedPane pane = new FlexTabbedPane(frame, tabListener);
			pane.takeTab(src, index);
			performSplit(pane, side, div);
		}

		JRootPane root = getRootPane();
		if (root != null) {
			root.revalidate();
			root.repaint();
		}
		return true;
	}

	/**
	 * The selected tab when it is a FlexDND; it takes the drags of other flavors.
	 */
	private FlexDND getSelectedDND() {
		Component selected = getSelectedComponent();
		return selected instanceof FlexDND ? (FlexDND) selected : null;
	}

	private Point toSelected(Point point) {
		return point == null ? null : SwingUtilities.convertPoint(this, point, getSelectedComponent());
	}

	/////////////////////////////////////////////////////////////////
	// FlexDND
	/////////////////////////////////////////////////////////////////

	@Override
	public boolean isDNDEnabled() {
		return true;
	}

	@Override
	public boolean isDragAcceptable(DropTargetDragEvent dtde) {
		return dtde.isDataFlavorSupported(FLAVOR);
	}

	@Override
	public boolean isDropAcceptable(DropTargetDropEvent dtde) {
		return dtde.isDataFlavorSupported(FLAVOR);
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde, Point point) {
		FlexDND dnd = getSelectedDND();
		if (isDragAcceptable(dtde))
			dtde.acceptDrag(dtde.getDropAction());
		else if (dnd != null && (dnd.isDNDEnabled() || dnd.isDragAcceptable(dtde)))
			dnd.dragEnter(dtde, toSelected(point));
		else
			dtde.rejectDrag();
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde, Point point) {
		FlexDND dnd = getSelectedDND();
		if (isDragAcceptable(dtde))
			dtde.acceptDrag(dtde.getDropAction());
		else if (dnd != null && dnd.isDragAcceptable(dtde))
			dnd.dragOver(dtde, toSelected(point));
		else
			dtde.rejectDrag();
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde, Point point) {
		FlexDND dnd = getSelectedDND();
		if (isDragAcceptable(dtde))
			dtde.acceptDrag(dtde.getDropAction());
		else if (dnd != null && dnd.isDragAcceptable(dtde))
			dnd.dropActionChanged(dtde, toSelected(point));
		else
			dtde.rejectDrag();
	}

	@Override
	public void dragExit(DropTargetEvent dte, Point point) {
		FlexDND dnd = getSelectedDND();
		if (dnd != null && dnd.isDNDEnabled())
			dnd.dragExit(dte, toSelected(point));
	}

	@Override
	public void drop(DropTargetDropEvent dtde, Point point) {
		if (!isDropAcceptable(dtde)) {
			FlexDND dnd = getSelectedDND();
			if (dnd != null && dnd.isDropAcceptable(dtde))
				dnd.drop(dtde, toSelected(point));
			else
				dtde.rejectDrop();
			return;
		}

		dtde.acceptDrop(dtde.getDropAction());
		TabTransferData data = null;
		try {
			Object obj = dtde.getTransferable().getTransferData(FLAVOR);
			if (obj instanceof TabTransferData)
				data = (TabTransferData) obj;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		dtde.dropComplete(dropTab(data, getDropSide(point)));
	}

	/////////////////////////////////////////////////////////////////
	// XdoIO
	/////////////////////////////////////////////////////////////////

	/**
	 * Each tab panel's XDO is saved with its tab index, which FlexClient sorts on when it adds the
	 * tabs back; panels that give no XDO are left out.
	 */
	@Override
	public BaseXDO toXDO() {
		FlexTabbedPanelXDO xdo = new FlexTabbedPanelXDO();
		xdo.setID(getName() == null ? "" : getName());
		for (int i = 0; i < getTabCount(); i++) {
			Component comp = getComponentAt(i);
			BaseXDO child = comp instanceof XdoIO ? ((XdoIO) comp).toXDO() : null;
			if (child instanceof FlexPanelConfigurationXDO)
				((FlexPanelConfigurationXDO) child).setIndex(i);
			if (child != null)
				xdo.add(child);
		}
		return xdo;
	}

	@Override
	public void fromXDO(BaseXDO xdo) {
		if (xdo instanceof FlexTabbedPanelXDO)
			setName(((FlexTabbedPanelXDO) xdo).getID());
	}
}
