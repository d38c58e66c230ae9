/*
 * A HashMap from String keys to values, with typed put and get helpers. A getter returns the
 * stored value only when its runtime class matches; otherwise it returns a default: 0 for numbers,
 * null for strings, false for booleans. Plain put still accepts any type, so a mismatched value
 * makes the typed getter return its default.
 */
package com.veldabex.utils;

import java.util.HashMap;

/**
 * A hash map with value types safety mechanism
 */
public class Bundle extends HashMap<String, Object>{
	
	public void putInt(String key, int value){
		put(key, value);
	}
	
	
	public void putString(String key, String value) {
		put(key, value);
	}


	public void putFloat(String key, float value) {
		put(key, value);		
	}


	public void putLong(String key, long value) {
		put(key, value);		
		
	}


	public Integer getInt(String key) {
		// An int stored through putInt is boxed as an Integer. A Long or Float under the same key
		// reads back here as 0.
		if(containsKey(key) && get(key) instanceof Integer){
			return (Integer)get(key);
		}
		return 0;
	}
	
	public String getString(String key) {
		if(containsKey(key) && get(key) instanceof String){
			return (String)get(key);
		}
		return null;
	}


	public Float getFloat(String key) {
		if(containsKey(key) && get(key) instanceof Float){
			return (Float)get(key);
		}
		return 0f;
	}


	public Long getLong(String key) {
		if(containsKey(key) && get(key) instanceof Long){
			return (Long)get(key);
		}
		return 0L;
	}


	public Boolean getBoolean(String key) {
		Object obj = get(key);
		if(obj instanceof Boolean){
			return (Boolean) obj;
		}
		return false;
	}


	/**
	 * Requires an exact class match, so an instance of a subclass of ty yields null.
	 */
	public Object getObject(String key, Class ty) {
		Object obj = get(key);
		if(obj == null){
			return null;
		}
		if(obj.getClass() == ty) {
			return obj;
		}
		return null;
	}
}
