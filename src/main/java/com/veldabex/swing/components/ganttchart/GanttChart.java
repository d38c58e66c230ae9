/*
 * Draws a Gantt chart as a grid: a header row of time labels, a name column, and one 20-pixel row
 * per note, with a bar spanning each note's start and end seconds. The outer panel holds the
 * shared state: the note list, the chart range as both epoch seconds and local date-times, and the
 * total height. The inner ChartArea reads that state and renders everything into an off-screen
 * image. It then paints that image plus a translucent hover highlight. Mouse events on ChartArea
 * come back to the outer panel, which maps the hit cell to a note and reports it to the
 * GanttListener.
 */
package com.veldabex.swing.components.ganttchart;

import com.veldabex.swing.containers.GanttChartEntry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * T must extend GCNote, and because refresh sorts the list with Collections.sort, the notes must
 * also have a natural ordering.
 */
public class GanttChart<T extends GCNote> extends JPanel implements MouseListener, MouseMotionListener{	
	//Different View Modes	
	public static final int WEEK_MODE = 1;
	public static final int DAY_MODE = 2;
	public static final int HOUR_MODE = 3;

	/**
	 * Span lengths in seconds, used to pick the view mode and the time covered by one column.
	 */
	public static long HOUR_SECONDS = 60 * 60;
	public static long DAY_SECONDS = 24 * 60 * 60;
	public static long WEEK_SECONDS = 7L * 24 * 60 * 60;
	//Months array to get a simple month string from index
	private final String months[] = {"Jan", "Feb", "Mar", "Apr",
										"May", "Jun", "Jul", "Aug",
										"Sep", "Oct", "Nov", "Dec"};

	/////////Colors
	private Color borderColor = new Color(200, 200, 200);
	private Color nameColumnColor = new Color(153, 142, 255); 
	private Color timeRowColor = new Color(255, 210, 142);
	private Color cellColor = new Color(255, 255, 255);
	private Color backgroundColor = new Color(255, 255, 255);
	/**
	 * An alpha of 50 makes the hover highlight translucent over the drawn grid.
	 */
	private Color selectionColor = new Color(100, 50, 50, 50);
	private Color textColor = new Color(0, 0, 0);
	private Color barColor = new Color(142, 244, 255);

	//View modes
	private int curMode = WEEK_MODE;
	
	//Start and end dates to display on the entire chart
	private LocalDateTime startDate = LocalDateTime.now();
	private LocalDateTime endDate = LocalDateTime.now();

	//Variables to store the width and the height of the chart (incl. self adjustments)
	private int chartWidth = 0;
	/**
	 * Starts at 20 for the header row alone, and every note adds another 20-pixel row; this is
	 * both the preferred height and the height drawGantt renders.
	 */
	private int chartHeight = 20;
	
	/**
	 * Epoch seconds mirroring startDate and endDate; drawGantt takes the chart span from these,
	 * while labels and bar offsets come from startDate.
	 */
	private long sTime = 0;
	private long eTime = 0;
	/**
	 * Only used as a left text margin of charSize / 4 = 3 pixels.
	 */
	private int charSize = 13;

	/**
	 * Text drawn in the top-left header cell above the note names.
	 */
	private String columnsTitle = "";
	
	//The chart area that is displayed and where the all the chart is drawn into
	private ChartArea chartArea = new ChartArea();

	//Booleans and flags for updating some options real-time
	private boolean redrawGantt = false;
	
	//The list of notes (tasks, milestones, etc...) 
	ArrayList<T> list = new ArrayList<T>();
	
	//The listener that handles the clicking events
	private GanttListener listener = null;
	
	//Constructor
	public GanttChart()
	{
		initComponents();
	}
	
	//Initiate the components within this JPanel
	private void initComponents()
	{
		setLayout(new BorderLayout());
		add(chartArea, BorderLayout.CENTER);
		
		// ChartArea receives the mouse events, so the coordinates later passed to
		// calcSelectionRect are in its own space.
		chartArea.addMouseListener(this);
		chartArea.addMouseMotionListener(this);
	}
	
