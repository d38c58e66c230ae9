/*
 * An ArrayList that tells registered listeners about its changes, passing an action, the affected
 * value and the list's id. The overridden add, remove, clear and sort change the list first and
 * then notify, so callbacks see the updated contents. The NoNotification methods change the list
 * silently, and the notifyDataChange and notifyOrderChange methods let a caller announce changes
 * later, for example after a batch of silent edits.
 */
package com.veldabex.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ObservableList<E> extends ArrayList<E> {
    private ArrayList<ObservableListListener> listeners = new ArrayList<>();
    /**
     * Sent with every callback, so a listener attached to several lists can tell which one
     * changed.
     */
    private String id = "";
    public ObservableList(String id) {
        this.id = id;
    }

    public ObservableList(int initialCapacity, String id) {
        super(initialCapacity);
        this.id = id;
    }

    /**
     * Null and already registered listeners are ignored, so no listener is called twice for one
     * event; a new listener is sent NEW with the list itself, so it can take the current contents.
     */
    public void addObservableListListener(ObservableListListener list) {
        if (list == null) return;
        if (listeners.contains(list) == false) {
            listeners.add(list);
            list.onDataChanged(ObservableListAction.NEW, this, id);
        }
    }

    public void notifyDataChange() {
        for (ObservableListListener l : listeners) {
            l.onDataChanged(ObservableListAction.DATA_CHANGE, null, id);
        }
    }

    public void notifyDataChange(List<E> list) {
        for (ObservableListListener l : listeners) {
            l.onDataChanged(ObservableListAction.DATA_CHANGE, list, id);
        }
    }

    /**
     * Notifies only when contains finds the item by equals; notifyDataChangeUncheck skips that
     * test.
     */
    public void notifyDataChange(E data) {
        if (contains(data)) {
            for (ObservableListListener l : listeners) {
                l.onDataChanged(ObservableListAction.DATA_CHANGE, data, id);
            }
        }
    }

    public void notifyDataChangeUncheck(E data) {
        for (ObservableListListener l : listeners) {
            l.onDataChanged(ObservableListAction.DATA_CHANGE, data, id);
        }
    }

    public void removeObservableListListener(ObservableListListener list) {
        if (listeners.contains(list)) {
            listeners.remove(list);
        }
    }

    public void removeAllObservableListListener() {
        listeners.clear();
    }

    public void clearNoNotification() {
        super.clear();
    }

    public boolean addAllNoNotification(Collection<? extends E> c) {
        return super.addAll(c);
    }

    public void notifyOrderChange() {
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.ORDER_CHANGE, null, id);
        }
    }

    public boolean removeNoNotification(Object o) {
        return super.remove(o);
    }

    public boolean addNoNotification(E e) {
        return super.add(e);
    }

    public void addNoNotification(int index, E element) {
        super.add(index, element);
    }

    /**
     * Sends ADD_LIST with the whole argument collection, even when it was empty and nothing
     * changed.
     */
    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean b = super.addAll(c);
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.ADD_LIST, c, id);
        }
        return b;
    }

    @Override
    public boolean add(E o) {
        boolean b = super.add(o);
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.ADD, o, id);
        }

        return b;
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.ADD, element, id);
            list.onDataChanged(ObservableListAction.ORDER_CHANGE, null, id);
        }
    }

    @Override
    public E remove(int index) {
        E e = super.remove(index);
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.REMOVE, e, id);
        }

        return e;
    }

    /**
     * REMOVE is sent even when o was absent and the result is false; removeAll, by contrast,
     * notifies only when something was removed.
     */
    @Override
    public boolean remove(Object o) {
        boolean b = super.remove(o);
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.REMOVE, o, id);
        }

        return b;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean b = super.removeAll(c);
        if (b) {
            for (ObservableListListener list : listeners) {
                list.onDataChanged(ObservableListAction.REMOVE_LIST, c, id);
            }
        }

        return b;
    }

    @Override
    public void clear() {
        // CLEAR carries no value, because the list is already empty by the time listeners hear of
        // it.
        super.clear();
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.CLEAR, null, id);
        }
    }

    @Override
    public void sort(Comparator<? super E> c) {
        super.sort(c);
        for (ObservableListListener list : listeners) {
            list.onDataChanged(ObservableListAction.ORDER_CHANGE, null, id);
        }
    }
}
