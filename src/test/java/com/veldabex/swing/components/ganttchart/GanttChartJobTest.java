/*
 * Gantt component: GanttChart sorts its notes by start time when refreshed, keeps its
 * shown chart through a snapshot, and reports the note of the clicked row.
 */
package com.veldabex.swing.components.ganttchart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.veldabex.swing.containers.GanttChartEntry;

class GanttChartJobTest {

	@Test
	void refreshSortsNotesByStartTime() {
		// Notes go in out of start order; the one named early ends last, at 5000, so the expected
		// order depends on start times only.
		GanttChart<GanttChartEntry> chart = new GanttChart<>();
		chart.addGCNote(new GanttChartEntry("late", 3000, 4000));
		chart.addGCNote(new GanttChartEntry("early", 1000, 5000));
		chart.addGCNote(new GanttChartEntry("middle", 2000, 2500));

		chart.refresh();

		List<String> names = new ArrayList<>();
		for (GanttChartEntry e : chart.getNotesList()) names.add(e.getGanttEntryName());
		assertEquals(List.of("early", "middle", "late"), names);
	}

	/**
	 * Paints the chart into a 500 by 100 image and returns every pixel in row-major order with a
	 * scan width of 500, so two results can be compared whole.
	 */
	private static int[] shown(GanttChart<?> chart) {
		BufferedImage img = new BufferedImage(500, 100, BufferedImage.TYPE_INT_RGB);
		chart.paint(img.getGraphics());
		return img.getRGB(0, 0, 500, 100, null, 0, 500);
	}

	@Test
	void snapshotKeepsTheShownChartAndClickBelowRowsReportsNoNote() {
		GanttChart<GanttChartEntry> chart = new GanttChart<>();
		chart.addGCNote(new GanttChartEntry("a", 0, 7200));
		// The chart range runs from 0 to 5 × 3600 = 18000, and the note covers 0 to 7200 of it.
		chart.setStartDate(0L);
		chart.setEndDate(5 * 3600L);
		// Size and layout come before painting so the chart and its children have bounds to draw
		// into.
		chart.setSize(500, 100);
		chart.doLayout();
		int[] before = shown(chart);
		// The pixels must match before and after, so taking a snapshot leaves the on-screen chart
		// unchanged.
		chart.getSnapshot(1000);
		assertArrayEquals(before, shown(chart));

		// The "nothing" sentinel lets a null afterwards prove the listener ran and was given a
		// null note, not that it never ran.
		Object[] clicked = {"nothing"};
		chart.setGanttListener((note, row, column, right, count, x, y) -> clicked[0] = note);
		Component area = chart.getComponent(0);
		// The move at (300, 30) comes first, then the click at y 80, below the only row, reports
		// no note.
		chart.mouseMoved(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, 300, 30, 0, false));
		chart.mouseClicked(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0, 0, 300, 80, 1, false));
		assertNull(clicked[0]);
	}
}
