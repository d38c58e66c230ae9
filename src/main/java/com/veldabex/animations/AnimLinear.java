/*
 * Animates one float linearly from start toward end at a speed given in units per second. It sends
 * the listener start plus the elapsed fraction of dx, tagged with the chosen type.
 * setAnimationValues must run before advancing, since it sets dur, which the advance divides by.
 */
package com.veldabex.animations;

public class AnimLinear extends BasicAnimation {

	private int type = 0;             // type, which is set on listener
	private float start = 0f;         // value of first point
	private float end = 0f;           // value of last point
	private float speed = 0f;         // value change per second
	private float dx = 0f;            // delta x value 
	private float curValue = 0f;      // current value
	
	public AnimLinear() {
		super();
		
		start();
	}
	
	// use this for animation set
	public void setAnimationValues(float start, float end, float speed, int type) {
		dx = end - start;
		// Duration in milliseconds is distance over speed; start 0, end 50 and speed 100 give 500.
		dur = (int)(1000f * ( dx / speed));
		this.start = start;
		this.end = end;
		this.speed = speed;
		this.type = type;
	}

	@Override
	protected void performStart() {
		curValue = start;
	}

	@Override
	public void performAdvanceAnim() {
		// curValue holds the offset from start, not the absolute value; start is added only for
		// the listener.
		curValue = dx * (float)curTime/(float)dur;
		if (listener != null)
			listener.newValue(curValue + start, type);
	}

	@Override
	public Float animationValue() {
		return curValue;
	}

	@Override
	public float getDuration() {
		return dur;
	}

	@Override
	public void advanceAnimWithPerc(float perc) {
		// Clamped to 0..1 as in AnimPosition, so curTime stays within 0..dur.
		curTime = (int)(dur * Math.max(0f, Math.min(1f, perc)));
		performAdvanceAnim();
	}
}
