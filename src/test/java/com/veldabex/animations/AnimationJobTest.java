/*
 * AnimationManager plays each sequence in order, handing the time left over by a finished
 * animation to the next one, drops finished sequences, and animations can also be set by fraction.
 */
package com.veldabex.animations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AnimationJobTest {

	private final Map<Integer, Float> last = new HashMap<>();
	private final AnimationInterface listener = (value, type) -> last.put(type, value);

	@Test
	void sequenceHandsItsLeftoverTimeOn() {
		AnimPosition move = new AnimPosition();
		move.setAnimationValues(0, 0, 30, 40, 100); // 50 units at 100/s: 500 ms
		move.setAnimation(listener);
		AnimLinear zoom = new AnimLinear();
		zoom.setAnimationValues(1, 2, 1, AnimationTypes.ZOOM); // 1000 ms
		zoom.setAnimation(listener);

		AnimationManager manager = new AnimationManager();
		manager.setActive(true);
		ArrayList<BasicAnimation> sequence = new ArrayList<>(List.of(move, zoom));
		manager.animList.add(sequence);

		manager.advanceAnimations(250);
		assertEquals(15f, last.get(AnimationTypes.POSITION_X), 1e-4);
		assertEquals(20f, last.get(AnimationTypes.POSITION_Y), 1e-4);
		assertFalse(last.containsKey(AnimationTypes.ZOOM));

		// 250 ms finish the move; the other 250 ms go to the zoom.
		manager.advanceAnimations(500);
		assertEquals(40f, last.get(AnimationTypes.POSITION_Y), 1e-4);
		assertEquals(1.25f, last.get(AnimationTypes.ZOOM), 1e-4);
		assertTrue(manager.isAnimationAvailable());

		manager.advanceAnimations(5000);
		assertEquals(2f, last.get(AnimationTypes.ZOOM), 1e-4);
		assertFalse(manager.isAnimationAvailable());
	}

	@Test
	void advanceByFractionIsClamped() {
		AnimLinear linear = new AnimLinear();
		linear.setAnimationValues(10, 20, 10, AnimationTypes.ROTATION);
		linear.setAnimation(listener);
		linear.advanceAnimWithPerc(0.5f);
		assertEquals(15f, last.get(AnimationTypes.ROTATION), 1e-4);
		linear.advanceAnimWithPerc(3f);
		assertEquals(20f, last.get(AnimationTypes.ROTATION), 1e-4);
		assertTrue(linear.isFinished());
	}
}
