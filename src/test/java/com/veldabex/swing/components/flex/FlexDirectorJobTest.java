/*
 * The FlexDirector main frame's main loop and copy/cut payloads. Needs a display (run
 * under xvfb-run).
 */
package com.veldabex.swing.components.flex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.runnables.MainLoop;
import com.veldabex.runnables.TimeTickListener;
import com.veldabex.utils.Bundle;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class FlexDirectorJobTest {

    @Test
    void mainLoopTicksAndStopsWhenItsListenerIsRemoved() throws Exception {
        FlexDirector director = new FlexDirector("loop");
        // The latch only opens after three calls, so the test passes once the loop has ticked the
        // listener at least three times within two seconds.
        CountDownLatch ticks = new CountDownLatch(3);
        TimeTickListener listener = delta -> ticks.countDown();

        director.addToMainLoop(listener);
        assertTrue(ticks.await(2, TimeUnit.SECONDS));
        // The loop thread is found by scanning every live thread's stack for a frame whose class
        // is MainLoop. This runs after the ticks arrive, so such a thread is running; orElseThrow
        // fails the test if none is found.
        Thread loop = Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(MainLoop.class.getName())))
                .findFirst().orElseThrow().getKey();

        // Removing the one listener added here must let the loop thread end. The join waits up to
        // two seconds, and isAlive then tells an ended thread from one still waiting.
        director.removeFromMainLoop(listener);
        loop.join(2000);
        assertFalse(loop.isAlive());
        director.dispose();
    }

    @Test
    void copyAndCutPayloadsComeBack() {
        FlexDirector director = new FlexDirector("clipboard");
        Bundle copied = new Bundle();
        Bundle cut = new Bundle();

        // assertSame, not assertEquals, checks that the paste payload is the very Bundle passed
        // in.
        director.setCopyPayload(copied);
        assertTrue(director.isCopyPayload());
        assertSame(copied, director.getPastePayload());

        // Setting a cut payload replaces the copy payload, so isCopyPayload turns false and the
        // paste payload becomes the cut Bundle.
        director.setCutPayload(cut);
        assertFalse(director.isCopyPayload());
        assertSame(cut, director.getPastePayload());
        director.dispose();
    }
}
