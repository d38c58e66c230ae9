/*
 * Table model for bill-of-materials rows: the column list decides what the table shows, and the
 * row list holds BOMEntry objects. getValueAt maps each column key to a cell value. The reserved
 * quantity, row-number and image keys are read from the entry itself, and every other key is
 * looked up through the entry's Bundleable data. performSearch rewrites each entry's enable flag,
 * which BOMTableRenderer then uses to gray rows out. Every mutator fires a table event so an
 * attached JTable repaints.
 */
package com.veldabex.swing.components.bom;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

public class BOMTableModule extends AbstractTableModel
{
    public static final String KEY_QUANTITY = "Quantity";
    public static final String KEY_ID       = "#";
    public static final String KEY_IMAGE    = "Image";

    /**
     * Order here is the on-screen column order; index i in getValueAt, getColumnName and
     * getColumnClass refers to this list.
     */
    protected List<ColumnEntry> columnNames = new ArrayList<>();
    protected List<BOMEntry>    dataList    = new ArrayList<>();
    /**
     * Lower-cased text of the last search; performSearch returns early when given text equal to
     * this value with the same key, and an empty value means every row is enabled.
     */
    private String searchString="";
    /** Key of the last search; null when the rows have not been searched since they were set. */
    private String searchKey=null;

    /**
     * Will replace all data with the new data.
     * @param colList The list of columns that will be displayed when changing the data
     * @param list    The list of data that will be displayed
     */
    public void setData(List<ColumnEntry> colList, List<BOMEntry> list)
    {
        // A null argument leaves both columns and rows untouched and fires no event.
        if (colList == null || list == null) {
            return;
        }

        // Copy the elements
        columnNames.clear();
        // The caller's lists are copied into the model's own lists, but the BOMEntry and
        // ColumnEntry objects themselves are shared, not cloned.
        dataList.clear();
        columnNames.addAll(colList);
        dataList.addAll(list);
        searchKey = null;

        // Notify the data structure change. This forces the JTable to redraw.
        fireTableStructureChanged();
    }

    /**
     * Sets the column data, all the same columns will be kept as the previous values.
     * @param colList The new list of columns to be filled
     */
    public void setColumnData(List<ColumnEntry> colList)
    {
        if (colList == null) {
            return;
        }

        // Collects current columns whose key is absent from colList; they are removed only after
        // new columns are appended, so both scans see the unchanged old list.
        List<ColumnEntry> removedColumns = new  ArrayList<>();

        for (ColumnEntry curColumn : columnNames) {
            boolean isFound=false;

            for (ColumnEntry newColumn : colList) {
                // Keys are matched by their text.
                if (Objects.equals(newColumn.getKey(), curColumn.getKey())) {
                    isFound = true;
                    break;
                }
            }

            if (isFound == false) {
                removedColumns.add(curColumn);
            }
        }

        // New columns are appended after the surviving old ones. Example: current [A,B] and new
        // [B,C] gives [A,B,C] here, then [B,C] once A is removed, with the old B entry kept.
        for (ColumnEntry newColumn : colList) {
            boolean isFound=false;

            for (ColumnEntry curColumn : columnNames) {
                if (Objects.equals(newColumn.getKey(), curColumn.getKey())) {
                    isFound = true;
                    break;
                }
            }

            if (isFound == false) {
                columnNames.add(newColumn);
            }
        }

        // removeAll relies on ColumnEntry's identity equality, so only the exact objects gathered
        // above are dropped.
        columnNames.removeAll(removedColumns);

        // Notify the data structure change. This forces the JTable to redraw.
        fireTableStructureChanged();
    }

    /**
     * Will return the list of visible columns
     * @return Column list
     */
    public List<ColumnEntry> getColumnList()
    {
        // Returns the live list, so changing it alters the model without firing any table event.
        return columnNames;
    }

