/*
 * Callback for a request that carries a sender id and two extra values.
 */
package com.veldabex.swing.listeners;

public interface RequestListener
{
   public void onRequestReceived(int senderId, String extraData, int extraData1);
}
