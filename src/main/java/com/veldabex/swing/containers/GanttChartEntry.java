/*
 * A name with start and end times that implements GCNote and is ordered by start time alone.
 */
package com.veldabex.swing.containers;

import com.veldabex.swing.components.ganttchart.GCNote;

public class GanttChartEntry implements GCNote
{
	String name = "";
	long startTime = 0;
	long endTime = 0;
	
	public GanttChartEntry()
	{
		
	}
	
	public GanttChartEntry(String name, long startTime, long endTime)
	{
		this.name = name;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public String getGanttEntryName() {
		return name;
	}

	public long getGanttStartTime() {
		return startTime;
	}

	public long getGanttEndTime() {
		return endTime;
	}

	//Sort by start time
	public int compareTo(GCNote t) {
		// Long.compare avoids the overflow that subtracting two longs and casting to int could
		// cause. Entries with equal start times compare as 0 whatever their end times.
		return Long.compare(getGanttStartTime(), t.getGanttStartTime());
	}
}
