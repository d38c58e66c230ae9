/*
 * Callback receiving the note, cell and mouse details of a chart click.
 */
package com.veldabex.swing.components.ganttchart;

public interface GanttListener {
	public void onGanttClicked(GCNote selected, int row, int column, boolean rightMouse, int clickCount, int x, int y);
}
