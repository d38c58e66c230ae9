/*
 * Job L1: a DrawCanvas paints its notes and layers in z-order at the zoom asked, zooms on
 * Ctrl+wheel, notes that do not scale hand the graphics back as they found them, and notes render
 * into images through DNUtils. Needs a display (run under xvfb-run).
 */
package com.veldabex.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.veldabex.draw.utils.DNUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class DrawCanvasJobTest {

	private static final int RED = Color.RED.getRGB(), BLUE = Color.BLUE.getRGB();

	private static DNRect rect(float x, float y, float w, float h, Color c) {
		DNRect r = new DNRect();
		r.setPosition(x, y);
		r.setBoundingBox(w, h);
		r.setColor(c);
		r.enableStroke(false);
		return r;
	}

	@Test
	void canvasRendersNotesAndLayersAtTheZoomAsked() {
		DrawCanvas canvas = new DrawCanvas(new JFrame(), new Dimension(200, 100));
		canvas.addChild(rect(10, 10, 20, 20, Color.RED));
		DNLayer layer = new DNLayer("layer", 0);
		layer.setPosition(100, 50);
		layer.addNote(rect(0, 0, 10, 10, Color.BLUE));
		canvas.addChild(layer);

		BufferedImage img = canvas.getSnapshot(2f);
		assertEquals(400, img.getWidth());
		assertEquals(200, img.getHeight());
		assertEquals(RED, img.getRGB(55, 55));
		assertNotEquals(RED, img.getRGB(65, 65));
		assertEquals(BLUE, img.getRGB(215, 115));
		assertEquals(100, layer.getOriginX());
		assertEquals(10, layer.getBoundingBox().width);
	}

	@Test
	void higherZOrderPaintsOnTopWhateverTheAddingOrder() {
		DrawCanvas canvas = new DrawCanvas(new JFrame(), new Dimension(50, 50));
		canvas.addChild(rect(0, 0, 20, 20, Color.RED), 5);
		canvas.addChild(rect(10, 10, 20, 20, Color.BLUE), 1);
		assertEquals(RED, canvas.getSnapshot().getRGB(15, 15));
	}

	@Test
	void ctrlWheelZoomsOutAndResizesTheArea() {
		DrawCanvas canvas = new DrawCanvas(new JFrame(), new Dimension(200, 100));
		DrawArea area = canvas.getDrawArea();
		area.dispatchEvent(new MouseWheelEvent(area, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK,
				10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		assertEquals(0.9f, canvas.getZoomLevel(), 1e-6);
		assertEquals(new Dimension((int) (200 * (double) 0.9f), (int) (100 * (double) 0.9f)), area.getPreferredSize());
	}

	@Test
	void notesThatDoNotScaleRestoreTheTransform() {
		BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
		BufferedImage tile = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics2D tg = tile.createGraphics();
		tg.setColor(Color.RED);
		tg.fillRect(0, 0, 10, 10);
		DNImage image = new DNImage();
		image.setImage(tile);
		DNPolygon polygon = new DNPolygon(new Polygon(new int[] { 0, 10, 0 }, new int[] { 0, 0, 10 }, 3));
		DNGeneralPath path = new DNGeneralPath();
		path.getPath().moveTo(0, 0);
		path.getPath().lineTo(5, 5);
		for (DrawNote note : List.of(new DNText("text"), polygon, path, image)) {
			note.setScaleable(false);
			Graphics2D g = img.createGraphics();
			g.scale(2, 2);
			AffineTransform before = g.getTransform();
			note.draw(g, 2f);
			assertEquals(before, g.getTransform(), note.getClass().getSimpleName());
		}
		// The image kept its own 10 pixels at zoom 2.
		assertEquals(RED, img.getRGB(9, 9));
		assertEquals(0, img.getRGB(12, 12));
	}

	@Test
	void notesRenderIntoImages() {
		BufferedImage fit = DNUtils.rasterizeDrawNodeScaleToFit(rect(0, 0, 200, 100, Color.RED), 400, 400, 0, 0);
		assertEquals(0, fit.getRGB(200, 50));
		assertEquals(RED, fit.getRGB(200, 200));

		Icon icon = DNUtils.iconFromDrawNode(rect(5, 5, 10, 10, Color.BLUE), 30, 20);
		assertEquals(30, icon.getIconWidth());
		assertEquals(BLUE, DNUtils.rasterizeDrawNode(rect(5, 5, 10, 10, Color.BLUE), 30, 20).getRGB(10, 10));
	}
}
