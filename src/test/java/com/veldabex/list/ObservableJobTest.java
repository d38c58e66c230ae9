/*
 * Observable lists and maps: listeners hear each change after it is made, with the list's
 * id, and nothing of the silent edits.
 */
package com.veldabex.list;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObservableJobTest {

	@Test
	void listenersHearChanges() {
		List<String> heard = new ArrayList<>();
		// One listener serves both the list and the map; nested collections are printed as "list"
		// or "map" so each log entry does not depend on their toString.
		ObservableListListener listener = new ObservableListListener() {
			@Override
			public void onDataChanged(ObservableListAction action, Object value, String id) {
				heard.add(id + " " + action + " " + (value instanceof ObservableList ? "list" : value));
			}

			@Override
			public void onDataChangedMap(ObservableListAction action, Object value, Object key, String id) {
				heard.add(id + " " + action + " " + key + "=" + (value instanceof ObservableMap ? "map" : value));
			}
		};
		ObservableList<String> list = new ObservableList<>("parts");
		list.addObservableListListener(listener);
		// The same listener is registered twice, yet the expected log holds each event once, so a
		// repeated registration must not double the notifications.
		list.addObservableListListener(listener);
		list.add("a");
		list.add(0, "b");
		// The silent add of c gets no log entry; between ADD b and REMOVE b the expected log
		// allows only one ORDER_CHANGE with a null value.
		list.addNoNotification("c");
		list.removeAll(List.of("x"));
		list.remove("b");
		list.clear();

		ObservableMap<String, Integer> map = new ObservableMap<>("sizes");
		map.addObservableListListener(listener);
		// 1000 lies outside the small-value Integer cache, so keeping it in one variable makes
		// both puts pass the very same object; only one ADD is expected for them, while putting 5
		// gives DATA_CHANGE.
		Integer big = 1000;
		map.put("w", big);
		map.put("w", big);
		map.put("w", 5);
		map.remove("w");

		// Registering on the map logs NEW with a null key and the map itself as value; remove
		// reports the value it took out, 5.
		assertEquals(List.of("parts NEW list", "parts ADD a", "parts ADD b", "parts ORDER_CHANGE null", "parts REMOVE b",
				"parts CLEAR null", "sizes NEW null=map", "sizes ADD w=1000", "sizes DATA_CHANGE w=5", "sizes REMOVE w=5"), heard);
	}
}
