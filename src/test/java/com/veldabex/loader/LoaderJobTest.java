/*
 * Loaders: an AbstractLoader runs its load on the caller's thread or on a new one,
 * reports progress clamped to 0..1, and hands the result to its listener.
 */
package com.veldabex.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class LoaderJobTest {

	@Test
	void loadsOnThreadAndReports() throws Exception {
		AbstractLoader<String, Integer> loader = new AbstractLoader<>() {
			@Override
			protected Integer performLoading(String input) {
				setProgress(1.5);
				return input.length();
			}
		};
		CompletableFuture<Thread> where = new CompletableFuture<>();
		loader.setLoadListener((data, source) -> {
			assertEquals(5, data);
			where.complete(Thread.currentThread());
		});
		loader.setRunOnThread(true);
		loader.start("hello");

		assertNotSame(Thread.currentThread(), where.get(5, TimeUnit.SECONDS));
		assertEquals(1.0, loader.getProgress());
	}
}
