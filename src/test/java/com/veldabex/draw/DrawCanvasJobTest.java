/*
 * A DrawCanvas paints its notes and layers in z-order at the zoom asked, zooms on
 * Ctrl+wheel, keeps its ruler labels on the canvas coordinates, hands mouse events to its notes in canvas units, notes that do not scale hand the graphics back as they found them, and notes render
 * into images through DNUtils. Needs a display (run under xvfb-run).
 */
package com.veldabex.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.draw.table.DNTable;
import com.veldabex.draw.table.TableCellData;
import com.veldabex.draw.utils.DNUtils;
import com.veldabex.swing.components.panelruler.HorizontalRuler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each test builds a canvas or standalone notes and checks pixels or numbers. Snapshots and
 * rasterized images are read with getRGB. Events go straight into the DrawArea through
 * dispatchEvent. The ruler test lays the canvas out in a real frame on the event thread and draws
 * the ruler into a Batik SVGGraphics2D to read its text labels.
 */
class DrawCanvasJobTest {

	private static final int RED = Color.RED.getRGB(), BLUE = Color.BLUE.getRGB();

	/**
	 * The stroke is turned off so that the pixel checks below test the fill color.
	 */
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

		// At zoom 2 the 200 by 100 canvas gives a 400 by 200 image, and the red rectangle at
		// 10..30 covers pixels 20..60, so (55,55) is red and (65,65) lies just past it.
		BufferedImage img = canvas.getSnapshot(2f);
		assertEquals(400, img.getWidth());
		assertEquals(200, img.getHeight());
		assertEquals(RED, img.getRGB(55, 55));
		assertNotEquals(RED, img.getRGB(65, 65));
		// The layer at (100,50) shifts its note to canvas 100..110 by 50..60, which is pixels
		// 200..220 by 100..120 at zoom 2, so (215,115) is blue.
		assertEquals(BLUE, img.getRGB(215, 115));
		assertEquals(100, layer.getOriginX());
		assertEquals(10, layer.getBoundingBox().width);
	}

	@Test
	void higherZOrderPaintsOnTopWhateverTheAddingOrder() {
		DrawCanvas canvas = new DrawCanvas(new JFrame(), new Dimension(50, 50));
		// Red is added first with z-order 5 and blue second with z-order 1; they overlap on
		// 10..20, and pixel (15,15) stays red.
		canvas.addChild(rect(0, 0, 20, 20, Color.RED), 5);
		canvas.addChild(rect(10, 10, 20, 20, Color.BLUE), 1);
		assertEquals(RED, canvas.getSnapshot().getRGB(15, 15));
	}

	@Test
	void ctrlWheelZoomsOutAndResizesTheArea() {
		DrawCanvas canvas = new DrawCanvas(new JFrame(), new Dimension(200, 100));
		DrawArea area = canvas.getDrawArea();
		// One wheel unit with Ctrl held moves the zoom from 1 to 0.9.
		area.dispatchEvent(new MouseWheelEvent(area, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK,
				10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		assertEquals(0.9f, canvas.getZoomLevel(), 1e-6);
		// The float 0.9f widened to double is slightly above 0.9, so 200 times it truncates to 180
		// and 100 times it truncates to 90.
		assertEquals(new Dimension((int) (200 * (double) 0.9f), (int) (100 * (double) 0.9f)), area.getPreferredSize());

		// A panel under a tenth of the content fits it at its own ratio, not at zoom 0.
		canvas.setSize(15, 8);
		// 15/200 is 0.075 and 8/100 is 0.08, and the smaller ratio 0.075 is the one that fits both
		// ways.
		canvas.setZoomFullArea();
		assertEquals(0.075f, canvas.getZoomLevel(), 1e-6);
	}

	@Test
	void mouseOverATableReachesItsListenerInCanvasUnits() {
		DrawCanvas canvas = new DrawCanvas(new JFrame(), new Dimension(400, 300));
		// At zoom 2 each area pixel is half a canvas unit.
		canvas.setZoomLevel(2f);
		DNTable table = new DNTable();
		table.setData(new TableCellData[][] { { new TableCellData() } });
		table.setPosition(100, 50);
		table.setBoundingBox(40, 20);
		List<Integer> calls = new ArrayList<>();
		table.setTableResizeHandleListener((column, row, source) -> calls.add(column));
		DrawArea area = canvas.getDrawArea();
		canvas.addChild(table);
		// Area point (110,60) is canvas (55,30), left of the table's 100..140 by 50..70, so the
		// listener is not called.
		area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, 110, 60, 0, false));
		assertEquals(List.of(), calls);
		// Area point (220,110) is canvas (110,55), inside the table, and it produces one call.
		area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, 220, 110, 0, false));
		assertEquals(1, calls.size());
	}

	@Test
	void rulerLabelsAreTheCanvasCoordinatesOfTheirPointsAfterZoomAndPan() throws Exception {
		// Both modes run the same check, each with a fresh frame and canvas.
		for (int mode : new int[] { DrawCanvas.MODE_STANDARD, DrawCanvas.MODE_SCALABLE }) {
			JFrame frame = new JFrame();
			DrawCanvas canvas = new DrawCanvas(frame, new Dimension(2000, 2000));
			DrawArea area = canvas.getDrawArea();
			SwingUtilities.invokeAndWait(() -> {
				canvas.setMode(mode);
				frame.add(canvas);
				frame.setBounds(0, 0, 800, 600);
				frame.addNotify();
				frame.validate();
				canvas.toogleRulers();
				canvas.performZoomIn();
				canvas.performZoomOut();
				canvas.performZoomOut();
				frame.validate();
				area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 400, 300, 1, false, MouseEvent.BUTTON3));
				// The right-button press at x 400 and drag to x 100 pan the view by 300 pixels
				// after the zoom steps.
				area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON3_DOWN_MASK, 100, 300, 1, false, MouseEvent.BUTTON3));
			});
			// Validates again in a separate event, after the drag's events have been handled,
			// before the ruler is read.
			SwingUtilities.invokeAndWait(frame::validate);
			SwingUtilities.invokeAndWait(() -> {
				HorizontalRuler ruler = (HorizontalRuler) ((BorderLayout) canvas.getLayout()).getLayoutComponent(BorderLayout.NORTH);
				// Drawing into SVGGraphics2D turns each label into a text element whose x
				// attribute and content can be read back without comparing pixels.
				SVGGraphics2D g = new SVGGraphics2D(GenericDOMImplementation.getDOMImplementation().createDocument(null, "svg", null));
				ruler.drawBackgroundImage(g);
				NodeList texts = g.getRoot().getElementsByTagName("text");
				int first = Integer.MAX_VALUE, last = Integer.MIN_VALUE, checked = 0;
				for (int i = 1; i < texts.getLength(); i++) {
					Element text = (Element) texts.item(i);
					// The label's x, less 2 and the scroll offset, is taken as the position of its
					// tick on the visible ruler.
					int x = Math.round(Float.parseFloat(text.getAttribute("x"))) - 2 - canvas.getScrollPosX();
					first = Math.min(first, x);
					last = Math.max(last, x);
					// Only ticks between the ruler's thickness and its width are converted into
					// area coordinates, and each label must be within 1 of the canvas coordinate
					// there.
					if (x >= ruler.getThickness() && x < ruler.getWidth()) {
						Point point = SwingUtilities.convertPoint(ruler, x, 0, area);
						assertEquals(canvas.convertToScaledCordsX(point.x), Integer.parseInt(text.getTextContent().trim()), 1f, "mode " + mode);
						checked++;
					}
				}
				// More than three ticks must be checked, the first at or before the thickness and
				// the last within 100 of the right edge, so the labels span the visible ruler.
				assertTrue(checked > 3 && first <= ruler.getThickness() && last + 100 >= ruler.getWidth(), "mode " + mode + " ticks " + first + ".." + last);
				frame.dispose();
			});
		}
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
		// Each note is drawn unscaled into a graphics already scaled by 2, and afterwards the
		// transform must equal the one from before the draw.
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
		// Scaled by 2, the 10-pixel tile would reach pixel 19, so (12,12) staying transparent
		// shows it was drawn at its own size.
		assertEquals(0, img.getRGB(12, 12));
		// Translucent text leaves the composite as it found it, so later drawing stays opaque.
		for (DNText text : List.of(new DNText(), new DNMultilineText())) {
			text.setText("text");
			text.setAlpha(0.5f);
			BufferedImage after = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = after.createGraphics();
			text.draw(g, 1f);
			g.setColor(Color.BLUE);
			g.fillRect(15, 15, 5, 5);
			assertEquals(BLUE, after.getRGB(17, 17), text.getClass().getSimpleName());
		}
	}

	@Test
	void notesRenderIntoImages() {
		// Fitting 200 by 100 into 400 by 400 gives a factor of 2 and a 400 by 200 picture; row 50
		// is empty and row 200 is red, so the picture does not start at the top.
		BufferedImage fit = DNUtils.rasterizeDrawNodeScaleToFit(rect(0, 0, 200, 100, Color.RED), 400, 400, 0, 0);
		assertEquals(0, fit.getRGB(200, 50));
		assertEquals(RED, fit.getRGB(200, 200));

		// The icon takes the asked 30 width, and the raster keeps the note at its position 5..15,
		// so (10,10) is blue.
		Icon icon = DNUtils.iconFromDrawNode(rect(5, 5, 10, 10, Color.BLUE), 30, 20);
		assertEquals(30, icon.getIconWidth());
		assertEquals(BLUE, DNUtils.rasterizeDrawNode(rect(5, 5, 10, 10, Color.BLUE), 30, 20).getRGB(10, 10));
	}
}
