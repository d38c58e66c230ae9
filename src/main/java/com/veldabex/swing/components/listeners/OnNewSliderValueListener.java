/*
 * Slider callbacks: one for each new value, one with old and new values on release.
 */
package com.veldabex.swing.components.listeners;

public interface OnNewSliderValueListener
{
	public void onNewSliderValue(long value, Object sliderValue);
	public void onSliderReleased(long oldValue, long newValue, Object caller);
}
