/*
 * Job L14 (Gantt component): GanttChart sorts its notes by start time when refreshed.
 */
package com.veldabex.swing.components.ganttchart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.veldabex.swing.containers.GanttChartEntry;

class GanttChartJobTest {

	@Test
	void refreshSortsNotesByStartTime() {
		GanttChart<GanttChartEntry> chart = new GanttChart<>();
		chart.addGCNote(new GanttChartEntry("late", 3000, 4000));
		chart.addGCNote(new GanttChartEntry("early", 1000, 5000));
		chart.addGCNote(new GanttChartEntry("middle", 2000, 2500));

		chart.refresh();

		List<String> names = new ArrayList<>();
		for (GanttChartEntry e : chart.getNotesList()) names.add(e.getGanttEntryName());
		assertEquals(List.of("early", "middle", "late"), names);
	}
}
