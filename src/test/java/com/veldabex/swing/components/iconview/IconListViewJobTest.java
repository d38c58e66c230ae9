/*
 * The icon view shows its entries sorted by text, each with its thumbnail loaded through
 * ImageManager. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components.iconview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldabex.utils.ImageManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconListViewJobTest {

	/**
	 * Builds an entry with fixed text and an image path; the view reads nothing else from it here.
	 */
	private static IconListEntry entry(String text, String image) {
		return new IconListEntry() {
			public String getText() { return text; }
			public String getImage() { return image; }
		};
	}

	/**
	 * Writes a solid 20 by 20 PNG of the given colour and returns the file, whose path serves as
	 * an entry's image.
	 */
	private static File square(File dir, String name, Color color) throws Exception {
		BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 20, 20);
		File file = new File(dir, name);
		ImageIO.write(img, "png", file);
		return file;
	}

	/**
	 * Paints the cell on the event thread into an image of the cell's current size, which must be
	 * non-zero, hence the layout before this is called.
	 */
	private static int thumbnailPixel(IconListCell cell) throws Exception {
		BufferedImage img = new BufferedImage(cell.getWidth(), cell.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> cell.paint(img.getGraphics()));
		// The 50x50 thumbnail sits inside the cell's 3 pixel border.
		return img.getRGB(28, cell.getHeight() / 2);
	}

	@Test
	void entriesShowSortedWithTheirThumbnails(@TempDir Path dir) throws Exception {
		ImageManager.getInstance().setBackupPath(dir.resolve("bc").toString());
		File red = square(dir.toFile(), "red.png", Color.RED);
		File blue = square(dir.toFile(), "blue.png", Color.BLUE);

		IconListView view = new IconListView(false);
		JFrame frame = new JFrame();
		frame.add(view);
		frame.setSize(420, 250);
		try {
			// Showing the frame, setting the data and validating run together on the event thread,
			// so the cells have sizes before any painting.
			SwingUtilities.invokeAndWait(() -> {
				frame.setVisible(true);
				// Entries go in as zeta then alpha, so alpha coming first in the panel shows the
				// view sorted them by text.
				view.setData(List.of(entry("zeta", red.getPath()), entry("alpha", blue.getPath())));
				frame.validate();
			});

			IconListCell first = (IconListCell) view.viewListPanel.getComponent(0);
			IconListCell second = (IconListCell) view.viewListPanel.getComponent(1);
			assertEquals("alpha", first.getEntry().getText());
			assertEquals("zeta", second.getEntry().getText());

			// Thumbnails can appear after setData returns, so this polls up to 250 times 20 ms,
			// about five seconds, until both cells show their colours.
			for (int i = 0; i < 250 && (thumbnailPixel(second) != Color.RED.getRGB()
					|| thumbnailPixel(first) != Color.BLUE.getRGB()); i++) Thread.sleep(20);
			assertEquals(Color.RED.getRGB(), thumbnailPixel(second));
			assertEquals(Color.BLUE.getRGB(), thumbnailPixel(first));
		} finally {
			// Disposed in finally on the event thread, so a failed assertion still closes the
			// window.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
