/*
 * Base for time-driven animations. advanceAnim adds elapsed milliseconds to curTime, clamps it at
 * dur and returns the overshoot, so a sequence can hand that time to its next animation. It then
 * calls performAdvanceAnim, where the subclass computes and publishes its value. start resets the
 * time and calls performStart.
 */
package com.veldabex.animations;

public abstract class BasicAnimation {
	protected int dur = 0;          // animation duration
	protected int curTime = 0;      // elapsed time
	protected boolean finished = false;
	protected boolean rep = false;
	
	protected AnimationInterface listener = null;  // Class who is waiting for new animation values
	
	public void start() {
		curTime = 0;
		finished = false;
		performStart();
	}
	
	// Add listener from -AnimationInterface
	public void setAnimation(AnimationInterface listener) {
		this.listener = listener;
	}
	
	public int advanceAnim(int elapsedTime) {
		int remainTime = 0;
		
		// Advance time
		if (curTime + elapsedTime > dur) {
			// For dur 500, curTime 450 and elapsed 100, curTime becomes 500 and 50 is returned.
			remainTime = (curTime + elapsedTime) - dur;
			curTime = dur;
		} else {
			curTime += elapsedTime; 
		}

		// Advance anim
		performAdvanceAnim();
		
		return remainTime;
	}
	
	// Return: TRUE -> animation is finished, can be removed from animation list
	public boolean isFinished() {
		// A repeating animation never counts as finished, so AnimationManager never removes its
		// sequence.
		if (rep)
			return false;
		// The exact comparison works because advanceAnim clamps curTime to dur.
		return (curTime == dur);
	}
	
	public void setAbsDuration(int duration) {
		this.dur = duration;
	}
	
	// Really starts the animation and must be implemented for each animation.
	// Resetting an animation is just "start".
	protected abstract void performStart();
	
	public abstract void performAdvanceAnim();
	public abstract Object animationValue();
	public abstract float getDuration();
	public abstract void advanceAnimWithPerc(float perc);
}
