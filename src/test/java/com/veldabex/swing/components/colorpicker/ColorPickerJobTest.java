/*
 * The colour picker's channel/hex panel and its recent-colours panel.
 */
package com.veldabex.swing.components.colorpicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.veldabex.swing.components.textfields.IntegerTextField;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tests the colour picker panels directly, without opening a window. The ColorTextPanel tests
 * build the panel on the event thread, keep its channel fields and its hex field (taken from its
 * direct children by type), and record each colour the listener reports in seen. The
 * PreviewsColorPanel tests set and paint the panel at 300 by 60 before pressing, so the squares
 * sit where the pressed points expect.
 */
class ColorPickerJobTest {

	private final List<Color> seen = new ArrayList<>();
	private ColorTextPanel panel;
	private final List<IntegerTextField> channels = new ArrayList<>();
	private JTextField hex;

	/**
	 * Builds a fresh panel whose listener also checks that the source is this panel;
	 * IntegerTextField is tested first so a channel field never lands in hex, and channels keep
	 * child order, read below as red, green, blue, alpha.
	 */
	private void newTextPanel() {
		panel = new ColorTextPanel();
		panel.setColorSelectionListener((color, source) -> {
			assertSame(panel, source);
			seen.add(color);
		});
		for (java.awt.Component c : panel.getComponents()) {
			if (c instanceof IntegerTextField) channels.add((IntegerTextField) c);
			else if (c instanceof JTextField) hex = (JTextField) c;
		}
	}

	private List<String> channelTexts() {
		List<String> texts = new ArrayList<>();
		for (IntegerTextField f : channels) texts.add(f.getText());
		return texts;
	}

	@Test
	void channelFieldsAndHexStayInStepAndNotify() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			newTextPanel();
			// Alpha 128 is 0x80, so the hex text puts alpha first, then red, green and blue: 80,
			// FF, 00, 10.
			panel.setColor(new Color(255, 0, 16, 128));
			assertEquals("#80FF0010", hex.getText());
			assertEquals(new Color(255, 0, 16, 128), seen.get(seen.size() - 1));

			// Parsed in the same order: alpha FF, red 00, green FF, blue 00, which gives channel
			// texts 0, 255, 0, 255 in red, green, blue, alpha order.
			hex.setText("#FF00FF00");
			hex.postActionEvent();
			assertEquals(List.of("0", "255", "0", "255"), channelTexts());
			assertEquals(new Color(0, 255, 0, 255), seen.get(seen.size() - 1));
			assertEquals("#FF00FF00", hex.getText());
		});
	}

	@Test
	void channelFieldRefusesLettersAndClampsAboveMax() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			newTextPanel();
			IntegerTextField red = channels.get(0);
			try {
				// Inserting a letter into the document is refused: the text stays 0 and no colour
				// is reported.
				red.getDocument().insertString(1, "a", null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			assertEquals("0", red.getText());
			assertEquals(0, seen.size());

			// 300 is above the channel maximum, so red is reported as 255 while the other
			// channels, alpha included, stay 0.
			red.setText("300");
			assertEquals(new Color(255, 0, 0, 0), seen.get(seen.size() - 1));
		});
		// The clamped text is written back later on the event thread.
		SwingUtilities.invokeAndWait(() -> assertEquals("255", channels.get(0).getText()));
	}

	@Test
	void pressedRecentColourSquareReportsItsColour() {
		PreviewsColorPanel previews = new PreviewsColorPanel();
		Color color = new Color(12, 34, 56, 78);
		previews.addColor(color);
		Color[] picked = new Color[1];
		previews.setColorSelectionListener((c, source) -> picked[0] = c);

		// Painting at 300x60 places the newest colour in the top-left square at (17, 5).
		previews.setSize(300, 60);
		previews.paintComponent(new BufferedImage(300, 60, BufferedImage.TYPE_INT_ARGB).getGraphics());
		// The press at (20, 10) lies inside the top-left square that starts at (17, 5), which
		// holds the only colour added.
		previews.dispatchEvent(new MouseEvent(previews, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 10, 1, false, MouseEvent.BUTTON1));
		assertEquals(color, picked[0]);
	}

	@Test
	void whiteEntersRecentColours() {
		PreviewsColorPanel previews = new PreviewsColorPanel();
		previews.addColor(new Color(1, 2, 3));
		previews.addColor(Color.WHITE);
		previews.addColor(Color.RED);
		List<Color> picked = new ArrayList<>();
		previews.setColorSelectionListener((c, source) -> picked.add(c));

		// At 300x60 the first two squares start at (17, 5) and (44, 5).
		previews.setSize(300, 60);
		previews.paintComponent(new BufferedImage(300, 60, BufferedImage.TYPE_INT_ARGB).getGraphics());
		// Presses in the first two squares: the newest colour comes first, so red and then white
		// are reported.
		for (int x : new int[] {20, 47})
			previews.dispatchEvent(new MouseEvent(previews, MouseEvent.MOUSE_PRESSED, 0, 0, x, 10, 1, false, MouseEvent.BUTTON1));
		assertEquals(List.of(Color.RED, Color.WHITE), picked);
	}
}
