/*
 * Kinds of change that ObservableList and ObservableMap report to their listeners.
 */
package com.veldabex.list;

public enum ObservableListAction {
    ADD,
    ADD_LIST,
    REMOVE,
    REMOVE_LIST,
    ORDER_CHANGE,
    CLEAR,
    NEW,
    DATA_CHANGE
}
