/*
 * A DefaultListModel that can also sort its elements in place with a comparator; the listeners
 * are told that the whole list changed.
 */
package com.veldabex.swing.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;

public class SortableListModel<T> extends DefaultListModel<T> {

	private static final long serialVersionUID = 1L;

	public void sort(Comparator<? super T> comparator) {
		List<T> list = new ArrayList<>(Collections.list(elements()));
		list.sort(comparator);
		for (int i = 0; i < list.size(); i++)
			set(i, list.get(i));
	}
}
