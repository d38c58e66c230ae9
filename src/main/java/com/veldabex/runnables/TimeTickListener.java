package com.veldabex.runnables;

/*
 * This little interface is used to get callbacks in the MainLoop class.
 */

public interface TimeTickListener {

	/**
	 * Tick covers every action per main loop iteration. 
	 * @param delta is here to implement cliping to the framerate if needed.
	 */
	void OnTick(double delta);
}
