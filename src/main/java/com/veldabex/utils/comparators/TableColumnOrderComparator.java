/*
 * Sorts Swing table columns by their model index, ascending, so they line up in model order
 * whatever their current view position.
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

import javax.swing.table.TableColumn;

public class TableColumnOrderComparator implements Comparator
    <TableColumn> {
    
    @Override
    public int compare(TableColumn tableColumn,
                       TableColumn tableColumn2) {
        return Integer.compare(tableColumn.getModelIndex(), tableColumn2.getModelIndex());
    }
}
