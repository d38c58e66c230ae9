/*
 * Callback contract with a single notification method, wiresMoved, which takes no arguments.
 */
package com.veldabex.wirerouting;

public interface WireRoutingListener {
	
	/**
	 * Gets fired, when wires are moved
	 * successfully.
	 */
	public void wiresMoved();
	
}
