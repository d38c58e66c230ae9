/*
 * CSV export with a progress dialog: CSVExportDialog writes the exporter's text with the
 * chosen separator, and its worker starts only once the modal dialog is shown, so a caller slow
 * to show the dialog is still released by the worker's dispose.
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
	void writesCsvEvenWhenShownLate(@TempDir Path dir) throws Exception {
		CSVExportDialog dialog = new CSVExportDialog(null) {
			@Override
			public void setVisible(boolean b) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				super.setVisible(b);
			}
		};
		Path file = dir.resolve("out.csv");
		CSVExport export = sep -> "a" + sep + "b\n";
		dialog.setDelim(';');
		try {
			assertTrue(CompletableFuture.supplyAsync(() -> dialog.showDialog(export, file.toString()))
					.get(10, TimeUnit.SECONDS));
			assertEquals("a;b\n", Files.readString(file));
		} finally {
			dialog.dispose();
		}
	}
}
