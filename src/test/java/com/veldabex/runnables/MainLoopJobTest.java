/*
 * Main loop: MainLoop calls its listeners about framerate times a second until it is
 * terminated, and tells its owner when it is no longer needed.
 */
package com.veldabex.runnables;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class MainLoopJobTest {

	@Test
	void ticksUntilTerminated() throws Exception {
		MainLoop loop = new MainLoop(100);
		AtomicInteger ticks = new AtomicInteger();
		TimeTickListener listener = delta -> ticks.incrementAndGet();
		loop.addTimeTickListener(listener);
		Thread thread = new Thread(loop);
		thread.start();
		Thread.sleep(300);
		loop.terminate();
		thread.join(1000);

		assertFalse(thread.isAlive());
		assertTrue(ticks.get() > 10 && ticks.get() < 60, "ticks " + ticks.get());
		assertFalse(loop.isFlaggedForDelete());
		loop.removeTimeTickListener(listener);
		assertTrue(loop.isFlaggedForDelete());
	}
}
