/*
 * View HTML in Swing: HTMLViewerPane shows the HTML its subclass draws, styled by the
 * subclass's stylesheet, folds reloads asked for during a load into one more load, and paints the
 * page into images.
 */
package com.veldabex.swing.components.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.list.ObservableListAction;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.text.html.StyleSheet;

import org.junit.jupiter.api.Test;

class HTMLViewerPaneJobTest {

	@Test
	void showsDrawnHtmlAndFoldsReloads() throws Exception {
		AtomicInteger draws = new AtomicInteger();
		CountDownLatch release = new CountDownLatch(1);
		HTMLViewerPane pane = new HTMLViewerPane(false) {
			@Override
			protected void initStylesheet(StyleSheet ss) {
				ss.addRule("body { background: #00ff00; }");
			}

			@Override
			protected String drawForm() {
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				int n = draws.incrementAndGet();
				return n == 3 ? null : "<html><body><p>Page " + n + "</p></body></html>";
			}

			@Override
			public void onDataChanged(ObservableListAction action, Object value, String id) {
			}

			@Override
			public void onDataChangedMap(ObservableListAction action, Object value, Object key, String id) {
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			pane.reloadPage();
			pane.reloadPage();
			pane.reloadPage();
		});
		release.countDown();
		// The pane is written on the event thread, so it is read there too.
		String[] html = {""};
		for (int i = 0; i < 100 && !html[0].contains("Page 2"); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> html[0] = pane.printHTML());
		}
		assertTrue(html[0].contains("Page 2"));
		Thread.sleep(200);
		assertEquals(2, draws.get());

		BufferedImage[] image = new BufferedImage[1];
		SwingUtilities.invokeAndWait(() -> image[0] = pane.getHTMLImage(null));
		assertEquals(Color.GREEN.getRGB(), image[0].getRGB(image[0].getWidth() / 2, 5));
		assertEquals(1, pane.generateImages().size());

		// The third draw gives null: the page stays, and the reload asked for meanwhile still runs.
		SwingUtilities.invokeAndWait(() -> {
			pane.reloadPage();
			pane.reloadPage();
		});
		for (int i = 0; i < 100 && !html[0].contains("Page 4"); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> html[0] = pane.printHTML());
		}
		assertTrue(html[0].contains("Page 4"));
	}
}
