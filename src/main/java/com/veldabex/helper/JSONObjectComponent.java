/*
 * A named set of JSON-style values: a component name plus entries stored by key. A value comes back
 * from get as the very object that was put, so a Long stays a Long and a Double stays a Double.
 */
package com.veldabex.helper;

import java.util.HashMap;

public class JSONObjectComponent {

	private String componentName = "";
	private final HashMap<String, Object> values = new HashMap<>();

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}
}
