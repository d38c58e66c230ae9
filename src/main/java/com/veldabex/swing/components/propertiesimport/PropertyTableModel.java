/*
 * Table model over an ordered list of Map.Entry rows, with the key in column 0 and the value in
 * column 1. Keys are not checked for uniqueness on add, and every lookup by key scans from the top
 * and acts on the first match only. Each change to the list fires the matching AbstractTableModel
 * event, so an attached JTable and its sorter update. Cells are never editable, so all changes
 * come through these methods.
 */
package com.veldabex.swing.components.propertiesimport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel for JTable. Simplified for KeyValue only.
 * 
 * @param <T> Type of value
 */
public class PropertyTableModel<T> extends AbstractTableModel {
    
    /**
     * Rows are kept in insertion order, and a row index used by the methods below is an index into
     * this list.
     */
    private List<Map.Entry<String, T>> list = new ArrayList<>();
    private String[] names = new String[]{"Key", "Description"};
    
    public void PropertyTableModel() {}
    
    /**
     * Add new value to table.
     * 
     * @param entry KeyValue pair
     */
    public void add(Map.Entry<String,T> entry) {
        if(entry == null) return;
        list.add(entry);
        int index = list.size() - 1;
        // Notifies listeners of one inserted row so the view shows it without a full refresh.
        fireTableRowsInserted(index, index);
    }
    
    /**
     * Add new list of values.
     * 
     * @param list list of KV pairs
     */
    public void add(List<Map.Entry<String,T>> list) {
        if(list == null) return;
        for(Map.Entry<String,T> ev : list) this.list.add(ev);
        // One data-changed event covers the whole batch instead of one insert event per entry.
        fireTableDataChanged();
    }
    
    /**
     * Remove the row with the key of the given KeyValue pair.
     * 
     * @param entry KeyValue pair
     */
    public void remove(Map.Entry<String,T> entry) {
        // The entry must not be null; only its key is used, so the first row with that key is
        // removed even if its value differs.
        int index = getRowWithKey(entry.getKey());
        if(index != -1) {
            list.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }
    
    /**
     * Remove all KV pairs.
     */
    public void removeAll() {
        list.clear();
        fireTableDataChanged();
    }
    
    /**
     * Get row of table model with specified key.
     * 
     * @param key specified key
     * @return row with specefied key, -1 if there's not.
     */
    public int getRowWithKey(String key) {
        for(int index = 0; index < list.size(); index++) {
            // Stored keys must not be null, since equals is called on them; a null key argument
            // matches no row.
            if(list.get(index).getKey().equals(key)) return index;
        }
        return -1;
    }
    
    /**
     * Delete row with specefied key.
     * 
     * @param key specified key.
     */
    public void deleteRowWithKey(String key) {
        int delrow = getRowWithKey(key);
        if(delrow == -1) return;
        list.remove(delrow);
        fireTableRowsDeleted(delrow, delrow);
    }
    
    /**
     * Modify value for specefied key.
     * 
     * @param key Key for changing value.
     * @param value new value of key.
     */
    public void modifyValue(String key, T value) {
        int row = getRowWithKey(key);
        if(row == -1) return;
        // Needs an entry type that supports setValue, such as AbstractMap.SimpleEntry.
        list.get(row).setValue(value);
        fireTableRowsUpdated(row, row);
    }
    
    /**
     * If datamodel contain specefied key.
     * 
     * @param key Key for checking if already exists in model.
     * @return true or false.
     */
    public boolean tableContainKey(String key) {
        if(getRowWithKey(key) == -1) return false;
        return true;
    }
    
    /**
     * Remove row.
     * 
     * @param row row to remove.
     */
    public void removeRow(int row) {
        // Out-of-range rows, including -1 from an empty selection, are ignored without an event.
        if((row < 0) || (list.size() <= row)) return;
        list.remove(row);
        fireTableRowsDeleted(row, row);
    }
    
    /**
     * Get complete list of KV pairs.
     * 
     * @return List of KeyValue pairs.
     */
    public List<Map.Entry<String,T>> getData() {
        return list;
    }
    
    @Override
    public String getColumnName(int index) {
        return names[index];
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        return names.length;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if(column == 0) return list.get(row).getKey();
        else return list.get(row).getValue();
    }
    
    /**
     * TableModel getColumnClass method. Used by table header sorter.
     */
    @Override
    public Class<?> getColumnClass(int column) {
        switch(column) {
            case 0: return String.class;
            // Keys sort as strings; the value column is declared as Object, so the sorter compares
            // its values by their string form.
            default: return Object.class;
        }
    }
    
    @Override
    public boolean isCellEditable(int x, int y) {
        return false;
    }
    
}
