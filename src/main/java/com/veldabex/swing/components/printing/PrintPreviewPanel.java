/*
 * Renders a Printable into in-memory page images and shows them one at a time or as a grid, with
 * previous/next buttons, a page-number field and a view-mode selector. setPrintable, a mode change
 * or a new page filter calls updatePreview, which builds a PageFormat from the PrinterSettings and
 * renders every page on a background thread, then works out which images form the current view and
 * hands them to the inner PagePanel for painting. changePage and addToPages only reslice the
 * images already rendered. The shared state is pagesList, numberOfPagesPerView and the rendering
 * flag. setPrinterSettings must be called first, because updatePreview does nothing while the
 * settings are null.
 */
package com.veldabex.swing.components.printing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PrintPreviewPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * These strings are both the combo box items and the values updatePreview compares the
	 * selection against.
	 */
	private final String VIEW_MODE_SINGLE = "Single";
	private final String VIEW_MODE_GROUP = "Group";

	private JLabel lPagesNum = new JLabel("of 1");
	private JTextField tvPageNum = new JTextField("1");
	private JButton bTurnLeft = new JButton("<");
	private JButton bTurnRight = new JButton(">");
	private JPanel previewPanel = new JPanel();
	private Color previewBackColor = new Color(0xF5,0xF5,0xF5);
	private final JPanel panel = new JPanel();
	private JLabel lMode = new JLabel("View:");
	private JComboBox<String> cbMode = new JComboBox<String>();
	
	private int numberOfColumns = 4;
	private int numberOfRows = 4;
	private float pageWidth = 200;
	private float pageHeight = 100;
	private int hGap = 10;
	private int vGap = 10;
	
	private JPanel singleViewPanel = new JPanel();
	private JPanel gridViewPanel = new JPanel();

	private PagePanel pPanel = new PagePanel();
	private JLabel lLoading = new JLabel("Loading preview...");
	/**
	 * While true, updatePreview only records the latest request and changePage ignores calls.
	 */
	protected volatile boolean rendering = false;
	/**
	 * Only the most recent printable passed during a render is kept; updatePreview runs it once
	 * the current render ends.
	 */
	private boolean rerender = false;
	private final Object renderLock = new Object();
	private Printable printableToRender = null;
	private PrinterSettings printerSettings = null;
	private boolean printAllPages = true;

	/**
	 * Rendered previews in print order, holding only the filtered pages when pagesToDisplay is
	 * set.
	 */
	private ArrayList<PagePreview> pagesList = new ArrayList<PagePreview>(30);
	/**
	 * One-based page numbers to render; null means every page.
	 */
	private ArrayList<Integer> pagesToDisplay = null;
	
	private Printable curPrintable = null;
	/**
	 * Counts every page the printable reported in the last render, including pages the filter left
	 * out.
	 */
	private int pageCount = 0;
	/**
	 * 1 in single mode, columns times rows in group mode; changePage and addToPages divide by it,
	 * so a render must have run first.
	 */
	private int numberOfPagesPerView = 0;
	
	public PrintPreviewPanel()
	{
		super();
		initComponents();
	}
	
	/**
	 * Stores the settings without re-rendering; the next updatePreview uses them.
	 */
	public void setPrinterSettings(PrinterSettings printerSettings)
	{
		this.printerSettings = printerSettings;
	}

	private void initComponents()
	{
		
		this.setLayout(new BorderLayout());
		
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BorderLayout());
		
		JPanel navPanel = new JPanel();
		navPanel.setLayout(new GridBagLayout());
		
		tvPageNum.setPreferredSize(new Dimension(30, 20));
		
		cbMode.addItem(VIEW_MODE_SINGLE);
		cbMode.addItem(VIEW_MODE_GROUP);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 0, 3, 0);
		navPanel.add(bTurnLeft, gridBagConstraints);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.insets = new Insets(3, 3, 3, 0);
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		navPanel.add(tvPageNum, gridBagConstraints2);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
		navPanel.add(lPagesNum, gridBagConstraints3);
		navPanel.add(bTurnRight);
		
		bTurnLeft.addActionListener(this);
		bTurnRight.addActionListener(this);
		
		// The loading label sits at column 0 on the left, and the label's weightx pushes the mode
		// selector to the right edge.
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc_lMode = new GridBagConstraints();
		gbc_lMode.anchor = GridBagConstraints.EAST;
		gbc_lMode.weightx = 1;
		gbc_lMode.insets = new Insets(3, 3, 3, 0);
		gbc_lMode.gridy = 0;
		gbc_lMode.gridx = 1;
		panel.add(lMode, gbc_lMode);
		
		GridBagConstraints gbc_cbMode = new GridBagConstraints();
		gbc_cbMode.insets = new Insets(3, 3, 3, 3);
		gbc_cbMode.gridy = 0;
		gbc_cbMode.gridx = 2;
		panel.add(cbMode, gbc_cbMode);
		
		GridBagConstraints gbc_lLoading = new GridBagConstraints();
		gbc_lLoading.anchor = GridBagConstraints.WEST;
		gbc_lLoading.insets = new Insets(3, 3, 3, 3);
		gbc_lLoading.gridy = 0;
		gbc_lLoading.gridx = 0;
		panel.add(lLoading, gbc_lLoading);
		lLoading.setVisible(false);
		
		southPanel.add(navPanel, BorderLayout.CENTER);
		
		this.add(panel, BorderLayout.NORTH);
		
		this.add(pPanel, BorderLayout.CENTER);
		this.add(southPanel, BorderLayout.SOUTH);
		
		// Registered after the items are added, so selecting the first item during setup does not
		// reach actionPerformed.
		cbMode.addActionListener(this);
	}
	
	/**
	 * Re-renders only when the selection changes: a new number missing from the current list, or a
	 * different size. For example, current [1,2,3] and new [1,3] re-render because the sizes
	 * differ, while [2,1] against [1,2] does not. Null clears the filter and re-renders only if a
	 * filter was set.
	 */
	public void setPagesToDisplay(ArrayList<Integer> pagesToDisplay)
	{
		
		if (pagesToDisplay != null)
		{
			boolean found = false;
			
			// Sorts the caller's list in place, and the list is then kept by reference.
			Collections.sort(pagesToDisplay);
			
			if (this.pagesToDisplay != null)
			{
				for (Integer i : pagesToDisplay)
				{
					found = false;
					
					for (Integer j : this.pagesToDisplay)
					{
						if (i.intValue() == j.intValue())
						{
							found = true;
							break;
						}
					}
					
					if (!found)
					{
						break;
					}
				}
				
				if (!found)
				{
					this.pagesToDisplay = pagesToDisplay;
					updatePreview(curPrintable);
				}
				else
				{
					if (this.pagesToDisplay.size() != pagesToDisplay.size())
					{
						this.pagesToDisplay = pagesToDisplay;
						updatePreview(curPrintable);
					}
				}
			}
			else
			{
				this.pagesToDisplay = pagesToDisplay;
				updatePreview(curPrintable);
			}
		}
		else
		{
			if (this.pagesToDisplay != null)
			{
				this.pagesToDisplay = null;
				this.updatePreview(curPrintable);
			}
		}
	}
	
	public void setPageWidth(float pageWidth)
	{
		this.pageWidth = pageWidth;
	}
	
	public void setPageHeight(float pageHeight)
	{
		this.pageHeight = pageHeight;
	}
	
	public void setVGap(int vGap)
	{
		this.vGap = vGap;
	}
	
	public void setHGap(int hGap)
	{
		this.hGap = hGap;
	}
	
	/**
	 * Grid size takes effect on the next render, not immediately.
	 */
	public void setNumberOfColumns(int numberOfColumns)
	{
		this.numberOfColumns = numberOfColumns;
	}
	
	public void setNumberOfRows(int numberOfRows)
	{
		this.numberOfRows = numberOfRows;
	}
	
	public void setPreviewBackColor(Color color)
	{
		this.previewBackColor = color;
		gridViewPanel.setBackground(previewBackColor);
		pPanel.backColor = previewBackColor;
		pPanel.repaint();
	}

	/**
	 * curPrintable is kept so that mode changes and filter changes can render it again.
	 */
	public void setPrintable(Printable printable)
	{
		curPrintable = printable;
		updatePreview(curPrintable);
	}

	/**
	 * Moves to a view number among the already rendered images, on a new thread, without rendering
	 * again.
	 */
	public void changePage(final int pageNumber)
	{
		if (rendering)
		{
			return;
		}
		
		new Thread()
		{
			public void run()
			{
				// Ceiling division over pageCount: 10 pages at 4 per view gives 2 with remainder
				// 2, so 3 views.
				int numPages = (pageCount / numberOfPagesPerView);
				
				if (pageCount % numberOfPagesPerView != 0)
				{
					numPages++;
				}
				
				int i = pageNumber;
				
				if (i <= 0)
				{
					i = 1;
				}
				
				else if (i > numPages)
				{
					i = numPages;
				}
				
				final int pn = i;
				
				int[] pagesToDisplay = new int[numberOfPagesPerView];
				Arrays.fill(pagesToDisplay, -1);
				int index = 0;
				
				// Takes the slice of pagesList indexes from (pn-1)*perView up to pn*perView,
				// stopping at the end of the list. For example, view 3 with 4 per view and 10
				// images gives indexes 8 and 9.
				for (int j = ((pn-1) * numberOfPagesPerView); j < numberOfPagesPerView + ((pn-1) * numberOfPagesPerView); j++)
				{
					if (j < pagesList.size())
					{
						if (index < numberOfPagesPerView)
						{
							pagesToDisplay[index] = j;
						}
						
						index++;
					}
					else
					{
						break;
					}
				}
				
				int partialView = 0;
				
				if (pagesList.size() % numberOfPagesPerView != 0)
				{
					partialView = 1;
				}
				
				// Counted from pagesList, which holds only filtered pages, unlike the clamp above,
				// which uses pageCount.
				final int totalPages = (pagesList.size() / numberOfPagesPerView) + partialView;
				
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						tvPageNum.setText(pn + "");
						lPagesNum.setText("of " + totalPages);
					}
				});
				
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						pPanel.setPagesToDisplay(pagesToDisplay);
						pPanel.setPageList(pagesList);
						lLoading.setVisible(false);
						pPanel.repaint();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Renders every page of the printable on a background thread, then restores the view number
	 * shown in the page field.
	 */
	public void updatePreview(Printable printable)
	{
		synchronized (renderLock)
		{
			if (rendering)
			{
				rerender = true;
				printableToRender = printable;
				return;
			}
			
			if (printerSettings == null)
			{
				return;
			}

			if (printable == null)
			{
				return;
			}

			// Set on the calling thread before the worker starts, so a second call made right away is
			// queued rather than run in parallel.
			rendering = true;
		}
		
		lLoading.setVisible(true);
		
		new Thread()
		{
			public void run()
			{
				// PagePanel holds its own copy of the list, so the current display keeps its
				// images while this list is refilled.
				pagesList.clear();
				
				PageFormat pageFormat;
				PrinterJob printerJob;
				Paper paper;
				PrintRequestAttributeSet printAttributes;
				
				printerJob = PrinterJob.getPrinterJob();
				printAttributes = new HashPrintRequestAttributeSet();
				printAttributes.add(new Copies(1));
				printAttributes.add(printerSettings.getMediaSize().getMediaSizeName());
				printAttributes.add(printerSettings.getOrientation());
				printAttributes.add(printerSettings.getChromaticity());
				printAttributes.add(printerSettings.getPrintQuality());
				printAttributes.add(printerSettings.getMediaPrintableArea());
				printAttributes.add(printerSettings.getSheetCollate());
				printAttributes.add(printerSettings.getJobName());
				
				pageFormat = printerJob.getPageFormat(printAttributes);
				paper = new Paper();
				
				// MediaPrintableArea values in inches times 72 give points, the unit Paper uses;
				// for example, 8.5 inches becomes 612 points.
				double originX = printerSettings.getMediaPrintableArea().getX(MediaPrintableArea.INCH)*72;
				double originY = printerSettings.getMediaPrintableArea().getY(MediaPrintableArea.INCH)*72;
				double width = printerSettings.getMediaPrintableArea().getWidth(MediaPrintableArea.INCH)*72;
				double height = printerSettings.getMediaPrintableArea().getHeight(MediaPrintableArea.INCH)*72;

				paper.setSize(printerSettings.getMediaSize().getX(MediaPrintableArea.INCH)*72, printerSettings.getMediaSize().getY(MediaPrintableArea.INCH)*72);
				paper.setImageableArea(originX, originY, width, height);
				pageFormat.setPaper(paper);
				
				numberOfPagesPerView = 1;
				
				pageCount = 0;
				
				// In group mode, a 4 by 4 grid gives 16 pages per view.
				if (cbMode.getSelectedItem().equals(VIEW_MODE_GROUP))
				{
					pPanel.setPagesToDisplay(numberOfColumns, numberOfRows);
					numberOfPagesPerView = (numberOfColumns * numberOfRows);
				}
				
				else
				{
					pPanel.setPagesToDisplay(1, 1);
				}
				
				// The scale factor fits one page into one grid cell at the panel's current size.
				pPanel.setPageSize((float)pageFormat.getWidth(), (float)pageFormat.getHeight());
				float scaleFactor = pPanel.getScaleFactor();
				
				try
				{
					while (true) 
					{
						// The image is full page size, but the graphics are scaled, so the page is
						// drawn into its top-left scaled part; paintComponent draws it unscaled,
						// which matches the white rectangle of size page times scale.
						BufferedImage bufferedImage = new BufferedImage((int)pageFormat.getWidth(), (int)pageFormat.getHeight(), BufferedImage.TYPE_INT_ARGB);
						Graphics2D graphic = (Graphics2D)bufferedImage.getGraphics();
						graphic.scale(scaleFactor, scaleFactor);

						// Asks for page indexes 0, 1, 2 and so on until the printable answers
						// anything other than PAGE_EXISTS; pages left out by the filter are still
						// printed so that pageCount advances.
						int result;
						try
						{
							result = printable.print(graphic, pageFormat, pageCount);
						}
						finally
						{
							graphic.dispose();
						}
						
						if (result != Printable.PAGE_EXISTS) 
						{
							break;
						}
						
						else
						{
							if (pagesToDisplay == null)
							{
								pagesList.add(new PagePreview((int)pageFormat.getWidth(), (int)pageFormat.getHeight(), bufferedImage));
							}
							
							else
							{
								// The numbers are one-based, so page number 3 matches pageCount 2;
								// a number listed twice adds the image twice.
								for (Integer i : pagesToDisplay)
								{
									if (i-1 == pageCount)
									{
										pagesList.add(new PagePreview((int)pageFormat.getWidth(), (int)pageFormat.getHeight(), bufferedImage));
									}
								}
							}
						}
						
						pageCount++;
					}
				}
				
				catch (PrinterException ex)
				{
					// A PrinterException ends the loop, and the pages rendered before it are still
					// shown.
					ex.printStackTrace();
					System.err.println("Printing error: " + ex.toString());
				}
				
				// Hands PagePanel its own copy of the list.
				pPanel.setPageList(pagesList);
				
				int partialView = 0;
				
				if (pagesList.size() % numberOfPagesPerView != 0)
				{
					partialView = 1;
				}
				
				int numPages = (pagesList.size() / numberOfPagesPerView) + partialView;
				
				// Keeps the view that was shown before the render, clamped to the new range; for
				// example, view 5 becomes 3 if only 3 views remain. A field that does not hold an
				// integer gives view 1.
				int pageNum = shownViewNumber();
				
				if (pageNum <= 0)
				{
					pageNum = 1;
				}
				
				else if (pageNum > numPages)
				{
					pageNum = numPages;
				}
				
				final int pn = pageNum;
				
				int[] pagesToDisplay = new int[numberOfPagesPerView];
				
				int index = 0;
				
				Arrays.fill(pagesToDisplay, -1);
				for (int i = ((pn-1) * numberOfPagesPerView); i < numberOfPagesPerView + ((pn-1) * numberOfPagesPerView); i++)
				{
					if (i < pagesList.size())
					{
						if (index < numberOfPagesPerView)
						{
							pagesToDisplay[index] = i;
						}
						
						index++;
					}
					else
					{
						break;
					}
				}
				
				int partialView2 = 0;
				
				if (pagesList.size() % numberOfPagesPerView != 0)
				{
					partialView2 = 1;
				}
				
				final int totalPages = (pagesList.size() / numberOfPagesPerView) + partialView2;
				
				// The Swing labels and the panel are updated on the event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						tvPageNum.setText(pn + "");
						lPagesNum.setText("of " + totalPages);
						pPanel.setPagesToDisplay(pagesToDisplay);
						
						lLoading.setVisible(false);
						pPanel.repaint();
					}
				});
				
				// Cleared before the queued request is checked, so the recursive call renders
				// instead of queueing itself again.
				Printable next = null;
				boolean again = false;
				synchronized (renderLock)
				{
					rendering = false;
				
					if (rerender)
					{
						rerender = false;
						again = true;
						next = printableToRender;
					}
				}
				
				if (again)
				{
					updatePreview(next);
				}
			}
		}.start();
	}

	/**
	 * The view number in the page field; a field that does not hold an integer gives view 1.
	 */
	private int shownViewNumber()
	{
		try
		{
			return Integer.parseInt(tvPageNum.getText());
		}
		catch (NumberFormatException ex)
		{
			return 1;
		}
	}
	
	/**
	 * Steps the view by add, clamps it to 1 through the number of views, and reloads only if the
	 * number changed. For example, pressing previous on view 1 gives 0, which is clamped back to
	 * 1, so nothing reloads.
	 */
	private void addToPages(int add)
	{
		if (numberOfPagesPerView == 0)
		{
			return;
		}
		
		int pn = shownViewNumber();
		int oldPN = pn;
		
		pn += add;
		
		int numPages = (pagesList.size() / numberOfPagesPerView);
		
		if (pagesList.size() % numberOfPagesPerView != 0)
		{
			numPages++;
		}
		
		if (pn <= 0)
		{
			pn = 1;
		}
		
		else if (pn > numPages)
		{
			pn = numPages;
		}
		
		tvPageNum.setText(pn + "");
		
		if (oldPN != pn)
		{
			changePage(pn);
		}
	}

	/**
	 * PagePanel's list shares the same PagePreview objects, so after this it still paints its
	 * entries as blank white pages with borders.
	 */
	public void clearPages()
	{
		pPanel.clearPages();
		
		for (PagePreview pp : pagesList)
		{
			pp.clear();
		}
		
		pagesList.clear();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == cbMode)
		{
			updatePreview(curPrintable);
		}
		
		else if (e.getSource() == bTurnLeft)
		{
			addToPages(-1);	
		}
		
		else if (e.getSource() == bTurnRight)
		{
			addToPages(1);	
		}
	}
	
	/**
	 * Paints the selected page images into a grid of equal cells, each as a white page with a gray
	 * border.
	 */
	class PagePanel extends JPanel
	{
		private int numPagesRow = 1;
		private int numPagesColumn = 1;
		private int startPage = 0;
		private Color backColor = new Color(0xF0,0xF0,0xF0);
		private float pageSpacing = 16;
		private ArrayList<PagePreview> pageList;
		private float cellWidth = 0;
		private float cellHeight = 0;
		private float pageWidth = 0;
		private float pageHeight = 0;
		/**
		 * Pixels per point, the smaller of the horizontal and vertical fit, so that a whole page
		 * fits in its cell.
		 */
		private float percScale = 0;
		private Rectangle2D phRect = new Rectangle2D.Float();
		private int[] pagesToDisplay = null;
		
		public void setStartPage(int page)
		{
			if (page < 0)
			{
				startPage = 0;
			}
			else
			{
				startPage = page;
			}
		}
		
		public float getScaleFactor()
		{
			return percScale;
		}
		
		public void setPageList(ArrayList<PagePreview> list)
		{
			// A copy, so that clearing pagesList during a new render does not empty the displayed
			// list; the elements themselves are shared.
			pageList = new ArrayList<PagePreview>(list);
		}
		
		public void setPagesToDisplay(int numColumns, int numRows)
		{
			if (numColumns < 1)
			{
				numPagesColumn = 1;
			}
			else
			{
				numPagesColumn = numColumns;
			}

			if (numRows < 1)
			{
				numPagesRow = 1;
			}
			else
			{
				numPagesRow = numRows;
			}
			
			updateCell();
		}
		
		public void setPageSize(float width, float height)
		{
			pageWidth = width;
			pageHeight = height;
			
			updateCell();
		}
		
		/**
		 * Uses the panel's size at call time, so a later resize keeps the old scale until the next
		 * render. Example: an 800 by 600 panel with 4 by 4 cells and spacing 16 gives cells of 184
		 * by 134; a 612 by 792 page then gives percX about 0.30 and percY about 0.17, so 0.17 is
		 * used.
		 */
		private void updateCell()
		{
			cellWidth = (float)getWidth() / (float)numPagesColumn - pageSpacing;
			cellHeight = (float)getHeight() / (float)numPagesRow - pageSpacing;
			
			float percX = (cellWidth / pageWidth);
			float percY = (cellHeight / pageHeight);
			
			percScale = percX;
			
			if (percX > percY)
			{
				percScale = percY;
			}
		}
		
		/**
		 * Indexes into pageList, not page numbers; null paints every page.
		 */
		public void setPagesToDisplay(int[] pagesIndexes)
		{
			pagesToDisplay = pagesIndexes;
		}
		
		public void clearPages()
		{
			if (pageList != null)
			{
				for (PagePreview pp : pageList)
				{
					pp.clear();
				}
			}
		}
		
		/**
		 * Slots are filled in list order, so the index-th page drawn goes to column index %
		 * numPagesColumn and row index / numPagesColumn.
		 */
		public void paintComponent(Graphics g)
		{
			Graphics2D g2D = (Graphics2D)g;
			
			g2D.setColor(backColor);
			g2D.fillRect(0, 0, getWidth(), getHeight());

			int cx = 0;
			int cy = 0;
			
			float px = 0;
			float py = 0;
			
			int xoff = 0, yoff = 0;
			
			int index = 0;
			int j = 0;
			
			if (pageList != null)
			{
				for (int i = 0; i < pageList.size(); i++)
				{
					if (pagesToDisplay != null)
					{
						boolean selected = false;
						
						for (int h = 0; h < pagesToDisplay.length; h++)
						{
							if (pagesToDisplay[h] == i)
							{
								selected = true;
								break;
							}
						}
						
						if (!selected)
						{
							continue;
						}
					}
					
					// The cell's centre; px and py then move back by half the scaled page and
					// forward by half the spacing for each column or row. For example, index 5
					// with 4 columns lands in column 1, row 1.
					xoff = (int)(cellWidth * (index % numPagesColumn) + (cellWidth / 2));
					yoff = (int)(cellHeight * (index / numPagesColumn) + (cellHeight / 2));

					px = xoff - (pageWidth * percScale / 2) + (pageSpacing / 2) * (1 + index % numPagesColumn);
					py = yoff - (pageHeight * percScale / 2) + (pageSpacing / 2) * (1 + index / numPagesColumn);

					phRect.setFrame(px, py, pageWidth * percScale, pageHeight * percScale);
					
					g2D.setColor(Color.WHITE);
					g2D.fill(phRect);

					// The image is null after clear, and then only the white page and its border
					// are drawn.
					if (pageList.get(i).getImage() != null)
					{
						g2D.drawImage(pageList.get(i).getImage(), (int)px, (int)py, null);
					}
					
					// The border is drawn one pixel outside the page on every side.
					phRect.setFrame(px-1, py-1, pageWidth * percScale + 2, pageHeight * percScale + 2);
					g2D.setColor(Color.GRAY);
					g2D.draw(phRect);
					
					index++;
				}
			}
		}
	}
	
	/**
	 * One rendered page image together with its page size in points.
	 */
	class PagePreview
	{
		private static final long serialVersionUID = 1L;
		
		private int width;
		private int height;
		private BufferedImage img;
		
		public PagePreview(int width, int height, BufferedImage img)
		{
			this.width = width;
			this.height = height;
			this.img = img;
		}
		
		public BufferedImage getImage()
		{
			return img;
		}
		
		/**
		 * Drops the image reference so the memory can be reclaimed; getImage then returns null.
		 */
		public void clear()
		{
			img = null;
		}
	}
}
