/*
 * Load SVG images: GenericImageLoader turns named SVG bytes into an image for its
 * listener, and tells the listener when the bytes are no SVG.
 */
package com.veldabex.imageloader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldabex.swing.listeners.ImageLoadListener;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImageLoaderJobTest {

	@Test
	void loadsSvgBytesForListener() {
		List<Object> results = new ArrayList<>();
		ImageLoadListener listener = new ImageLoadListener() {
			@Override
			public void onImageLoadCompleted(BufferedImage image) {
				results.add(image.getWidth() + "x" + image.getHeight() + " " + (image.getRGB(5, 5) == Color.RED.getRGB()));
			}

			@Override
			public void onImageLoadFailed() {
				results.add("failed");
			}
		};
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='20'><rect width='40' height='20' fill='red'/></svg>";

		GenericImageLoader loader = new GenericImageLoader();
		loader.loadImage("icons/a.SVG", svg.getBytes(), listener);
		loader.loadImage("icons/b.svg", "not svg".getBytes(), listener);
		assertEquals(List.of("40x20 true", "failed"), results);
	}
}
