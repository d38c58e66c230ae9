/*
 * Application-wide singleton that tells every registered GlobalDNDEventListener, synchronously and
 * in registration order, when a drag starts or ends. The transfer handlers raise the flag when they
 * create their transferable, before the drag begins, and lower it when the export is done.
 */
package com.veldabex.global;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalDNDHandler {

	private static final GlobalDNDHandler instance = new GlobalDNDHandler();

	/**
	 * A listener may unregister itself while being told, so the list is copied on write.
	 */
	private List<GlobalDNDEventListener> listeners = new CopyOnWriteArrayList<GlobalDNDEventListener>();

	private GlobalDNDHandler() {
	}

	public static GlobalDNDHandler getInstance() {
		return instance;
	}

	public void addGlobalDNDListener(GlobalDNDEventListener listener) {
		listeners.add(listener);
	}

	public void removeGlobalDNDListener(GlobalDNDEventListener listener) {
		listeners.remove(listener);
	}

	public void enableGlobalDNDEvent(boolean enabled) {
		for (GlobalDNDEventListener listener : listeners) {
			listener.triggerGlobalDND(enabled);
		}
	}
}
