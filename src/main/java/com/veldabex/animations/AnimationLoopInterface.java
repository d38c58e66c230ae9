/*
 * Declares a single callback, animLoop, that takes a time value as a double.
 */
package com.veldabex.animations;

public interface AnimationLoopInterface {
	void animLoop(double time);
}
