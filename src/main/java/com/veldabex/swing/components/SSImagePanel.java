/*
 * A panel filled with its background colour that shows one image, scaled to fit the image size box
 * with its aspect ratio kept and centred in the panel. It is the ImageLoadListener of its own image
 * requests: ImageManager calls back on its loader thread, so the result is applied on the Swing
 * thread. A failed load leaves the panel without an image.
 */
package com.veldabex.swing.components;

import com.veldabex.swing.listeners.ImageLoadListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SSImagePanel extends JPanel implements ImageLoadListener {

	private static final long serialVersionUID = 1L;

	private Color backgroundColor = null;
	/**
	 * The box the image is fitted into; null fits it into the whole panel.
	 */
	private Dimension imageSize = null;
	private BufferedImage image = null;

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		repaint();
	}

	public void setImageSize(Dimension imageSize) {
		this.imageSize = imageSize;
		repaint();
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		repaint();
	}

	@Override
	public void onImageLoadCompleted(BufferedImage image) {
		SwingUtilities.invokeLater(() -> setImage(image));
	}

	@Override
	public void onImageLoadFailed() {
		SwingUtilities.invokeLater(() -> setImage(null));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundColor != null) {
			g.setColor(backgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (image == null) return;

		int boxW = imageSize != null ? imageSize.width : getWidth();
		int boxH = imageSize != null ? imageSize.height : getHeight();
		double scale = Math.min((double) boxW / image.getWidth(), (double) boxH / image.getHeight());
		int w = (int) Math.round(image.getWidth() * scale);
		int h = (int) Math.round(image.getHeight() * scale);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
	}
}