	//Set the start and end Date of the chart from longs
	public void setStartDate(long sTime)
	{
		// Epoch seconds are shown in the system default zone; both representations are updated
		// together so drawGantt sees them in sync, but nothing repaints here.
		this.sTime = sTime;
		startDate = LocalDateTime.ofInstant(Instant.ofEpochSecond(this.sTime), ZoneId.systemDefault());
	}
	
	public void setEndDate(long eTime)
	{
		this.eTime = eTime;
		endDate = LocalDateTime.ofInstant(Instant.ofEpochSecond(this.eTime), ZoneId.systemDefault());
	}
	
	//Set the start and end dates from LocalDateTime objects
	public void setStartDate(LocalDateTime startDate)
	{
		this.startDate =  startDate;
		// Keeps sTime consistent with startDate; the chart is not repainted until refresh,
		// setNotesList or a size change.
		sTime = this.startDate.atZone(ZoneId.systemDefault()).toEpochSecond();
	}
	
	public void setEndDate(LocalDateTime endDate)
	{
		this.endDate =  endDate;
		eTime = this.endDate.atZone(ZoneId.systemDefault()).toEpochSecond();
	}
	
	//Add a Gantt Chart Note (Task, Milestone, etc...) to the list of tasks for the chart
	public void addGCNote(T task)
	{
		// Null notes are ignored. Nothing repaints here, but chartHeight changes, so the next
		// paint sees a new height and rebuilds the buffer.
		if(task != null)
		{
			list.add(task);
			
			//Increase the gantt height for a new note (one row per note plus the header row)
			chartHeight = (list.size() + 1) * 20;
		}
	}
	
	public void setColumnsTitle(String title)
	{
		// Null leaves the previous title in place.
		if(title == null) return;
		
		columnsTitle = title;
	}
	
	public void setNotesList(ArrayList<T> list)
	{
		// The caller's list itself is kept, so later changes to it show up on the next redraw;
		// passing null throws at list.size().
		this.list = list;
		
		//Adjust the gantt height to the number of notes (one row per note plus the header row)
		chartHeight = (list.size() + 1) * 20;
		
		redrawGantt = true;
		chartArea.repaint();
	}
	
	public ArrayList<T> getNotesList()
	{
		return list;
	}
	
	/**
	 * Rebuilds after outside edits: recomputes the height, sorts the notes so the rows follow
	 * their natural order, and revalidates so an enclosing scroll pane picks up the new preferred
	 * height.
	 */
	public void refresh()
	{
		redrawGantt = true;
		chartHeight = (list.size() + 1) * 20;
		Collections.sort(list);
		
		revalidate();
		repaint();
	}
	
