/*
 * A tool panel base that hosts a ScrollablePanel in a borderless scroll pane and can print itself
 * across several pages. Subclasses supply data through updateData and time through onTimeChanged.
 * They opt into printing by overriding printingEnable, the printable size and printToGraphics.
 * print scales the printable area to fit the page, or by a set factor, then tiles it into
 * page-sized cells read row by row. It clips and shifts the graphics so printToGraphics draws only
 * the cell for the requested page.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.list.ObservableListListener;
import com.veldabex.swing.components.printing.PrintableInterface;
import com.veldabex.utils.Bundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public abstract class AbstractToolPanel extends JPanel implements
ObservableListListener, PrintableInterface{

	/**
	 * There is a single listener: a later setToolPanelListener replaces it, and null makes
	 * dispatchPanel do nothing.
	 */
	private ToolPanelListener toolPanelListener = null;

	protected JScrollPane scrollPane = new JScrollPane();
	protected ScrollablePanel mainView = new ScrollablePanel();

	private double scaleFactor = 1.0;
	private boolean fitOnPage = true;


	abstract public void updateData(Bundle payload);
	abstract public void onTimeChanged(long timeInMillis);

	/**************************/
	public AbstractToolPanel() {
		super();

		scrollPane.setViewportView(mainView);
		scrollPane.setBorder(new EmptyBorder(0,0,0,0));	    

		setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}
	/**************************/
	public void setCurTime(long timeInMillis) {
		// This only forwards the time to the subclass's onTimeChanged.
		onTimeChanged(timeInMillis);
	}

	/**************************/
	public void setToolPanelListener(ToolPanelListener toolPanelListener) {
		this.toolPanelListener = toolPanelListener;
	}

	public void dispatchPanel() {
		if (toolPanelListener != null) {
			toolPanelListener.onPanelRemoved(this);
		}
	}

	
	/*****************************************************************************
	 * Printing
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {

		// printingEnable returns false by default, so without an override every page index reports
		// NO_SUCH_PAGE.
		if (!printingEnable()) {
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());

		int panelHeight = getPrintableHeight();
		int panelWidth = getPrintableWidth();

		if (fitOnPage) {
			float scaleSourceWidth = panelWidth;
			float scaleSourceHeight = panelHeight;
			float scaleTargetWidth = (float) pf.getImageableWidth();
			float scaleTargetHeight = (float) pf.getImageableHeight();

			float widthScale = scaleTargetWidth / scaleSourceWidth;
			float heightScale = scaleTargetHeight / scaleSourceHeight;
			// The smaller of the two ratios is kept so the panel fits both ways; a 1000x500 panel
			// on a 500x800 area gives 0.5 and 1.6, so the scale is 0.5.
			scaleFactor = widthScale;

			if (heightScale < widthScale) {
				scaleFactor = heightScale;
			}
		}

		g2d.scale(scaleFactor, scaleFactor);

		// This is the page size in panel pixels: continuing the example, 500/0.5 gives 1000 wide
		// and 800/0.5 gives 1600 high.
		int pageWidth = (int) Math.ceil(pf.getImageableWidth() / scaleFactor);
		int pageHeight = (int) Math.ceil(pf.getImageableHeight() / scaleFactor);
		int pageAcross = (panelWidth / pageWidth) + 1;

		// For an exact fit, integer division gives 1000/1000+1 = 2 columns, so this drops the
		// extra column.
		if (panelWidth > 0 && panelWidth % pageWidth == 0) {
			pageAcross = panelWidth / pageWidth; // stops it running over into a blank page
		}


		// Pages run left to right, then down: the column is pageIndex mod pageAcross and the row
		// is pageIndex div pageAcross.
		int startx = pageWidth * (pageIndex % pageAcross);
		int endx= startx+ pageWidth;

		int starty =pageHeight * (pageIndex / pageAcross);
		int endy = starty+ pageHeight;

		int clipWidth = pageWidth;
		int clipHeight = pageHeight;

		// The last row and column are clipped to what remains of the panel, as with the 500-pixel
		// height on the first row of the example.
		if (endy > panelHeight) {
			clipHeight = panelHeight - starty;
		}

		if (endx > panelWidth) {
			clipWidth = panelWidth - startx;
		}


		// This sets the being drawn portion of the visible component
		g2d.setClip(0, 0, clipWidth, clipHeight);
		// and this move the origine of the graphic
		g2d.translate(-startx, -starty);

		// In the example, page 1 starts at y 1600, beyond the height of 500, so printing stops
		// there.
		if (starty >= panelHeight || startx > panelWidth) {
			return Printable.NO_SUCH_PAGE;
		}
		else {
			printToGraphics(g2d);
			return Printable.PAGE_EXISTS;
		}
	}


	/**
	 * While fitOnPage is true, the next print call overwrites the factor given here.
	 */
	public void setPrintableScale(double scaleFactor, boolean fitOnPage) {
		this.scaleFactor = scaleFactor;
		this.fitOnPage = fitOnPage;
	}


	/**
	 * override this method if the hierarchy should stop printing
	 */
	public boolean printingEnable() { 
		return false;
	}

	/**
	 * we suppose that the position of the graphics is already set to 0,0
	 */
	public void printToGraphics(Graphics graphics) {
	}


	/**
	 * must return the highest pixel location that is possible to reach
	 */
	public int getPrintableHeight() {
		return 0;
	}

	/**
	 * must return the right most pixel location that is possible to reach
	 */
	public int getPrintableWidth() {
		return 0;
	}


	/**
	 * the name of the panel, by default the toString value
	 */
	public String getPrintableName() {
		return this.toString();
	}

}
