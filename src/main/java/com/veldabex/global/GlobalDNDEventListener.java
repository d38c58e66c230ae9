/*
 * Callback telling a workspace window that an application-wide drag has started or ended, so it
 * can let its glass pane take the drops while the drag lasts.
 */
package com.veldabex.global;

public interface GlobalDNDEventListener {

	public void triggerGlobalDND(boolean enabled);
}
