/*
 * Immutable calendar event with a start and end time, a description and a display color.
 * DialogCalendarEntry fills the times as epoch seconds in the system time zone.
 */
package com.veldabex.swing.components.calendar;

import java.awt.Color;

/**
 * Will create an CalendarEntry
 */
public class CalendarEntry {
    private long start = 0;
    private long end = 0;
    private String desc = "";
    private Color color = Color.RED;

    public CalendarEntry(long start, long end, String desc, Color color) {
        this.start = start;
        this.end = end;
        this.desc = desc;
        this.color = color;
    }

    public long getStartTime() {
        return start;
    }

    public long getEndTime() {
        return end;
    }

    public Color getColor() {
        return color;
    }

    public String getDescription() {
        return desc;
    }
}
