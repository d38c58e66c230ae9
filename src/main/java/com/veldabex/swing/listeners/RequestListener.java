/*
 * Callback for a request that carries the response code, the response text and the request id.
 */
package com.veldabex.swing.listeners;

public interface RequestListener
{
   public void onRequestReceived(int responseCode, String response, int requestId);
}
