/*
 * A HashMap that reports put, putAll, remove and clear to its listeners through onDataChangedMap,
 * after the map has changed, along with its id. Registering a listener sends it NEW with the map
 * itself. notifyDataChange lets a caller announce changes made without going through put.
 */
package com.veldabex.list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ObservableMap<K, V> extends HashMap<K, V> {
    private ArrayList<ObservableListListener> listeners = new ArrayList<>();
    private String id = "";
    public ObservableMap(String id) {
        super();
        this.id = id;
    }

    public void addObservableListListener(ObservableListListener list) {
        if (listeners.contains(list) == false) {
            listeners.add(list);
            list.onDataChangedMap(ObservableListAction.NEW, this, null, id);
        }
    }

    public void removeObservableListListener(ObservableListListener list) {
        listeners.remove(list);
    }

    public void notifyDataChange() {
        for (ObservableListListener l : listeners) {
            l.onDataChangedMap(ObservableListAction.DATA_CHANGE, null, null, id);
        }
    }

    /**
     * Passes the key as the value argument and its current mapping as the key argument.
     */
    public void notifyDataChange(K key) {
        if (containsKey(key)) {
            for (ObservableListListener l : listeners) {
                l.onDataChangedMap(ObservableListAction.DATA_CHANGE, key, get(key), id);
            }
        }
    }

    /**
     * Works like put, except that a replaced mapping always gives DATA_CHANGE, even when the same
     * object is put again; a missing mapping or a previous null value gives ADD.
     */
    public V putAndNotifyChange(K key, V value) {
        V v = super.put(key, value);
        for (ObservableListListener list : listeners) {
            if (v == null) list.onDataChangedMap(ObservableListAction.ADD, value, key, id);
            else list.onDataChangedMap(ObservableListAction.DATA_CHANGE, value, key, id);
        }
        return v;
    }



    @Override
    public void clear() {
        super.clear();
        for (ObservableListListener list : listeners) {
            list.onDataChangedMap(ObservableListAction.CLEAR, null, null, id);
        }
    }

    /**
     * Putting the same instance under a key that already holds it returns that instance without
     * any callback, because v != value compares identity, not equals.
     */
    @Override
    public V put(K key, V value) {
        V v = super.put(key, value);
        for (ObservableListListener list : listeners) {
            if (v == null) list.onDataChangedMap(ObservableListAction.ADD, value, key, id);
            else if (v != value)  list.onDataChangedMap(ObservableListAction.DATA_CHANGE, value, key, id);

        }
        return v;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        super.putAll(m);
        for (ObservableListListener list : listeners) {
            list.onDataChangedMap(ObservableListAction.ADD_LIST, m, null, id);
        }
    }

    @Override
    public V remove(Object key) {
        V v = super.remove(key);
        for (ObservableListListener list : listeners) {
            list.onDataChangedMap(ObservableListAction.REMOVE, v, key, id);
        }
        return v;
    }
}
