/*
 * Moves a point in a straight line from (posX1, posY1) to (posX2, posY2) at constant speed and
 * reports each coordinate to the listener as POSITION_X and POSITION_Y. setAnimationValues derives
 * the distance, heading and duration. Advancing by elapsed time through BasicAnimation, or by a
 * fraction through advanceAnimWithPerc, both place the point along that heading.
 */
package com.veldabex.animations;

import com.veldabex.containers.FPoint;

public class AnimPosition extends BasicAnimation {

	private float posX1 = 0f;		// x point on start
	private float posY1 = 0f;		// y point on start
	private float posX2 = 0f;		// x point on end
	private float posY2 = 0f;		// y point on end
	private float distance = 0f;	// straight-line distance from start to end
	private float angle = 0f;		// direction
	/**
	 * Holds the absolute start after setAnimationValues or start, but only the offset from the
	 * start once advanced.
	 */
	private FPoint point = new FPoint();  // new animations value
	private float speed = 1f;   // animation speed
	
	public AnimPosition() {
		super();
		
		start();
	}
	
	// use this for animation set
	public void setAnimationValues(float posX1, float posY1, float posX2, float posY2, float speed) {
		this.posX1 = posX1;
		this.posY1 = posY1;
		this.posX2 = posX2;
		this.posY2 = posY2;
		this.speed = speed;
		point.set(posX1, posY1);
		// distance is the straight-line length; from (0,0) to (3,4) it is 5, and speed
		// 10 per second gives dur 500 milliseconds.
		distance = (float)Math.sqrt(Math.pow(posY2 - posY1, 2) + Math.pow(posX2 - posX1, 2));
		angle = (float)Math.atan2(posY2 - posY1, posX2 - posX1);
		dur = (int)(1000f *( distance / speed));
	}
	
	@Override
	public void performAdvanceAnim() {
		// The offset is the distance travelled times the unit heading; at curTime 250 of 500 in
		// that example it is (1.5, 2).
		point.set((distance * (float)curTime/(float)dur) * (float)Math.cos(angle), (distance * (float)curTime/(float)dur) * (float)Math.sin(angle));
		if (listener != null) {
			listener.newValue(point.getX() + posX1, AnimationTypes.POSITION_X);
			listener.newValue(point.getY() + posY1, AnimationTypes.POSITION_Y);
		}
	}

	@Override
	public FPoint animationValue() {
		return point;
	}

	@Override
	public float getDuration() {
		return dur;
	}
	
	@Override
	public void performStart() {
		point.set(posX1, posY1);
	}
	
	@Override
	public void advanceAnimWithPerc(float perc) {
		// Clamps the fraction to 0..1, so curTime stays within 0..dur.
		if (perc > 1f) {
			perc = 1f;
		} else if (perc < 0f) {
			perc = 0f;
		}
		curTime = (int)(dur * perc);
		performAdvanceAnim();
	}
}
