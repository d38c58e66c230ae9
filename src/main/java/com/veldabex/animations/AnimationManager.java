/*
 * Runs groups of animations: each entry of animList is a sequence played in order, and all
 * sequences advance in parallel on each call to advanceAnimations. Time left over when one
 * animation finishes carries on to the next in the same sequence. Sequences whose animations have
 * all finished are dropped afterward. The active flag only affects isAnimationAvailable, and
 * advanceAnimations runs regardless of it.
 */
package com.veldabex.animations;

import java.util.ArrayList;

public class AnimationManager {
	// ---------------------------------------------------
	//                                   -Class variables-
	// ---------------------------------------------------
	protected ArrayList<ArrayList<BasicAnimation>> animList = new ArrayList<ArrayList<BasicAnimation>>();
	/**
	 * Scratch list reused on each call to collect finished sequences, because removing from
	 * animList while iterating it would throw ConcurrentModificationException.
	 */
	protected ArrayList<ArrayList<BasicAnimation>> listToRemove = new ArrayList<ArrayList<BasicAnimation>>();
	
	private boolean active = false;
	
	// ---------------------------------------------------
	//                                           -Methods-
	// ---------------------------------------------------
	public boolean isAnimationAvailable() {
		if (active == false)
			return false;
		if (animList.isEmpty())
			return false;
		return true;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	// Clear all animations
	public void deleteAll() {
		animList.clear();
	}
	
	// Add new animation into list as its own sequence; sequences run in parallel
	public void addAnimation(BasicAnimation anim) {
		ArrayList<BasicAnimation> list = new ArrayList<BasicAnimation>();
		list.add(anim);
		
		animList.add(list);
	}
	
	// Advance all animations in list
	public void advanceAnimations(int time) {
		int remainTime = 0;
		
		// Advance all animations
		for (ArrayList<BasicAnimation> list : animList) {
			// Every sequence gets the full time budget; with time 100 and a first animation
			// needing 30 more, the remaining 70 passes to the next one.
			remainTime = time;
			for (BasicAnimation anim : list) {
				if (!anim.isFinished()) {
					remainTime = anim.advanceAnim(remainTime);
					// Zero left means the time was used up, so the later animations in this
					// sequence wait for the next call.
					if (remainTime == 0)
						break;
				}
			}
		}
		
		// Check and remove all finished animations
		listToRemove.clear();
		
		int finished = 0;
		for (ArrayList<BasicAnimation> list : animList) {
			finished = 1;
			for (BasicAnimation anim : list) {
				if (anim.isFinished() == false)
					finished = 0;
			}
			if (finished==1)
				listToRemove.add(list);
		}
		
		// Remove
		for (ArrayList<BasicAnimation> list : listToRemove) {
			animList.remove(list);
		}
	}
}
