/*
 * Describes one table column: the key used to fetch cell values and as header text, and the class
 * reported to the JTable.
 */
package com.veldabex.swing.components.bom;

public class ColumnEntry
{
    private String key="";
    private Class<?> columnClass=String.class;

    public ColumnEntry(String key, Class columnClass) {
        this.key = key;
        this.columnClass = columnClass;
    }

    public String getKey() {
        return key;
    }

    public Class<?> getColumnClass() {
        return columnClass;
    }
}
