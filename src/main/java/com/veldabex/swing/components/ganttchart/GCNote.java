/*
 * A row of the Gantt chart: a name and a start and end time in epoch seconds. Notes are comparable
 * with each other so the chart can sort its list.
 */
package com.veldabex.swing.components.ganttchart;

public interface GCNote extends Comparable<GCNote> {
	public String getGanttEntryName();
	public long getGanttStartTime();
	public long getGanttEndTime();
}
