/*
 * Loads images from the system class path and turns them into Swing icons or AWT custom cursors.
 * Every cursor route ends in the same size rule: an image smaller than 32 pixels in both
 * dimensions is first copied onto a blank transparent 32x32 canvas, and otherwise it is used as
 * is. The hotspot is always the top-left corner. The overloads that take text, color and bounds
 * all funnel into createCursor, which draws the optional tint, corner mark and label on the padded
 * canvas.
 */
package com.veldabex.utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceGenerator {

	/**
	 * Returns null both when the resource is absent and when reading fails; a read failure prints
	 * the stack trace instead of throwing.
	 */
	public static Icon getIconFromJar(String path) {

		BufferedImage icon = null;
		try {
			URL urlPath = ClassLoader.getSystemResource(path);
			if(urlPath == null) {
				return null;
			}
			icon = ImageIO.read(urlPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(icon != null) {
			return new ImageIcon(icon);
		}
		
		return null;
	}

	public static Cursor getCursorFromJar(String path) {

		BufferedImage icon = null;
		try {
			URL urlPath = ClassLoader.getSystemResource(path);
			if(urlPath != null) {
				icon = ImageIO.read(urlPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(icon != null) {
			Cursor cursor = null;
			// Both sides must be under 32 for padding, so a 16x40 image skips it and goes to the
			// toolkit at its own size.
			if(icon.getWidth() < 32 && icon.getHeight() < 32) {
				BufferedImage bImg = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2 = (Graphics2D)bImg.getGraphics();
				g2.drawImage(icon, 0, 0, null);
				// The resource path doubles as the cursor's name.
				cursor = Toolkit.getDefaultToolkit().createCustomCursor(bImg, new Point(0,0), path);
			} else {
				cursor = Toolkit.getDefaultToolkit().createCustomCursor(icon, new Point(0,0), path);
			}
			return cursor;
		}
		return null;
	}

	public static Cursor getCursorFromJar(String path, String text, boolean fillCR) {
		// Bounds of -1 select natural size in createCursor, drawn at (0,0).
		return getCursorFromJar(path, text, 0, 0, -1, -1, fillCR);
	}

	public static Cursor getCursorFromJar(String path, String text, int x, int y, int w, int h, boolean fillCR) {
		return getCursorFromJar(path, text, (Color)null, x, y, w, h, fillCR);
	}

	public static Cursor getCursorFromJar(String path, String text, Color color, int x, int y, int w, int h, boolean fillCR) {
		BufferedImage icon = null;
		try {
			URL urlPath = ClassLoader.getSystemResource(path);
			if(urlPath != null) {
				icon = ImageIO.read(urlPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed read leaves icon null, which createCursor turns into a null result.
		return createCursor(icon, path, text, color, x, y, w, h, fillCR);
	}

	public static Cursor createCursor(BufferedImage icon, String path, String text, Color color, int x, int y, int w, int h, boolean fillCR) {
		if(icon == null) {
			return null;
		}
		Cursor cursor = null;
		// Decorations are drawn only on the padded path; an image 32 or larger in either dimension
		// ignores text, color, bounds and fillCR.
		if(icon.getWidth() < 32 && icon.getHeight() < 32) {
			BufferedImage bImg = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = (Graphics2D)bImg.getGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if(color != null) {
				// The tint replaces icon before drawing, so what lands on the canvas is the result
				// of ImageGenerator.createImageWithTint, not the loaded image.
				icon = ImageGenerator.createImageWithTint(icon, color, 1);
			}
			// Either dimension at -1 selects natural size; for example, w=20 with h=-1 still draws
			// unscaled at (x, y).
			if(w == -1 || h == -1) {
				g2.drawImage(icon, x, y, null);
			} else {
				g2.drawImage(icon, x, y, w, h, null);
			}
			g2.setColor(Color.BLACK);
			// Two short black strokes from (0,0), each spanning pixels 0 to 4, mark the hotspot
			// corner.
			if(fillCR) {
				g2.drawLine(0, 0, 4, 0);
				g2.drawLine(0, 0, 0, 4);
			}
			if(text != null) {
				if(color != null) {
					// The label takes the tint color when one is given; otherwise it stays black
					// from the earlier setColor.
					g2.setColor(color);
				}
				// The baseline sits at (10,18) on the 32x32 canvas, so text wider than about 22
				// pixels is cut off at the right edge.
				g2.drawString(text, 10, 18);
			}
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(bImg, new Point(0,0), path);
		} else {
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(icon, new Point(0,0), path);
		}
		return cursor;
	}
}
