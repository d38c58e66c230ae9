/*
 * Images exported through SVG to PDF: GeneralBatikExporter writes one
 * image through Batik, or a list of images, to a PDF that PDFBox reads back, and returns once its
 * progress dialog closes.
 */
package com.veldabex.batik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneralBatikExporterJobTest {

	@Test
	void exportsImagesToPdf(@TempDir Path dir) throws Exception {
		BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
		Path one = dir.resolve("one.pdf");
		Path two = dir.resolve("two.pdf");
		GeneralBatikExporter exporter = new GeneralBatikExporter(null);
		GeneralBatikExporter listExporter = new GeneralBatikExporter(null);
		GeneralBatikExporter fullDisk = new GeneralBatikExporter(null);
		try {
			assertTrue(CompletableFuture.supplyAsync(() -> exporter.showDialog(image, GeneralBatikExporter.PDF, one.toString()))
					.get(30, TimeUnit.SECONDS));
			assertTrue(CompletableFuture.supplyAsync(() -> listExporter.showDialog(List.of(image, image), GeneralBatikExporter.PDF, two.toString()))
					.get(30, TimeUnit.SECONDS));
			assertFalse(exporter.showDialog((BufferedImage) null, GeneralBatikExporter.PDF, one.toString()));
			// A file that cannot be written (Linux's always-full device) is not reported as exported.
			assertFalse(CompletableFuture.supplyAsync(() -> fullDisk.showDialog(image, GeneralBatikExporter.PDF, "/dev/full"))
					.get(30, TimeUnit.SECONDS));
		} finally {
			exporter.dispose();
			listExporter.dispose();
			fullDisk.dispose();
		}
		try (PDDocument doc = Loader.loadPDF(one.toFile())) {
			assertEquals(1, doc.getNumberOfPages());
		}
		try (PDDocument doc = Loader.loadPDF(two.toFile())) {
			assertEquals(2, doc.getNumberOfPages());
		}
	}
}
