/*
 * One callback type for both collections: lists call onDataChanged, and maps call onDataChangedMap
 * with a key.
 */
package com.veldabex.list;

public interface ObservableListListener {
    void onDataChanged(ObservableListAction action, Object value, String id);
    void onDataChangedMap(ObservableListAction action, Object value, Object key, String id);
}
