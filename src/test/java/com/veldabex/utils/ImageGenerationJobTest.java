/*
 * Generate and convert images: ImageGenerator builds, crops, combines, tints, resizes
 * and encodes images; SVGUtils reads, rescales and rasterises SVG documents and wraps images as
 * SVG; ResourceGenerator and SSResources build icons, cursors and strokes.
 */
package com.veldabex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.svg.SVGDocument;

/**
 * Checks each result at chosen pixels, worked out from the sizes and colours passed in.
 */
class ImageGenerationJobTest {

	@Test
	void generatesAndConvertsRasterImages() {
		// The image is 25 by 20 with 10 px squares. (0, 0) is red, while (10, 0) and (0, 10) are
		// black where the second colour is null. (24, 9) falls in the third square of the first
		// row, which again is red.
		BufferedImage check = ImageGenerator.createCheckPattern(25, 20, 10, Color.RED, null);
		assertEquals(Color.RED.getRGB(), check.getRGB(0, 0));
		assertEquals(Color.BLACK.getRGB(), check.getRGB(10, 0));
		assertEquals(Color.BLACK.getRGB(), check.getRGB(0, 10));
		assertEquals(Color.RED.getRGB(), check.getRGB(24, 9));
		// A square size of 0 gives null instead of an image.
		assertNull(ImageGenerator.createCheckPattern(10, 10, 0, null, null));

		// This crop must be 10 pixels wide with a black first pixel. The arguments 20, 5, 0, 0
		// give null.
		BufferedImage crop = ImageGenerator.cropImage(check, 10, 5, 0, 10);
		assertEquals(10, crop.getWidth());
		assertEquals(Color.BLACK.getRGB(), crop.getRGB(0, 0));
		assertNull(ImageGenerator.cropImage(check, 20, 5, 0, 0));

		// The crop is placed at (20, 15), so the result is 20 + 10 = 30 wide and 15 + 10 = 25
		// tall, and (20, 15) holds the crop's black first pixel.
		BufferedImage both = ImageGenerator.combineImage(check, crop, 20, 15);
		assertEquals(30, both.getWidth());
		assertEquals(25, both.getHeight());
		assertEquals(Color.BLACK.getRGB(), both.getRGB(20, 15));

		// With weight 1 the tint replaces the pixel outright. With 0 the red pixel becomes the
		// channel midpoint: (255 + 0) / 2 = 127 and (0 + 200) / 2 = 100.
		BufferedImage flat = ImageGenerator.createImageWithTint(check, new Color(0, 0, 200), 1);
		assertEquals(new Color(0, 0, 200).getRGB(), flat.getRGB(0, 0));
		assertEquals(new Color(127, 0, 100).getRGB(), ImageGenerator.createImageWithTint(check, new Color(0, 0, 200), 0).getRGB(0, 0));

		// One solid 40 by 40 green square shrunk to 10 by 5 stays pure green up to its far corner.
		BufferedImage small = ImageGenerator.lanczosResize(ImageGenerator.createCheckPattern(40, 40, 40, Color.GREEN, null), 10, 5);
		assertEquals(Color.GREEN.getRGB(), small.getRGB(9, 4));
		// A single-band grey image keeps its level through a same-size resize, so a 255 sample
		// comes back white.
		BufferedImage grey = new BufferedImage(20, 20, BufferedImage.TYPE_BYTE_GRAY);
		grey.getRaster().setSample(19, 19, 0, 255);
		assertEquals(Color.WHITE.getRGB(), ImageGenerator.lanczosResize(grey, 20, 20).getRGB(19, 19));

		// The PNG bytes decode back to the same pixels, and bytes that hold no image give null.
		BufferedImage back = ImageGenerator.convertPNGByteArrayToBufferedImage(ImageGenerator.convertBufferedImageToPNGByteArray(check));
		assertEquals(check.getRGB(10, 0), back.getRGB(10, 0));
		assertNull(ImageGenerator.loadImageFromByteArray("no image".getBytes()));
	}

	@Test
	void readsScalesAndRasterisesSvg(@TempDir Path dir) throws Exception {
		// The viewBox is 20 by 10, holding two 10 by 10 squares: red on the left and blue on the
		// right.
		Path svg = Files.writeString(dir.resolve("two.svg"), "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 20 10'>"
				+ "<rect width='10' height='10' fill='#ff0000'/><rect x='10' width='10' height='10' fill='#0000ff'/></svg>");
		SVGUtils utils = new SVGUtils();
		assertEquals(new Rectangle2D.Double(0, 0, 20, 10), utils.getSVGViewBox(svg.toFile()));

		SVGDocument doc = utils.createSVGDocumnet(svg.toFile());
		// Fitting 20 by 10 into 40 by 40 gives scale factors 40 / 20 = 2 and 40 / 10 = 4, written
		// as a transform on the back layer.
		utils.scaleSvgDocument(doc, 40, 40);
		assertEquals("scale(2.0 4.0)", utils.getAndCreateBackLayer(utils.findMainSvgElement(doc)).getAttribute("transform"));
		// Stretched over the whole default 400 by 400 viewport: red left half, blue right half.
		BufferedImage image = SVGUtils.rasterizeDocument(doc);
		// x = 100 and x = 300 lie in the left and right halves of 400, and y = 390 is near the
		// bottom, which the 4× vertical stretch fills.
		assertEquals(Color.RED.getRGB(), image.getRGB(100, 390));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(300, 390));

		BufferedImage dot = new BufferedImage(10, 20, BufferedImage.TYPE_INT_ARGB);
		dot.setRGB(3, 4, Color.GREEN.getRGB());
		// The image is wrapped as SVG at its own size, so rasterising it gives back the 20 px
		// height and the green pixel at (3, 4).
		Path wrapped = Files.writeString(dir.resolve("dot.svg"), utils.convertImageToSVG(dot));
		BufferedImage unwrapped = SVGUtils.rasterizeDocument(utils.createSVGDocumnet(wrapped.toFile()));
		assertEquals(20, unwrapped.getHeight());
		assertEquals(Color.GREEN.getRGB(), unwrapped.getRGB(3, 4));
	}

	@Test
	void buildsCursorsIconsAndStrokes() {
		Cursor cursor = ResourceGenerator.createCursor(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "pen", "A", Color.RED, 0, 0, -1, -1, true);
		// The cursor takes its name from the second argument.
		assertEquals("pen", cursor.getName());
		// A resource that is not in the jar gives null instead of an icon.
		assertNull(ResourceGenerator.getIconFromJar("no/such/icon.png"));

		SSResources res = SSResources.getInstance();
		// The crosshair's centre (12, 12) is black, and the pixel beside it, (11, 12), is fully
		// transparent.
		assertEquals(Color.BLACK.getRGB(), res.getCrosshairImage().getRGB(12, 12));
		assertEquals(0, res.getCrosshairImage().getRGB(11, 12));
		assertEquals(16, res.UI_DROP_DOWN_ICON.getIconHeight());
		// Stroke id 2 returns the shared STROKE_DOTS instance, and id 0 returns null.
		assertSame(SSResources.STROKE_DOTS, SSResources.getStrokeWithID(2));
		assertNull(SSResources.getStrokeWithID(0));
	}
}
