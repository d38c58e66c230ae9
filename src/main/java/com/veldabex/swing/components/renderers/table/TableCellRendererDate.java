/*
 * Renders table cells that hold dates as text in a configurable SimpleDateFormat, and shows "-"
 * for any other value. The nested SelectableDate carries a selected flag; when it is set, the text
 * is drawn in markColor instead of textColor. The setters ignore null, so the formatter and both
 * colours always hold usable values.
 */
package com.veldabex.swing.components.renderers.table;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellRendererDate extends DefaultTableCellRenderer {

    /**
     * The HH field is a 24-hour clock, so 14:30 and 02:30 show as distinct times.
     */
    private SimpleDateFormat  formatter = new SimpleDateFormat ("dd/MM/yyyy HH:mm");
    private Color markColor = Color.GREEN;
    private Color textColor = Color.BLACK;
    private boolean enableMark = false;

    public TableCellRendererDate (){
        super();
    }
    public TableCellRendererDate(SimpleDateFormat formatter){
        super();
        setDateFormatter(formatter);
    }

    public void setDateFormatter(SimpleDateFormat formatter){
        if (formatter == null) return;
        this.formatter = formatter;
    }

    public void setMarkColor(Color color){
        if (color == null) return;
        markColor = color;
    }

    public void setTextColor(Color color){
        if (color == null) return;
        textColor = color;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass applies selection colours, font and border first; the foreground set
        // below then overrides its text colour, even on selected rows.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        setForeground(textColor);
        // SelectableDate is tested before Date because it is also a Date; with the checks
        // reversed, no cell would ever be marked.
        if (value instanceof SelectableDate){
            SelectableDate sDate = (SelectableDate)value;
            setText(formatter.format(sDate));
            if (sDate.isSelected()) setForeground(markColor);
        } else if (value instanceof Date){
            Date sDate = (Date)value;
            setText(formatter.format(sDate));

        } else {
            setText("-");
        }

        return this;
    }


    /**
     * A Date with a mutable selected flag, which the renderer reads to choose the mark colour.
     */
    public static class SelectableDate extends Date {
        private boolean selected = false;

        public SelectableDate(long date){
            super(date);
        }

        public void setSelected(boolean selected){
            this.selected = selected;
        }
        public boolean isSelected(){
            return selected;
        }
    }
}
