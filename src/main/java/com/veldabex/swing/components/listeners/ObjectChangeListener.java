/*
 * Callback that hands a listener a changed object together with its caller.
 */
package com.veldabex.swing.components.listeners;

public interface ObjectChangeListener<T>
{
	public void objectChanged(Object caller, T changedObject);
}
