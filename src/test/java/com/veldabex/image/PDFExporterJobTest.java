/*
 * Export images to PDF: PDFExporter writes one page per image, sized to the image and
 * labelled with its name, that PDFBox reads back, and reports whether it wrote the file.
 */
package com.veldabex.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test builds images in memory, exports them, and reads the file back with PDFBox, so page
 * count, page size, label and pixel colour are all checked on what was really written.
 */
class PDFExporterJobTest {

	/**
	 * Builds a w-by-h RGB image filled with one solid colour, so any pixel of a rendered page can
	 * be compared against that single colour.
	 */
	private static BufferedImage image(int w, int h, Color c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		return img;
	}

	@Test
	void writesOnePagePerImage(@TempDir Path dir) throws Exception {
		File file = dir.resolve("out.pdf").toFile();
		List<Imageable> images = List.of(new ImageableEntry(image(80, 60, Color.RED), "front"),
				new ImageableEntry(image(40, 100, Color.BLUE), "back"));

		// export is expected to return true once the file is written; the pages are then checked
		// in the order of the list, so index 0 is "front" and index 1 is "back".
		assertTrue(new PDFExporter().export(images, file));

		try (PDDocument doc = Loader.loadPDF(file)) {
			assertEquals(2, doc.getNumberOfPages());
			// Page 1 holds the 40 by 100 image, and its media box is expected to carry the same
			// numbers, one PDF unit per image pixel.
			assertEquals(40f, doc.getPage(1).getMediaBox().getWidth());
			assertEquals(100f, doc.getPage(1).getMediaBox().getHeight());
			assertEquals("back", doc.getDocumentCatalog().getPageLabels().getLabelsByPageIndices()[1]);
			BufferedImage page = new PDFRenderer(doc).renderImage(0);
			// At the default render scale one unit becomes one pixel, so (40, 30) is the centre of
			// the 80 by 60 first page and must come out pure red.
			assertEquals(Color.RED.getRGB(), page.getRGB(40, 30));
		}
	}

	@Test
	void reportsWhatItCouldNotWrite(@TempDir Path dir) {
		PDFExporter exporter = new PDFExporter();
		List<Imageable> one = List.of(new ImageableEntry(image(10, 10, Color.RED), "a"));
		// Each bad input is expected to give false rather than an exception: a null list, an empty
		// list, a null file, and a path whose parent folders do not exist in the temp folder.
		assertFalse(exporter.export(null, dir.resolve("a.pdf").toFile()));
		assertFalse(exporter.export(List.of(), dir.resolve("a.pdf").toFile()));
		assertFalse(exporter.export(one, null));
		assertFalse(exporter.export(one, dir.resolve("no/such/dir/a.pdf").toFile()));
	}
}
