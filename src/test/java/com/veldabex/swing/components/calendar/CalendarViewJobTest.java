/*
 * Month view: the grid paints the weekday headers and day cells side by
 * side, draws an entry inside its day, moves by month, and reports a double-clicked cell's start
 * time.
 */
package com.veldabex.swing.components.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class CalendarViewJobTest {

	@Test
	void monthGridPaintsEntriesNavigatesAndReportsCells() {
		SSCalendarView view = new SSCalendarView();
		view.setSize(1400, 700);
		view.doLayout();
		Container bar = (Container) view.getComponent(0);
		Component area = view.getComponent(1);
		area.setSize(1400, 630);
		// Cells are 200 wide and (630 - 30) / 6 = 100 high below a 30-pixel header row.
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		int offset = first.getDayOfWeek().getValue() % 7;
		long firstSec = first.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		long cell10 = firstSec + (10 - offset) * 86400L;
		view.addCalendarEntry(new CalendarEntry(cell10 + 3600, cell10 + 7200, "x", Color.MAGENTA));
		view.addCalendarEntry(new CalendarEntry(cell10 + 80000, cell10 + 90000, "y", Color.ORANGE));

		BufferedImage img = new BufferedImage(1400, 630, BufferedImage.TYPE_INT_RGB);
		area.paint(img.getGraphics());
		assertEquals(Color.BLUE.getRGB(), img.getRGB(215, 5));
		// Cell 10 is column 3, row 1; its first bar starts 20 pixels down and is 16 high.
		assertEquals(Color.MAGENTA.getRGB(), img.getRGB(650, 130 + 22));
		// The entry crossing midnight belongs to no cell, so no second bar.
		assertNotEquals(Color.ORANGE.getRGB(), img.getRGB(650, 130 + 38));

		long[] reported = new long[1];
		view.setCalendarListener((source, unixTime) -> reported[0] = unixTime);
		area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0, 0, 650, 180, 2, false, MouseEvent.BUTTON1));
		assertEquals(cell10, reported[0]);

		((JButton) bar.getComponent(2)).doClick();
		String next = first.plusMonths(1).getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.getDefault());
		assertEquals(next, ((JLabel) bar.getComponent(1)).getText());
	}
}
