/*
 * A Swing month-view calendar panel: the arrow buttons move one shared Calendar by a month or a
 * year, then recalculate() lays out 7 weekday header cells and a fixed 7x6 grid of day cells to
 * fit the drawing area's current size. Entries, with times in unix seconds, are sorted into the
 * day cells that wholly contain them. CalendarArea paints the cells and re-runs the layout
 * whenever its size changes, so the first real layout happens on the first paint. Mouse movement
 * moves a translucent overlay onto the cell under the pointer, and a double-click reports that
 * cell's start time to the listener.
 */
package com.veldabex.swing.components.calendar;

import com.veldabex.draw.DNLayer;
import com.veldabex.draw.DNRect;
import com.veldabex.draw.DNText;
import com.veldabex.utils.GeneralUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SSCalendarView extends JPanel implements ActionListener, MouseListener, MouseMotionListener {
	private static final int header_size = 7;
	private static final int cell_size = 42; // grid will be 7x6 so we have 42 cells total
	private JButton	bLAM = new JButton("<"), bRAM = new JButton(">"), bLAY = new JButton("<"), bRAY = new JButton(">");
	private JLabel	lMonth = new JLabel(), lYear = new JLabel();
	/**
	 * The displayed month; recalculate() mutates it to midnight on day 1, so the label text and
	 * the grid are always read from this same instance.
	 */
	private Calendar cal = new GregorianCalendar();
	private CalendarArea calArea = new CalendarArea();
	private final String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	private final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private Color backgroundColor = Color.WHITE;
	private Color separatorColor = Color.GRAY;
	private Color dayHeaderColor = Color.BLUE;
	private Color textColor = Color.DARK_GRAY;
	private Color disableTextColor = new Color(150, 150, 150);
	private Color disableColor = new Color(230, 230, 230);
	private Color cellColor = Color.WHITE;
	private Color headerTextColor = Color.WHITE;
	private Font fontDays = new Font("Roboto", Font.BOLD, 14);
	private Font fontCells = new Font("Roboto", Font.PLAIN, 12);
	private Font descFont = new Font("Roboto", Font.PLAIN, 12);
	private Font timeFont = new Font("Roboto", Font.PLAIN, 10);
	private int dayHeaderHeight = 30;
	/**
	 * Size used by the last layout; both start at 0, so the first paint at a nonzero size always
	 * triggers recalculate().
	 */
	private int oldSizeW = 0, oldSizeH = 0;
	private ArrayList<CalendarCell> headersList = new ArrayList<>(header_size);
	private ArrayList<CalendarCell> cellList = new ArrayList<>(cell_size);
	private DNRect selectRect = new DNRect();
	private CalendarListener calendarListener = null;
	/**
	 * Start and end times here are unix seconds, not milliseconds; revalitate multiplies them by
	 * 1000 for Date.
	 */
	private ArrayList<CalendarEntry> calendarEntries = new ArrayList<CalendarEntry>();
	/**
	 * Shared by every cell to render entry times as HH:mm in the default time zone.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

	public SSCalendarView() {
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		JPanel tPanel = new JPanel();
		tPanel.setLayout(new GridBagLayout());
		{
			// Each control gets default constraints with a relative gridx, so they line up left to
			// right in the order added.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(3, 3, 3, 3);
			tPanel.add(bLAM, gbc);
		}
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(3, 3, 3, 3);
			tPanel.add(lMonth, gbc);
		}
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(3, 3, 3, 3);
			tPanel.add(bRAM, gbc);
		}
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(3, 3, 3, 3);
			tPanel.add(bLAY, gbc);
		}
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(3, 3, 3, 3);
			tPanel.add(lYear, gbc);
		}
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(3, 3, 3, 3);
			tPanel.add(bRAY, gbc);
		}
		// The filler takes all spare width (weightx 1), which keeps the buttons and labels packed
		// to the left.
		JPanel panelFiller = new JPanel();
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1;
			tPanel.add(panelFiller, gbc);
		}
		// These labels are set here and again in actionPerformed after every move; they are not
		// derived anywhere else.
		lMonth.setText("" + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
		lYear.setText(cal.get(Calendar.YEAR) + "");
		add(tPanel, BorderLayout.NORTH);
		add(calArea, BorderLayout.CENTER);
		bLAM.addActionListener(this);
		bRAM.addActionListener(this);
		bLAY.addActionListener(this);
		bRAY.addActionListener(this);

		// Sunday comes first to match recalculate(), which takes the grid offset from DAY_OF_WEEK,
		// where Sunday is 1.
		for (int i = 0; i < header_size; i++) {
			CalendarCell cell = new CalendarCell("", CalendarCell.CALENDAR_CELL_HEADER);
			cell.getTextNote().setFont(fontDays);
			cell.getTextNote().setText(days[i]);
			cell.getTextNote().setColor(headerTextColor);
			cell.getBackNote().setColor(dayHeaderColor);
			cell.getBackNote().setStrokeColor(separatorColor);

			headersList.add(cell);
		}

		// The 42 day cells are created once and reused; recalculate() only rewrites their text,
		// colors, position and time.
		for (int i = 0; i < cell_size; i++) {
			CalendarCell cell = new CalendarCell("", CalendarCell.CALENDAR_CELL_DAY);
			cell.getTextNote().setFont(fontCells);
			cell.getBackNote().setColor(cellColor);
			cell.getBackNote().setStrokeColor(separatorColor);

			cellList.add(cell);
		}

		// Hidden until the pointer is over a cell; alpha 0.3 at rest and 0.5 while a mouse button
		// is held.
		selectRect.setAlpha(.3f);
		selectRect.setColor(Color.BLACK);
		selectRect.setDrawable(false);
		calArea.addMouseListener(this);
		calArea.addMouseMotionListener(this);
	}

	/**
	 * A null entry is ignored; each add redoes the whole layout, checking every entry against all
	 * 42 cells.
	 */
	public void addCalendarEntry(CalendarEntry entry) {
		if (entry == null) {
			return;
		}

		calendarEntries.add(entry);
		recalculate();
		calArea.repaint();
	}

	public void setCalendarListener(CalendarListener calendarListener) {
		this.calendarListener = calendarListener;
	}

	private void recalculate() {
		// Setting day 1 before stepping a month keeps add() from clamping, e.g. from Mar 31 to Feb
		// 28 and then back to Mar 28; here Mar 1 goes to Feb 1, reads 28 days, and returns to Mar
		// 1.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, -1);
		int last_month_len = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		LocalDate local = LocalDate.now();
		int currentDay = 0;

		// currentDay stays 0 when another month is shown, and 0 never equals an in-month day
		// number, which starts at 1.
		if (local.getMonthValue() - 1 == cal.get(Calendar.MONTH) && local.getYear() == cal.get(Calendar.YEAR)) {
			currentDay = local.getDayOfMonth();
		}

		int width = calArea.getWidth();
		int height = calArea.getHeight();
		int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		int numDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int rows = 6;
		float cellw = width / 7f;
		// E.g. a 1000x470 area gives cells about 142.9 wide and (470-30)/6 = 73.3 high.
		float cellh = (height - dayHeaderHeight) / (float) rows;
		// offset0 is the grid index of day 1 and offsetl is one past the last day; a 31-day month
		// starting on Wednesday (DAY_OF_WEEK 4) gives 3 and 34, so cells 0-2 and 34-41 belong to
		// the adjacent months.
		int offset0 = firstDayOfWeek - 1, offsetl = offset0 + numDays;
		CalendarCell cell = null;

		for (int i = 0; i < header_size; i++) {
			cell = headersList.get(i);
			cell.setBoundingBox(cellw, dayHeaderHeight);
			cell.setPosition(cellw * i, 0);
			cell.revalitate();
		}

		long startTimeStamp = 0;

		for (int i = 0; i < cell_size; i++) {
			// Each cell starts at local midnight a whole number of calendar days after day 1.
			Calendar dayCal = (Calendar) cal.clone();
			dayCal.add(Calendar.DAY_OF_MONTH, i - offset0);
			startTimeStamp = dayCal.getTimeInMillis() / 1000;
			dayCal.add(Calendar.DAY_OF_MONTH, 1);
			long endTimeStamp = dayCal.getTimeInMillis() / 1000;
			cell = cellList.get(i);
			cell.clearList();

			for (CalendarEntry e : calendarEntries) {
				// An entry is listed only if it lies entirely within this cell's day, so one that
				// crosses midnight appears in no cell.
				if (e.getStartTime() >= startTimeStamp && e.getEndTime() <= endTimeStamp) {
					cell.addEntry(e);
				}
			}

			cell.setBoundingBox(cellw, cellh);
			// Column is i % 7 and row is i / 7, below the header strip; e.g. i = 10 lands in
			// column 3, row 1.
			cell.setPosition(cellw * (i % 7), cellh * (i / 7) + dayHeaderHeight);
			cell.setTime(startTimeStamp);

			if (i >= offset0 && i < offsetl) {
				// Day number is i + 1 - offset0; with offset0 = 3, index 3 shows 1.
				cell.getTextNote().setText((i + 1 - (firstDayOfWeek - 1)) + "");
				cell.getBackNote().setColor(cellColor);

				if (currentDay == i + 1 - (firstDayOfWeek - 1)) {
					cell.getTextNote().setColor(dayHeaderColor);
				} else {
					cell.getTextNote().setColor(textColor);
				}
			} else {
				cell.getBackNote().setColor(disableColor);
				cell.getTextNote().setColor(disableTextColor);

				if (i < firstDayOfWeek - 1) {
					// Counts back from the previous month's end; with offset0 = 3 and a 28-day
					// February, indices 0-2 show 26, 27, 28.
					cell.getTextNote().setText((last_month_len + (i - firstDayOfWeek) + 2) + "");
				} else {
					// Continues numbering into the next month; with offset0 = 3 and 31 days, index
					// 34 shows 1.
					cell.getTextNote().setText(((i + 1 - (firstDayOfWeek - 1) - numDays)) + "");
				}
			}

			cell.revalitate();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the button that fired moves the calendar; Calendar.add carries month changes across
		// year boundaries and keeps the month on year changes.
		if (e.getSource() == bLAM) {
			cal.add(Calendar.MONTH, -1);
		} else if (e.getSource() == bRAM) {
			cal.add(Calendar.MONTH, 1);
		} else if (e.getSource() == bLAY) {
			cal.add(Calendar.YEAR, -1);
		} else if (e.getSource() == bRAY) {
			cal.add(Calendar.YEAR, 1);
		}

		lMonth.setText("" + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
		lYear.setText(cal.get(Calendar.YEAR) + "");

		recalculate();
		calArea.repaint();
	}

	/**
	 * Checks the headers first and then the day cells, returning the first cell whose box holds
	 * the point, or null; x and y are in calArea coordinates because the listeners are on calArea.
	 */
	public CalendarCell checkForCollition(float x, float y) {
		CalendarCell cell = null;

		for (int i = 0; i < headersList.size(); i++) {
			cell = headersList.get(i);

			if (GeneralUtils.checkForCollitionPoint(x, y, cell.getPosition().getX(), cell.getPosition().getY(), cell.getBoundingBox().getWidth(), cell.getBoundingBox().getHeight())) {
				return cell;
			}
		}

		for (int i = 0; i < cellList.size(); i++) {
			cell = cellList.get(i);

			if (GeneralUtils.checkForCollitionPoint(x, y, cell.getPosition().getX(), cell.getPosition().getY(), cell.getBoundingBox().getWidth(), cell.getBoundingBox().getHeight())) {
				return cell;
			}
		}

		return null;
	}

	@Override
	public void mouseDragged(MouseEvent e) {}

	@Override
	public void mouseMoved(MouseEvent e) {
		CalendarCell cell = checkForCollition(e.getX(), e.getY());

		if (cell != null) {
			// The overlay copies the hit cell's box, so header cells highlight too.
			selectRect.setDrawable(true);
			selectRect.setBoundingBox(cell.getBoundingBox().getWidth(), cell.getBoundingBox().getHeight());
			selectRect.setPosition(cell.getPosition().getX(), cell.getPosition().getY());		
		} else {
			selectRect.setDrawable(false);
		}

		calArea.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only double-clicks report; setTime is never called on header cells, so a double-click on
		// a header passes time 0.
		if (e.getClickCount() == 2) {
			CalendarCell cell = checkForCollition(e.getX(), e.getY());

			if (cell != null) {
				if (calendarListener != null) {
					calendarListener.OnCellPressed(this, cell.getTime());
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		selectRect.setAlpha(.5f);
		calArea.repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		selectRect.setAlpha(.3f);
		calArea.repaint();
	}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {
		// Hides the overlay so it does not stay on the last cell after the pointer leaves.
		selectRect.setDrawable(false);
		calArea.repaint();
	}

	/**
	 * Standalone demo that builds the frame on the event dispatch thread.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					JFrame f = new JFrame();
					SSCalendarView cal = new SSCalendarView();

					f.setSize(new Dimension(1000, 500));
					f.getContentPane().add(cal);
					f.setVisible(true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private class CalendarArea extends JPanel {
		public CalendarArea() {}

		@Override
		public void paintComponent(Graphics g) {
			int w = getWidth();
			int h = getHeight();

			// Layout is redone lazily here because the area's size is 0 until Swing lays it out,
			// and it changes on every resize.
			if (w != oldSizeW || h != oldSizeH) {
				recalculate();
				SSCalendarView.this.oldSizeW = w;
				SSCalendarView.this.oldSizeH = h;
			}

			Graphics2D g2d = (Graphics2D) g;

			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			g2d.setColor(backgroundColor);
			g2d.fillRect(0, 0, w, h);

			// Paint order: background, headers, day cells, and the overlay last so it tints the
			// cell beneath it.
			for (CalendarCell c : headersList) {
				c.draw(g2d, 1f);
			}

			for (CalendarCell c : cellList) {
				c.draw(g2d, 1f);
			}

			if (selectRect.isDrawable()) {
				selectRect.draw(g2d, 1f);
			}
		}
	}

	/**
	 * A drawable layer holding a filled background, a label, and up to maxLines pooled entry bars,
	 * each with a description text and a time-range text.
	 */
	private class CalendarCell extends DNLayer {
		public static final int CALENDAR_CELL_HEADER = 1;
		public static final int CALENDAR_CELL_DAY = 2;
		private static final int maxLines = 5;
		private static final int textOffset = 5;
		private DNRect back = new DNRect();
		private DNText text = new DNText();
		private ArrayList<CalendarEntry> list = new ArrayList<CalendarEntry>();
		private ArrayList<DNRect> rectList = new ArrayList<DNRect>(maxLines);
		private ArrayList<DNText> textList = new ArrayList<DNText>(maxLines);
		private ArrayList<DNText> textTimeList = new ArrayList<DNText>(maxLines);
		private int type = CALENDAR_CELL_HEADER;
		private long time = 0;

		public CalendarCell(String name, int type) {
			super(name, 1);
			this.type = type;
			// revalitate places the notes in calendar-area coordinates, not relative to the cell.
			enableRelativePosition(false);

			// The header label is later centred in the cell; the day label is placed near the
			// top-right corner (see revalitate).
			if (type == CALENDAR_CELL_HEADER) {
				text.setAnchor(.5f, .5f);
				back.setFill(true);
				back.setAnchor(0, 0);
			} else {
				text.setAnchor(1, 1);
				back.setFill(true);
				back.setAnchor(0, 0);
			}

			back.setColor(Color.WHITE);
			addNote(back);
			addNote(text);
		}

		/**
		 * Empties only the entry list; the pooled bar notes stay attached and are hidden by the
		 * next revalitate.
		 */
		public void clearList() {
			list.clear();
		}

		public void addEntry(CalendarEntry e) {
			list.add(e);

			// The pool grows by one bar only while entries outnumber bars and fewer than 5 exist,
			// so entries beyond the fifth are kept but never drawn.
			if (list.size() > rectList.size() && rectList.size() < maxLines) {
				DNRect r = new DNRect();
				DNText t = new DNText();
				DNText tt = new DNText();

				r.setAnchor(0, 0);
				t.setAnchor(0, .5f);
				tt.setAnchor(1, .5f);
				tt.setColor(Color.WHITE);
				tt.setFont(timeFont);
				t.setFont(descFont);
				r.setStrokeSize(0);
				rectList.add(r);
				textList.add(t);
				textTimeList.add(tt);
				addNote(r);
				addNote(t);
				addNote(tt);
			}
		}

		public void setTime(long time) {
			this.time = time;
		}

		public long getTime() {
			return time;
		}

		@Override
		public int getType() {
			return type;
		}

		public DNRect getBackNote() {
			return back;
		}

		public DNText getTextNote() {
			return text;
		}

		@Override
		public void revalitate() {
			back.setPosition(position.getX(), position.getY());
			back.setBoundingBox(bbox.getWidth(), bbox.getHeight());

			if (type == CALENDAR_CELL_HEADER) {
				text.setPosition(position.getX() + bbox.getWidth() / 2f, position.getY() + bbox.getHeight() / 2f);
			} else {
				text.setPosition(position.getX() + bbox.getWidth() - textOffset, position.getY() + textOffset);
			}

			for (DNRect rect : rectList) {
				rect.setDrawable(false);
			}

			for (DNText text : textList) {
				text.setDrawable(false);
			}

			for (DNText text : textTimeList) {
				text.setDrawable(false);
			}

			int i = 0;
			// Bars share the lower 80% of the cell, leaving the top 20% for the day number; a
			// 73.3-high cell gives bars about 11.7 high.
			float h = bbox.getHeight() * .8f / maxLines;
			DNRect r = null;
			DNText text = null;
			DNText textTime = null;

			for (CalendarEntry entry : list) {
				if (i >= maxLines) {
					break;
				}

				r = rectList.get(i);
				text = textList.get(i);
				textTime = textTimeList.get(i);
				r.setDrawable(true);
				text.setDrawable(true);
				textTime.setDrawable(true);
				r.setBoundingBox(bbox.getWidth(), h);
				r.setPosition(position.getX(), position.getY() + bbox.getHeight() * .2f + i * h);
				r.setColor(entry.getColor());
				text.setPosition(r.getPosition().getX() + textOffset, r.getPosition().getY() + r.getBoundingBox().getHeight() / 2f);
				text.setText(entry.getDescription());
				// The time text sits at the bar's right edge minus 10 pixels, level with the
				// description.
				textTime.setPosition(r.getPosition().getX() + r.getBoundingBox().getWidth() - textOffset * 2, text.getPosition().getY());
				// Entry seconds are turned into milliseconds for Date before formatting.
				textTime.setText(format.format(new Date(entry.getStartTime() * 1000L)) + " - " + format.format(new Date(entry.getEndTime() * 1000L)));
				i++;
			}
		}
	}
}
