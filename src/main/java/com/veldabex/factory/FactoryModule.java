/*
 * One source of objects for an SSFactory: it builds a new object for each key it knows and
 * returns null for any other key.
 */
package com.veldabex.factory;

public interface FactoryModule {

	public Object buildObject(String key);
}