    /**
     * Will perform a search on the table. If the key does not exist on the data then the data will simply grayed out.
     * @param text The text to find
     * @param key  The key to search by
     */
    public void performSearch(String text, String key) {
        if (text == null || key == null) {
            return;
        }

        // Repeating the same search is a no-op and fires no redraw.
        if (text.equals(searchString) && key.equals(searchKey)) {
            return;
        }

        searchString = text.toLowerCase();
        searchKey = key;
        for (BOMEntry entry : dataList) {
            // An empty search re-enables every row rather than filtering.
            if (searchString.equals("")) {
                entry.enable = true;
                continue;
            }

            // Rows whose data has no value for the key are disabled, not hidden.
            Object obj = entry.data.getDataWithKey(key);
            if (obj != null) {
                String strData=obj.toString().toLowerCase();
                // Matching is a case-insensitive substring test, e.g. searching "res" enables a
                // row whose value is "Resistor".
                entry.enable = strData.contains(searchString);
            } else {
                entry.enable = false;
            }
        }

        // Force a table redraw
        fireTableDataChanged();
    }

    /**
     * Will return the data set stored on the table
     * @return The data set
     */
    public List<BOMEntry> getData()
    {
        // Returns the live list; outside edits fire no table event.
        return dataList;
    }

    /**
     * Will move a data row to a new location
     * @param fromIndex The index to start cutting the data
     * @param toIndex   The index to end cutting the data
     * @param targetIndex The targetIndex to be moved too
     */
    public void moveRow(int fromIndex, int toIndex, int targetIndex)
    {
        // Rows are removed from toIndex down to fromIndex, so earlier indices stay valid while
        // cutting, and cutList ends up in reverse order.
        List<BOMEntry> cutList = new ArrayList<>();

        // Cut elements out of the list
        for (int i = toIndex; i >= fromIndex; i--) {
            cutList.add(dataList.remove(i));
        }

        // Insert all elements in order
        for (int i = 0; i <= toIndex - fromIndex; i++) {
            // Inserting each reversed element at the same targetIndex restores the original order.
            // Example: [a,b,c,d,e] with rows 1..2 moved to 3 cuts to [a,d,e] with cutList [c,b],
            // then gives [a,d,e,b,c]; targetIndex counts positions after the cut.
            dataList.add(targetIndex, cutList.get(i));
        }

        // Notify the UI and data structure updates. This forces the JTable to redraw.
        fireTableRowsUpdated(Math.min(fromIndex, targetIndex), Math.max(toIndex, targetIndex+(toIndex-fromIndex)));
    }

    /**
     * Will return the entry for a row
     * @param row The row to return
     * @return The data for that row, null if it does not exist
     */
    public BOMEntry getDataForRow(int row) {
        // Out-of-range rows return null instead of throwing, unlike getValueAt.
        if (row < 0) {
            return null;
        }

        if (row >= dataList.size()) {
            return null;
        }

        return dataList.get(row);
    }

    /**
     * Gets the number of rows in the table
     * @return The size of the data list
     */
    @Override
    public int getRowCount() {
        return dataList.size();
    }

    /**
     * Gets the number of columns in the table
     * @return The size of the column list
     */
    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    /**
     * Gets the name of the column at the selected index
     * @param columnIndex The index
     * @return The name
     */
    @Override
    public String getColumnName(int columnIndex) {
        // The header text is the column key itself.
        return columnNames.get(columnIndex).getKey();
    }

    @Override
    public Class getColumnClass(int col)
    {
        return columnNames.get(col).getColumnClass();
    }

    /**
     * Will return the object that holds the value at the selected row and column.
     * @param rowIndex    row
     * @param columnIndex column
     * @return The Object for that selected row and column
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Reserved keys are matched by their text, like the keys in setColumnData.
        String key=columnNames.get(columnIndex).getKey();

        if (KEY_QUANTITY.equals(key)) {
            return dataList.get(rowIndex).num;
        } else if (KEY_ID.equals(key)) {
            // The row-number column is 1-based and derived from position, so it renumbers after
            // moveRow.
            return rowIndex+1;
        } else if (KEY_IMAGE.equals(key)) {
            return dataList.get(rowIndex).image;
        } else {
            return dataList.get(rowIndex).data.getDataWithKey(key);
        }
    }
}
