package com.veldabex.swing.components.propertiesimport;

/**
 * Interface for receiving click
 */
public interface PropertyImportListener<T> {
	
	/**
	 * 
	 * @param key key of table entry
	 * @param value value of table entry
	 * @param clicks number of clicks
	 */
	void propertySelected(String key, T value, int clicks);
	
}
