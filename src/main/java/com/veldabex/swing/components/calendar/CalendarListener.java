package com.veldabex.swing.components.calendar;

/**
 * This is the callback for grabbing calendar cell's selected
 */
public interface CalendarListener {
    /**
     * Will notify when a calendar cell is pressed, it will return the date and time of the cell.
     * @param date The calendar control that was pressed
     * @param unixTime The UNIX time of the cell that was pressed.
     */
    void OnCellPressed(Object date, long unixTime);
}
