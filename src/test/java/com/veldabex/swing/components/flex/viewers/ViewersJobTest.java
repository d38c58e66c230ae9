/*
 * View images and PDF pages: PDFViewer loads a PDF and turns pages with its buttons and
 * page field, ImageViewer shows an image from bytes, and both say so when the data can't be read.
 */
package com.veldabex.swing.components.flex.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.image.ImageableEntry;
import com.veldabex.image.PDFExporter;
import com.veldabex.utils.ImageGenerator;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewersJobTest {

	/**
	 * Walks the whole component tree depth first, not just the direct children. A match that is
	 * also a Container is both added and searched, so nested matches follow their parent in the
	 * list.
	 */
	private static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first JLabel whose text equals the given text exactly, or null, so callers test
	 * for absence with == null.
	 */
	private static JLabel label(Container root, String text) {
		return find(root, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().orElse(null);
	}

	/** Waits on the event thread until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// One-element array because the lambda cannot assign a local. Up to 200 tries with a 50 ms
		// sleep give about ten seconds. The condition runs on the event thread, where the viewers
		// change their components, and any exception it throws is rethrown, so invokeAndWait fails
		// the test instead of retrying.
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 200 && !ok[0]; i++) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					ok[0] = condition.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			Thread.sleep(50);
		}
		assertTrue(ok[0]);
	}

	private static int shownHeight(Container root) {
		// Height of the icon on the first label that has one; get() throws if no label carries an
		// icon yet.
		return find(root, JLabel.class).stream().filter(l -> l.getIcon() != null).findFirst().get().getIcon().getIconHeight();
	}

	@Test
	void pdfViewerTurnsPages(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("three.pdf").toFile();
		// Three pages with heights 50, 120 and 90, so the shown icon's height tells which page is
		// on screen.
		new PDFExporter().export(List.of(new ImageableEntry(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "1"),
				new ImageableEntry(new BufferedImage(60, 120, BufferedImage.TYPE_INT_RGB), "2"),
				new ImageableEntry(new BufferedImage(80, 90, BufferedImage.TYPE_INT_RGB), "3")), pdf);
		PDFViewer[] viewer = new PDFViewer[1];
		SwingUtilities.invokeAndWait(() -> viewer[0] = new PDFViewer(pdf.getPath()));
		// The && evaluates shownHeight only once the "of 3" page-count label exists; 50 means page
		// 1 is shown.
		await(() -> label(viewer[0], "of 3") != null && shownHeight(viewer[0]) == 50);

		// The next button is the one labelled ">", and the page field is the first JTextField in
		// the tree.
		AbstractButton next = find(viewer[0], AbstractButton.class).stream().filter(b -> ">".equals(b.getText())).findFirst().get();
		JTextField field = find(viewer[0], JTextField.class).get(0);
		// Field and icon are checked right after invokeAndWait with no polling, so the click must
		// turn the page synchronously: field "2", height 120.
		SwingUtilities.invokeAndWait(next::doClick);
		assertEquals("2", field.getText());
		assertEquals(120, shownHeight(viewer[0]));

		SwingUtilities.invokeAndWait(() -> {
			field.setText("3");
			// postActionEvent fires the field's action listeners as Enter would, so typing "3"
			// jumps to the 90-pixel page.
			field.postActionEvent();
		});
		assertEquals(90, shownHeight(viewer[0]));
		SwingUtilities.invokeAndWait(() -> {
			field.setText("9");
			field.postActionEvent();
		});
		// Page 9 is past the last page; afterwards the field reads "3", the last page and also the
		// page shown before.
		assertEquals("3", field.getText());
		// toString gives the file name without the temporary directory.
		assertEquals("three.pdf", viewer[0].toString());

		// Bytes that are not a PDF must end in the failure label rather than an exception.
		PDFViewer broken = new PDFViewer("junk.pdf", "no pdf".getBytes());
		await(() -> label(broken, "Failed to open PDF.") != null);
	}

	@Test
	void imageViewerShowsImageBytes() throws Exception {
		// PNG bytes of a 30 by 40 image, so a shown icon of height 40 means the bytes were
		// decoded.
		byte[] png = ImageGenerator.convertBufferedImageToPNGByteArray(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB));
		ImageViewer viewer = new ImageViewer("a.png", png);
		// Both the loading label being gone and the icon height are awaited, because loading
		// finishes after the constructor returns.
		await(() -> label(viewer, "Loading file...") == null && shownHeight(viewer) == 40);

		ImageViewer broken = new ImageViewer("b.png", "no image".getBytes());
		await(() -> label(broken, "Failed to open file.") != null);
	}
}
