/*
 * Callback that receives each new animated value with an AnimationTypes code naming the property
 * it drives.
 */
package com.veldabex.animations;

public interface AnimationInterface {
	void newValue(float value, int type);
	
}
