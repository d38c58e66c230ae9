/*
 * A table cell holding a Color is painted as an outlined colour square.
 */
package com.veldabex.swing.components.tablecell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * Paints the renderer's component into an image and checks single pixels for the fill and the
 * outline.
 */
class ColorSquareTableCellRendererJobTest {

	/**
	 * Gets the component for row 0, column 0 of a fresh 1×1 table, unselected and unfocused, and
	 * paints it at 100×20 into a transparent ARGB image.
	 */
	private static BufferedImage paintCell(ColorSquareTableCellRenderer renderer, Object value) {
		Component cell = renderer.getTableCellRendererComponent(new JTable(1, 1), value, false, false, 0, 0);
		cell.setSize(100, 20);
		BufferedImage img = new BufferedImage(100, 20, BufferedImage.TYPE_INT_ARGB);
		cell.paint(img.getGraphics());
		return img;
	}

	@Test
	void colourCellShowsOutlinedSquareOtherValuesNone() {
		ColorSquareTableCellRenderer renderer = new ColorSquareTableCellRenderer();
		Color color = new Color(200, 30, 40);

		BufferedImage img = paintCell(renderer, color);
		// The centre pixel (50, 10) must carry the cell's colour, and (42, 2) must be black, as
		// the outline.
		assertEquals(color.getRGB(), img.getRGB(50, 10));
		assertEquals(Color.BLACK.getRGB(), img.getRGB(42, 2));

		// A value that is not a Color must show neither the fill nor the black outline at those
		// same pixels.
		img = paintCell(renderer, "not a colour");
		assertNotEquals(color.getRGB(), img.getRGB(50, 10));
		assertNotEquals(Color.BLACK.getRGB(), img.getRGB(42, 2));
	}
}
