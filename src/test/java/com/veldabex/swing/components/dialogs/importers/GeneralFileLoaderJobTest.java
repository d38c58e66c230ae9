/*
 * File loading: the loader hands an existing file's stream to its listeners and returns
 * true, or reports a missing file as failed and returns false; either way its modal box closes and
 * the call returns. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components.dialogs.importers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneralFileLoaderJobTest {

	private static List<String> load(String path, boolean[] ok) throws Exception {
		List<String> events = new ArrayList<>();
		GeneralFileLoader[] loader = new GeneralFileLoader[1];
		SwingUtilities.invokeAndWait(() -> loader[0] = new GeneralFileLoader(null));
		loader[0].addFileLoaderListener(new FileLoaderInterface() {
			public void startLoading() { events.add("start"); }
			public void fileLoaded(FileInputStream fis) {
				try {
					events.add("loaded " + new String(fis.readAllBytes()));
				} catch (IOException e) {
					events.add("io");
				}
			}
			public void fileFailed() { events.add("failed"); }
			public void closingLoader() { events.add("closing"); }
		});
		CompletableFuture<Boolean> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(loader[0].performLoading(path)));
		try {
			ok[0] = result.get(5, TimeUnit.SECONDS);
		} finally {
			SwingUtilities.invokeAndWait(loader[0]::dispose);
		}
		return events;
	}

	@Test
	void loadsExistingFileAndFailsMissingOne(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("data.txt"), "hello");
		boolean[] ok = new boolean[1];

		assertEquals(List.of("start", "loaded hello", "closing"), load(file.toString(), ok));
		assertTrue(ok[0]);

		assertEquals(List.of("start", "failed"), load(dir.resolve("none.txt").toString(), ok));
		assertFalse(ok[0]);

		// The same loader used again for a missing file reports it failed, not the earlier success.
		GeneralFileLoader[] reused = new GeneralFileLoader[1];
		SwingUtilities.invokeAndWait(() -> reused[0] = new GeneralFileLoader(null));
		CompletableFuture<Boolean> first = new CompletableFuture<>(), second = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> first.complete(reused[0].performLoading(file.toString())));
		assertTrue(first.get(5, TimeUnit.SECONDS));
		SwingUtilities.invokeLater(() -> second.complete(reused[0].performLoading(dir.resolve("none.txt").toString())));
		assertFalse(second.get(5, TimeUnit.SECONDS));
	}
}
