/*
 * Job L11 (CSV export with a progress dialog): CSVExportDialog writes the exporter's text with the
 * chosen separator, and its worker runs only once the modal dialog is showing, so the worker's
 * dispose always releases the caller.
 */
package com.veldabex.swing.components.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVExportJobTest {

	@Test
	void writesCsvOnceDialogIsShowing(@TempDir Path dir) throws Exception {
		CSVExportDialog dialog = new CSVExportDialog(null);
		Path file = dir.resolve("out.csv");
		boolean[] showingWhenRun = new boolean[1];
		CSVExport export = sep -> {
			showingWhenRun[0] = dialog.isShowing();
			return "a" + sep + "b\n";
		};
		dialog.setDelim(';');
		try {
			assertTrue(CompletableFuture.supplyAsync(() -> dialog.showDialog(export, file.toString()))
					.get(10, TimeUnit.SECONDS));
			assertEquals("a;b\n", Files.readString(file));
			assertTrue(showingWhenRun[0]);
		} finally {
			dialog.dispose();
		}
	}
}
