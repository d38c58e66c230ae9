/*
 * Base Swing panel whose content sits in mainView inside a borderless scroll pane, with
 * overridable hooks for icon, refresh, identifier and configuration. toXDO and fromXDO wrap the
 * subclass configuration under the panel identifier. print splits the panel's size into a grid of
 * pages after scaling. Drag and drop is rejected and printing is off until a subclass overrides
 * them. dispatchPanel reports the panel's removal to its ToolPanelListener.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.list.ObservableListListener;
import com.veldabex.swing.components.printing.PrintableInterface;
import com.veldabex.utils.Bundle;
import com.veldabex.xdo.FlexPanelConfigurationXDO;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public abstract class FlexPanel extends JPanel implements ObservableListListener, PrintableInterface, FlexDND, XdoIO {
	private ToolPanelListener toolPanelListener=null;
	protected JScrollPane scrollPane = new JScrollPane();
	protected ScrollablePanel mainView = new ScrollablePanel();
	/**
	 * Overwritten on each print call while fitOnPage is true.
	 */
	protected double scaleFactor = 1;
	protected boolean fitOnPage = true;

	public FlexPanel() {
		super();
		this.scrollPane.setViewportView(this.mainView);
		this.scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		this.setPreferredSize(new Dimension(200, 200));
		this.setLayout(new BorderLayout());
		this.add(this.scrollPane, BorderLayout.CENTER);
	}

	public void setToolPanelListener(ToolPanelListener tpl) {
		toolPanelListener = tpl;
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	public void dispatchPanel() {
		if (toolPanelListener != null) {
			toolPanelListener.onPanelRemoved(this);
		}
	}

	public void updateData(Bundle map) {

	}

	/**
	 * Nearest enclosing split pane at any depth, or null when there is none.
	 */
	public FlexSplitPane getFSP() {
		Container parent = SwingUtilities.getAncestorOfClass(FlexSplitPane.class, this);
		if (parent instanceof FlexSplitPane) {
			return (FlexSplitPane) parent;
		}
		return null;
	}

	public FlexTabbedPane getFTP() {
		Container parent = SwingUtilities.getAncestorOfClass(FlexTabbedPane.class, this);
		if (parent instanceof FlexTabbedPane) {
			return (FlexTabbedPane) parent;
		}
		return null;
	}

	public Icon getIcon() {
		return null;
	}

	public void refresh() {
	}

	public void parentContainerGotFocus() {
	}

	// override this call to get the panel identifier used to store the data
	public String getIdentifier() {
		return "FlexPanel";
	}

	/**
	 * A null configuration still yields a configuration object carrying only the identifier.
	 */
	public BaseXDO toXDO() {
		FlexPanelConfigurationXDO xdo = new FlexPanelConfigurationXDO();
		xdo.setID(getIdentifier());
		BaseXDO body = getPanelConfiguration();
		if (body != null)
			xdo.add(body);
		return xdo;
	}

	/**
	 * Applied only when the stored ID equals getIdentifier(); each BaseXDO child is passed to
	 * setPanelConfiguration in order, and other children are skipped.
	 */
	public void fromXDO(BaseXDO object) {
		if (object instanceof FlexPanelConfigurationXDO) {
			FlexPanelConfigurationXDO xdo = (FlexPanelConfigurationXDO) object;
			if (xdo.getID().equals(getIdentifier())) {
				Iterator<?> kids = xdo.getChildren();
				while (kids.hasNext()) {
					Object child = kids.next();
					if (child instanceof BaseXDO) {
						setPanelConfiguration((BaseXDO) child);
					}
				}
			}
		}
	}

	protected BaseXDO getPanelConfiguration() {
		return null;
	}

	protected void setPanelConfiguration(BaseXDO object) {

	}

	/**
	 * With printing disabled it returns Printable.NO_SUCH_PAGE, so the panel prints nothing.
	 */
	@Override
	public int print(Graphics g, PageFormat pageFormat, int page) throws PrinterException {
		if(!printingEnable()){
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		int height = 0;
		int width = 0;
		height = getPrintableHeight();
		width = getPrintableWidth();

		if (width <= 0 || height <= 0) {
			return Printable.NO_SUCH_PAGE;
		}
		// Fits the whole panel on one page: with an imageable area of 468x648 and a panel of
		// 936x648, scaleX is 0.5 and scaleY is 1, so the scale is 0.5.
		if (fitOnPage) {
			double scaleX = (float) pageFormat.getImageableWidth() / width;
			double scaleY = (float) pageFormat.getImageableHeight() / height;
			scaleFactor = Math.min(scaleX, scaleY);
		}
		g2d.scale(scaleFactor, scaleFactor);
		int pageW = (int) Math.ceil(pageFormat.getImageableWidth() / scaleFactor);
		int pageH = (int) Math.ceil(pageFormat.getImageableHeight() / scaleFactor);
		if (pageW <= 0 || pageH <= 0) {
			return Printable.NO_SUCH_PAGE;
		}
		// Number of page columns; a width of 1000 with pageW 600 gives 2, so page 3 is column 1,
		// row 1, starting at x0 600.
		int wide = (int) Math.ceil((double) width / pageW);

		int horizontalPage = page % wide;
		int verticalPage = page / wide;
		int x0 = pageW * horizontalPage;
		int x1 = x0 + pageW;
		int y0 = pageH * verticalPage;
		int y1 = y0 + pageH;
		int printW = pageW;
		int printH = pageH;
		int xpos = 0;
		int ypos = 0;
		// The last row or column is clipped to the content left; past the end printH or printW
		// goes negative, for example height 1000, pageH 600, row 2 gives y0 1200 and printH -200,
		// which ends printing.
		if (y1 > height) { // resize page height
			printH = height - y0;
		}
		if (x1 > width) { // resize page width
			printW = width - x0;
		}
		int xshift = (pageW - printW) / 2; // Centering horizontally
		int yshift = (pageH - printH) / 2; // Centering vertically
		g2d.setClip(0, 0, printW, printH); // the client area
		// Shifts the drawing so the page's region at x0,y0 lands at the clip origin.
		g2d.translate(-x0, -y0);
		if (printW > 0 && printH > 0) {
			printToGraphics(g2d);
			return Printable.PAGE_EXISTS;
		}
		// Undoes the scale and translations before reporting that no page exists.
		g2d.translate(x0, y0);
		g2d.scale(1 / scaleFactor, 1 / scaleFactor);
		g2d.translate(-pageFormat.getImageableX(), -pageFormat.getImageableY());
		return Printable.NO_SUCH_PAGE;
	}

	@Override
	public void dragExit(DropTargetEvent dte, Point p) {

	}

	@Override
	public void drop(DropTargetDropEvent dtde, Point p) {
		// Drops are refused by default; subclasses enable them by overriding these handlers.
		dtde.dropComplete(false);
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde, Point ploc) {

	}

	@Override
	public void dragOver(DropTargetDragEvent dtde, Point ploc) {
		dtde.rejectDrag();
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde, Point ploc) {
		dtde.rejectDrag();
	}

	@Override
	public boolean isDragAcceptable(DropTargetDragEvent dtde) {
		return false;
	}

	@Override
	public boolean isDropAcceptable(DropTargetDropEvent dtde) {
		return false;
	}

	@Override
	public boolean isDNDEnabled() {
		return false;
	}

	@Override
	public void setPrintableScale(double scaleFactor, boolean fitToPage) {
		this.scaleFactor = scaleFactor;
		this.fitOnPage = fitToPage;
	}

	@Override
	public int getPrintableWidth() {
		return this.getSize().width;
	}

	@Override
	public int getPrintableHeight() {
		return this.getSize().height;
	}

	@Override
	public void printToGraphics(Graphics graphics) {
		// Prints the panel with its children, the scroll pane and mainView.
		this.printAll(graphics);
	}

	@Override
	public boolean printingEnable() {
		return false;
	}
	
	@Override
	public boolean getCenterOnPage() {
		return false;
	}

	@Override
	public String getPrintableName() {
		return toString();
	}
}
