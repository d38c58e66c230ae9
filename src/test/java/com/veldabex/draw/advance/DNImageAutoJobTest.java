/*
 * Images on the zoomable canvas, loaded through the image queue: drawing a
 * DNImageAuto at a new zoom scale asks ImageManager for the image at that size and gets it back.
 */
package com.veldabex.draw.advance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veldabex.swing.listeners.ImageLoadListener;

class DNImageAutoJobTest {

	@Test
	void drawAtNewScaleLoadsImageAtThatSize(@TempDir Path dir) throws Exception {
		Path svg = dir.resolve("box.svg");
		Files.writeString(svg, "<svg xmlns='http://www.w3.org/2000/svg' width='20' height='10' viewBox='0 0 20 10'>"
				+ "<rect width='20' height='10' fill='#ff0000'/></svg>");
		CompletableFuture<BufferedImage> loaded = new CompletableFuture<>();
		DNImageAuto note = new DNImageAuto();
		note.setPath(svg.toString());
		note.setOriginalSize(20, 10);
		note.setImageLoadListener(new ImageLoadListener() {
			public void onImageLoadCompleted(BufferedImage bi) { loaded.complete(bi); }
			public void onImageLoadFailed() { loaded.completeExceptionally(new AssertionError("load failed")); }
		});

		BufferedImage canvas = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		note.draw(canvas.createGraphics(), 2f);

		BufferedImage image = loaded.get(10, TimeUnit.SECONDS);
		assertEquals(40, image.getWidth());
		assertEquals(20, image.getHeight());
		assertEquals(0xffff0000, image.getRGB(20, 10));

		// Drawn as the canvas draws notes, through a graphics scaled by the zoom: the image at
		// (10, 10) covers device pixels 20..60 x 20..40, and a translucent image leaves the
		// composite as it found it.
		note.setPosition(10f, 10f);
		note.setAlpha(0.5f);
		Graphics2D g = canvas.createGraphics();
		Composite composite = g.getComposite();
		g.scale(2, 2);
		note.draw(g, 2f);
		assertEquals(0, canvas.getRGB(15, 15));
		assertEquals(0xff0000, canvas.getRGB(50, 35) & 0xffffff);
		assertEquals(composite, g.getComposite());
	}
}
