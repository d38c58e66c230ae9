/*
 * Callback told which object was affected when some data changes.
 */
package com.veldabex.swing.listeners;

public interface DataChangeListener
{
   public void onDataChanged(Object item);
}
