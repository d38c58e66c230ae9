/*
 * Shows one image in a scroll pane, loaded from a file path or a byte array. Each constructor
 * builds the view, then starts a background thread that decodes with ImageIO while a loading label
 * is shown. The worker hands back its result through SwingUtilities.invokeLater. On success the
 * label is removed and the icon set; otherwise the label text becomes a failure message.
 */
package com.veldabex.swing.components.flex.viewers;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.flex.FlexModule;
import com.veldabex.utils.Bundle;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ImageViewer extends FlexModule {

	/**
	 * Sits above the scroller until loading ends; it is removed on success and kept, with new
	 * text, on failure.
	 */
	private JLabel lLoading = new JLabel("Loading file...");
	private JLabel lImage = new JLabel();
	private JScrollPane editScroller;
	private String path = null;
	/**
	 * Stays "Image" only if the path constructor receives null; otherwise it is replaced by the
	 * file name or the given name.
	 */
	private String fName = "Image";
	private byte[] data = null;

	/**
	 * initComponent runs before loadImage so the label and scroller exist before the worker's
	 * posted task touches them.
	 */
	public ImageViewer(String path) {
		initComponent();
		this.path = path;
		loadImage(path);
	}

	public ImageViewer(String fName, byte[] data) {
		this.fName = fName;
		this.data = data;
		initComponent();
		loadImage(data);
	}

	private void initComponent() {
		this.mainView.setLayout(new BorderLayout());
		this.editScroller = new JScrollPane(lImage);
		this.editScroller.setBorder(BorderFactory.createEmptyBorder());
		this.mainView.add(lLoading, BorderLayout.NORTH);
		this.mainView.add(editScroller, BorderLayout.CENTER);
	}

	private void loadImage(String path) {
		// A null path starts no worker, so the loading label keeps its first text.
		if (path == null) {
			return;
		}
		File f = new File(path);
		// The name is set on the calling thread before the worker starts, so toString gives the
		// file name at once.
		fName = f.getName();
		loadImageRunnable r = new loadImageRunnable(f);
		Thread t = new Thread(r);
		t.start();
	}

	private void loadImage(byte[] data) {
		if (data == null) {
			return;
		}
		loadImageByteRunnable r = new loadImageByteRunnable(data);
		Thread t = new Thread(r);
		t.start();
	}

	@Override
	public String toString() {
		return fName;
	}

	@Override
	public void onDataChanged(ObservableListAction action, Object item, String list) {

	}

	@Override
	public void onDataChangedMap(ObservableListAction action, Object key, Object item, String map) {

	}

	@Override
	public Bundle parseCmd(int cmd, Bundle args) {
		return null;
	}

	/**
	 * Decodes on a worker thread and touches Swing components only inside invokeLater tasks, since
	 * Swing components are meant to be used on the event dispatch thread.
	 */
	private class loadImageRunnable implements Runnable {

		private File f = null;
		private ImageIcon icon = null;

		public loadImageRunnable(File f) {
			this.f = f;
		}

		@Override
		public void run() {
			boolean success = false;
			if (f != null) {
				try {
					// An unreadable file throws IOException, and an unsupported format returns
					// null; both leave success false.
					BufferedImage image = ImageIO.read(f.toURI().toURL());
					// ImageIO returns null for unsupported formats
					if (image != null) {
						icon = new ImageIcon(image);
						success = true;
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Removing the label changes the layout, which is why revalidate follows before
			// repaint.
			if (success) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						mainView.remove(lLoading);
						lImage.setIcon(icon);
						mainView.revalidate();
						mainView.repaint();
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						lLoading.setText("Failed to open file.");
						mainView.revalidate();
						mainView.repaint();
					}
				});
			}
		}
	}

	/**
	 * Follows the same flow as loadImageRunnable but decodes from the in-memory array; the finally
	 * block closes the stream whether decoding succeeds or not.
	 */
	private class loadImageByteRunnable implements Runnable {

		private byte[] data = null;
		private ImageIcon icon = null;

		public loadImageByteRunnable(byte[] data) {
			this.data = data;
		}

		@Override
		public void run() {
			boolean success = false;

			if (data != null) {
				InputStream in = null;
				try {
					in = new ByteArrayInputStream(data);
					BufferedImage image = ImageIO.read(in);
					// ImageIO returns null for unsupported formats
					if (image != null) {
						icon = new ImageIcon(image);
						success = true;
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if(in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			if (success) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						mainView.remove(lLoading);
						lImage.setIcon(icon);
						mainView.revalidate();
						mainView.repaint();
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						lLoading.setText("Failed to open file.");
						mainView.revalidate();
						mainView.repaint();
					}
				});
			}
		}
	}
}
