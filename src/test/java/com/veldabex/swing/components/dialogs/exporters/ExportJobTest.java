/*
 * Exports with progress dialogs: GeneralExportDialog writes bytes behind
 * its modal dialog and returns, also when the dialog is shown late or again; ExportPDFRunnable
 * writes numbered pages and tells its listener the operation's ID.
 */
package com.veldabex.swing.components.dialogs.exporters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportJobTest {

	@Test
	void writesBytesBehindModalDialog(@TempDir Path dir) throws Exception {
		GeneralExportDialog dialog = new GeneralExportDialog(null, "Saving", null) {
			@Override
			public void setVisible(boolean b) {
				// A caller slow to show the dialog must still be released by the worker.
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				super.setVisible(b);
			}
		};
		Path file = dir.resolve("out.txt");
		try {
			// Shown from another thread so a dialog left open fails the wait instead of the run.
			assertTrue(CompletableFuture.supplyAsync(() -> dialog.showDialog("TEST".getBytes(), file.toString()))
					.get(10, TimeUnit.SECONDS));
			assertEquals("TEST", Files.readString(file));
			assertFalse(CompletableFuture.supplyAsync(() -> dialog.showDialog("x".getBytes(), dir.resolve("no/x").toString()))
					.get(10, TimeUnit.SECONDS));
			assertFalse(dialog.showDialog(null, file.toString()));
		} finally {
			dialog.dispose();
		}
	}

	@Test
	void pdfRunnableNumbersPagesAndReportsId(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("pages.pdf");
		ExportPDFRunnable runnable = new ExportPDFRunnable(List.of(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB),
				new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB)), file.toString());
		CompletableFuture<Integer> done = new CompletableFuture<>();
		runnable.setID(7);
		runnable.setExportCompleteListener(done::complete);
		new Thread(runnable).start();

		assertEquals(7, done.get(10, TimeUnit.SECONDS));
		try (PDDocument doc = Loader.loadPDF(file.toFile())) {
			assertEquals(2, doc.getNumberOfPages());
			assertEquals("2", doc.getDocumentCatalog().getPageLabels().getLabelsByPageIndices()[1]);
		}
	}
}