	public void setGanttListener(GanttListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Renders into ChartArea's shared buffer at the given width and the current chartHeight. It
	 * then copies only the top-left width by chartHeight region, because the buffer is rounded up
	 * to a multiple of 500.
	 */
	public BufferedImage getSnapshot(int width)
	{
		int sWidth = width;
		int sHeight = chartHeight;
		
		chartArea.drawGantt(sWidth, sHeight);
		
		BufferedImage img = null;
		
		if(chartArea.buffer != null)
		{
			img = new BufferedImage(sWidth, sHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics grph = img.getGraphics();
			grph.drawImage(chartArea.buffer, 0, 0, null);
			grph.dispose();
			chartArea.drawGantt(chartArea.oldWidth, chartArea.oldHeight);
			
			return img;
		}
		
		return null;
	}
	
	@Override
	public void mouseDragged(MouseEvent e) 
	{

	}
	@Override
	public void mouseMoved(MouseEvent e) 
	{
		// Each move only recomputes the highlight; the repaint reuses the cached buffer unless its
		// size is stale.
		chartArea.calcSelectionRect(e.getX(), e.getY());
		chartArea.repaint();
	}
	@Override
	public void mouseClicked(MouseEvent e) 
	{
		// Hit-testing again here keeps the reported cell right even without a prior move event.
		chartArea.rowIndex = 0;
		chartArea.columnIndex = 0;
		chartArea.calcSelectionRect(e.getX(), e.getY());
		
		if(listener != null){
			int row = chartArea.getRowIndex();
			int column = chartArea.getColumnIndex();
			
			// Row -1 is the header row. Rows from 1 map to list index row - 1, so row 3 reports
			// the third note; row 0 and rows past the list report a null note.
			if(row < 0){
				listener.onGanttClicked(null, row, column, SwingUtilities.isRightMouseButton(e), e.getClickCount(), e.getX(), e.getY());
			}else if(row > 0 && list.size() > row - 1){
				listener.onGanttClicked(list.get(row - 1), row, column, SwingUtilities.isRightMouseButton(e), e.getClickCount(), e.getX(), e.getY());
			}else{
				listener.onGanttClicked(null, row, column, SwingUtilities.isRightMouseButton(e), e.getClickCount(), e.getX(), e.getY());
			}
			
		}
	}
	@Override
	public void mousePressed(MouseEvent e) 
	{
		// Takes keyboard focus on a press only when the chart lacks it.
		if(!hasFocus())
			requestFocusInWindow();
	}
	@Override
	public void mouseReleased(MouseEvent e) 
	{

	}
	@Override
	public void mouseEntered(MouseEvent e) 
	{

	}
	@Override
	public void mouseExited(MouseEvent e) 
	{
		// Negative coordinates clear the highlight; the last row and column indices are left as
		// they were.
		chartArea.calcSelectionRect(-1, -1);
		chartArea.repaint();
	}
	
	/**
	 * Opens a frame with a scrollable chart of 47 sample entries over a 31-day range, which
	 * drawGantt shows in day mode.
	 */
	public static void main(String[] args) 
	{
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try{
					JFrame frame = new JFrame();
					GanttChart<GanttChartEntry> chart = new GanttChart<GanttChartEntry>();
					frame.setSize(new Dimension(500, 400));
					frame.add(new JScrollPane(chart));
					frame.setVisible(true);
					
					//Test the GanttChart here...
					DateTimeFormatter foramtter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
					
					
					chart.addGCNote(new GanttChartEntry("Entry 1", 
							LocalDateTime.parse("2021-10-05 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-10-14 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					chart.addGCNote(new GanttChartEntry("Entry 2", 
							LocalDateTime.parse("2021-10-07 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-10-12 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					chart.addGCNote(new GanttChartEntry("Entry 3", 
							LocalDateTime.parse("2021-10-07 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-10-20 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					chart.addGCNote(new GanttChartEntry("Entry 4", 
							LocalDateTime.parse("2021-10-13 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-10-25 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					chart.addGCNote(new GanttChartEntry("Entry 5", 
							LocalDateTime.parse("2021-10-15 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-10-27 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					chart.addGCNote(new GanttChartEntry("Entry 6", 
							LocalDateTime.parse("2021-10-20 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-11-01 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					chart.addGCNote(new GanttChartEntry("Entry 7", 
							LocalDateTime.parse("2021-10-21 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
							LocalDateTime.parse("2021-11-05 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					
					for(int i = 0; i < 40; i++)
					{
						chart.addGCNote(new GanttChartEntry("Entry 7", 
								LocalDateTime.parse("2021-10-21 12:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond(), 
								LocalDateTime.parse("2021-11-05 00:00:00", foramtter).atZone(ZoneId.systemDefault()).toEpochSecond()));
					}
					
					// The setters only store the range; the grid is drawn when the chart next
					// paints.
					chart.setStartDate(LocalDateTime.parse("2021-10-05 10:35:00", foramtter));
					chart.setEndDate(LocalDateTime.parse("2021-11-05 10:35:00", foramtter));
					chart.refresh();
					
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The height follows the note count, which is what lets an enclosing scroll pane scroll
		// vertically.
		return new Dimension(getWidth(), chartHeight);
	}
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(getWidth(), chartHeight);
	}
	
	/**
	 * Renders the chart into an off-screen buffer and keeps the grid geometry of the last render,
	 * which calcSelectionRect reuses for hit-testing.
	 */
	private class ChartArea extends JPanel
	{
		private BufferedImage buffer = null;
		/**
		 * Geometry of the last drawGantt: rows includes the header row, columns includes the name
		 * column, and step is seconds per column.
		 */
		int rows = 0;
		int columns = 0;
		int step = 0;
		int sizeCol = 0;
		int sizeRow = 0;
		int sizeNameCol = 0;
		
		/**
		 * Size used for the last buffer render; a mismatch on paint triggers a redraw.
		 */
		int oldWidth = 0;
		int oldHeight = 0;
		
		/**
		 * Width reserved for the name column; the rounding remainder of the time columns is added
		 * to it.
		 */
		int rowTitleWidth = 200;
		
		/**
		 * The cell last hit by calcSelectionRect, where -1 means the header row or the name
		 * column.
		 */
		int rowIndex = 0;
		int columnIndex = 0;
		
		private Rectangle2D selectRect = new Rectangle2D.Float();
		
		public ChartArea()
		{
			setLayout(new GridBagLayout());
		}
		
		public int getRowIndex()
		{
			return rowIndex;
		}
		
		public int getColumnIndex()
		{
			return columnIndex;
		}
		
		/**
		 * Scans every cell of the last-drawn grid for the point, with inclusive edges, so a point
		 * on a shared line matches the earlier cell. The name column selects a whole row, the
		 * header selects a whole column, and their corner selects the full grid across the
		 * component width. A point beyond the grid changes nothing.
		 */
		public void calcSelectionRect(int pointX, int pointY)
		{			
			if(pointX < 0 || pointY < 0){
				selectRect.setRect(0, 0, 0, 0);
				return;
			}
			
			int x = 0;
			int y = 0;
			int w = 0;
			int h = 0;
			
			int i,j;
			
			int cW = getWidth();
			
			for(i = 0; i < columns;i++){
				for(j = 0; j < rows;j++){
					if(i == 0){
						x = 0;
						w = sizeNameCol;
					}else{
						// Column i starts after the name column plus i - 1 time columns; for
						// example, sizeNameCol 221 and sizeCol 9 put column 3 at x = 239.
						x = sizeNameCol + ((i - 1) * sizeCol);
						w = sizeCol;
					}
					y = j * sizeRow;
					h = sizeRow;
					
					if(pointX >= x &&
							pointX <= x + w &&
							pointY >= y &&
							pointY <= y + h){
						
						if(j == 0 && i == 0){
							selectRect.setFrame(x, y, cW, h * rows);
							columnIndex = -1;
							rowIndex = -1;
							return;
						}else if(i == 0){
							selectRect.setFrame(x, y, cW, h);
							columnIndex = -1;
							rowIndex = j;
							return;
						}else if(j == 0){
							selectRect.setFrame(x, y, w, h * rows);							
							columnIndex = i;
							rowIndex = -1;
							return;
						}else{
							selectRect.setFrame(x, y, w, h);		
							columnIndex = i;
							rowIndex = j;
							return;
						}
					}
				}
			}
		}
		
		/**
		 * Redraws everything from scratch in a fixed order: background, name column, header,
		 * labels, bars, then grid lines on top. It also stores the geometry used by hit-testing.
		 */
		public void drawGantt(int width, int height)
		{
			//Round the buffer size up to the next multiple of 500
			final int blockW = 500;
			// Rounds up to the next multiple of 500, even when the size already is one: width 730
			// gives 1000 and width 1000 gives 1500. The buffer is reallocated only when that
			// rounded size changes, so small resizes reuse it.
			int bufferW = (int)(width / (float)blockW) + 1;
			bufferW *= blockW;
			
			final int blockH = 500;
			int bufferH = (int)(height / (float)blockH) + 1;
			bufferH *= blockH;
			
			if(buffer == null){
				buffer = new BufferedImage(bufferW, bufferH, BufferedImage.TYPE_INT_ARGB);
			}else{
				if(buffer.getWidth() != bufferW || buffer.getHeight() != bufferH){
					buffer = new BufferedImage(bufferW, bufferH, BufferedImage.TYPE_INT_ARGB);
				}
			}
			
			Graphics g = buffer.getGraphics();
			
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, bufferW, bufferH);
			
			// One row per note plus the header row.
			rows = list.size() + 1;
			columns = 10;
			
			//Finds the total time span in seconds
			long totalTime = eTime - sTime; 
			// Spans over ten weeks use week columns, other spans over one day use day columns;
			// anything up to one day stays in hour mode.
			step = 1;
			curMode = HOUR_MODE;			
			
			if(totalTime > 10 * WEEK_SECONDS){
				curMode = WEEK_MODE;
			}else if(totalTime > DAY_SECONDS){
				curMode = DAY_MODE;
			}
			
			if(curMode == DAY_MODE){
				// One column per whole day plus one, capped at 200. A 31-day span gives 32
				// columns: the name column and 31 day columns.
				columns = (int) (totalTime / DAY_SECONDS);
				columns++;
				
				if(columns > 200) 
					columns = 200;
				
				step = (int) DAY_SECONDS;
			}else if(curMode == WEEK_MODE){
				columns = (int)(totalTime / WEEK_SECONDS);
				columns++;
				columns++;
				
				step = (int) WEEK_SECONDS;
			}else if(curMode == HOUR_MODE){
				// Hour mode adds two, so a 5-hour span gives 7 columns: the name column and six
				// hour columns.
				columns = (int)(totalTime / HOUR_SECONDS);
				columns++;
				columns++;
				
				step = (int) HOUR_SECONDS;
			}
			// Zero columns becomes one, and a single column is handled separately, so columns - 1
			// is never used as a zero divisor.
			if(columns == 0) columns = 1;
			
			if(columns == 1){
				sizeCol = width - rowTitleWidth;
				sizeNameCol = width;
			}else{
				// The time columns share the width left after 200 pixels, and the name column
				// takes the remainder: width 500 with 32 columns gives sizeCol 9 and sizeNameCol
				// 500 - 31 * 9 = 221.
				sizeCol = (width - rowTitleWidth)  / (columns - 1);
				sizeNameCol = width - ((columns - 1) * sizeCol);
			}
			
			sizeRow = 20;
			
			Graphics2D g2 = (Graphics2D)g;
			
			//Paint the Title Column
			int x = 0;
			int y = 0;
			int w = 0;
			int h = 0;
			
			int i,j;
			
			g.setColor(nameColumnColor);
			
			for(j = 1; j < rows; j++){
				g2.fillRect(x, j * sizeRow, sizeNameCol, sizeRow);
			}
			
			//Paint the time row
			g.setColor(timeRowColor);
			
			for(i = 1; i < columns; i++){
				g2.fillRect(sizeNameCol + ((i - 1) * sizeCol), 0, sizeCol, sizeRow);
			}
			
			//Paint the Column Names
			g.setColor(textColor);
			
			String txt = null;
			int charLength = 0;
			
			w = 0;
			h = 0;
			x = 0;
			y = 0;
			
			int fontHeight = g.getFontMetrics().getAscent();
			
			for(j = 0; j < rows; j++){
				if(j == 0){
					// Text is centred vertically by placing the baseline half a font ascent below
					// the row's middle.
					g.drawString(columnsTitle, charSize / 4, y + ((j * sizeRow) + (sizeRow / 2)  + (fontHeight / 2)));
				}else{
					g.drawString(list.get(j - 1).getGanttEntryName(), charSize / 4, y + ((j * sizeRow) + (sizeRow / 2)  + (fontHeight / 2)));
				}
			}
			
			for(i = 1; i < columns; i++){
				if(curMode == DAY_MODE){
					// Labels count from startDate, one day, week or hour per column, using the
					// short month names.
					txt = months[startDate.plusDays(i - 1).getMonthValue() - 1] + " " + startDate.plusDays(i - 1).getDayOfMonth();
				}else if(curMode == WEEK_MODE){
					txt = months[startDate.plusDays((i - 1) * 7).getMonthValue() - 1] + " " + startDate.plusDays((i - 1) * 7).getDayOfMonth();
				}else if(curMode == HOUR_MODE){
					txt = "" + String.format("%02d:%02d", startDate.plusHours(i - 1).getHour(), startDate.plusHours(i - 1).getMinute());
				}
				
				charLength = g.getFontMetrics().stringWidth(txt);
				
				// Centred in its header cell by subtracting half the text width.
				g.drawString(txt, (i - 1) * sizeCol + sizeNameCol + (sizeCol / 2) - (charLength / 2), sizeRow - (sizeRow / 2) + (fontHeight / 2));
				txt = null;
			}
			
			//Paint bars
			g.setColor(barColor);
			
			GCNote task = null;
			
			long taskStartTime = 0;
			long taskEndTime = -1;
			long chartStartTime = 0;
			
			i = 0;
			j = 0;
			x = 0;
			y = 0;
			float percent_x = 0.0f;
			float percent_w = 0.0f;
			
			for(j = 1; j < rows; j++){
				task = list.get(j - 1);
				
				taskStartTime = task.getGanttStartTime();
				taskEndTime = task.getGanttEndTime();
				chartStartTime = startDate.atZone(ZoneId.systemDefault()).toEpochSecond();
				
				// Bars that start before the chart are clipped to the chart's start.
				if(taskStartTime < chartStartTime){
					taskStartTime = chartStartTime;
				}
				
				// Offsets and lengths are in columns: in day mode a note starting 1.5 days in,
				// with sizeCol 9, starts at sizeNameCol + 13 pixels.
				percent_x = (taskStartTime - chartStartTime) / (float)step;
				percent_w = (taskEndTime - taskStartTime) / (float)step;			
				
				g2.fillRect(sizeNameCol + (int)(percent_x * sizeCol), j * sizeRow, (int)(percent_w * sizeCol), sizeRow);
			}
			
			//Draw border
			g.setColor(borderColor);
			
			// The bottom edge of the grid, one pixel above rows * 20, so the outline fits inside
			// the drawn height.
			int borderH = sizeRow * rows - 1;
			g2.drawRect(0, 0, width - 1, borderH);
			
			for(i = 0; i < columns; i++){
				g2.drawLine(sizeNameCol + i * sizeCol, 0, sizeNameCol + i * sizeCol, borderH);
			}
			
			for(j = 0; j < rows; j++){
				g2.drawLine(0, j * sizeRow, width, j * sizeRow);
			}
			g.dispose();
		}
		
		@Override
		public void paintComponent(Graphics g) 
		{
			super.paintComponent(g);
			
			int width = getWidth();
			int height = chartHeight;
			
			// The buffer is redrawn only on the first paint, after redrawGantt is set, or when the
			// width or chartHeight differ from the last render; otherwise the cached image is
			// reused.
			if(buffer == null || redrawGantt){
				redrawGantt = false;
				oldWidth = width;
				oldHeight = height;				
				drawGantt(width, height);
			}else{
				if(oldWidth != width || oldHeight != height){
					redrawGantt = false;
					oldWidth = width;
					oldHeight = height;				
					drawGantt(width, height);
				}
			}
			
			Graphics2D g2 = (Graphics2D)g;
			
			g2.drawImage(buffer, 0, 0, null);
			
			// The overlay is painted after the buffer so it tints the cells beneath it.
			g2.setColor(selectionColor);
			g2.fill(selectRect);
		}
	}
}
