/*
 * Shows HTML produced by a subclass's drawForm in a read-only JTextPane inside a scroll pane, with
 * a "Loading..." label below it. reloadPage runs drawForm on a background thread and passes the
 * text back to the Swing event thread. The isRunning and repeatLoading flags make calls that
 * arrive during a load collapse into a single later reload. The pane can also be painted into
 * images or printed through the FlexPanel printing hooks.
 */
package com.veldabex.swing.components.html;

import com.veldabex.swing.components.flex.FlexPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public abstract class HTMLViewerPane extends FlexPanel {
	protected JScrollPane editScroller;
	
	protected HTMLEditorKit kit = new HTMLEditorKit();
	protected JTextPane editPane;
	
	protected double scaleFactor = 0.6;
	private boolean fitOnPage = true;
	
	private boolean isRunning = false;
	private boolean repeatLoading = false;
	private Thread t = null;
	private JLabel lLoading = new JLabel("Loading...");
	
	public HTMLViewerPane() {
		this(true, null);
	}
	
	public HTMLViewerPane(boolean reload) {
		this(reload, null);
	}
	
	/**
	 * The editor pane must exist before its content type is set, and the stylesheet is read from
	 * the pane's document only after that. reloadPage comes last so the first render already uses
	 * the stylesheet rules.
	 */
	public HTMLViewerPane(boolean reload, String flavor) {
		initComponents();
		if (flavor != null) {
			editPane.setContentType(flavor);
		} else {
			editPane.setContentType("text/html; charset=iso-8859-2");
		}
		initStylesheet(((HTMLDocument)editPane.getDocument()).getStyleSheet());
		if (reload) {
			reloadPage();
		}
	}
	
	/**
	 * Override this method and modify the stylesheet before load
	 * @param ss the stylesheet of the document
	 */
	protected abstract void initStylesheet(StyleSheet ss);
	protected abstract String drawForm();

	/**
	 * The scroller goes in the center of mainView and the loading label in the south.
	 */
	private void initComponents() {
		editPane = new JTextPane();
		editPane.setEditable(false);
		editPane.setEditorKit(kit);
		editScroller = new JScrollPane(editPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mainView.add(editScroller, BorderLayout.CENTER);
		mainView.add(lLoading, BorderLayout.SOUTH);
	}

	public String printHTML() {
		return editPane.getText();
	}

	/**
	 * Unlike reloadPage, this runs drawForm synchronously on the calling thread and replaces the
	 * text at once.
	 */
	public void refreshView() {
		String html = drawForm();
		editPane.setText(html);
		editPane.revalidate();
		editPane.repaint();
		lLoading.setVisible(false);
	}
	
	/**
	 * Several calls made while a load is in progress only set repeatLoading, so at most one extra
	 * reload follows the current one.
	 */
	protected void reloadPage() {
		if (isRunning) { // Don't double thread
			repeatLoading = true;
		} else {
			repeatLoading = false;
			HTMLDrawRunnable draw = new HTMLDrawRunnable();
			isRunning = true;
			t = new Thread(draw);
			t.start();
		}
	}
	
	/**
	 * drawForm runs off the event thread; only the pane update and the flag changes happen in
	 * invokeLater. A null result leaves the pane and label as they were.
	 */
	private class HTMLDrawRunnable implements Runnable {
		public void run() {
			String result = null;
			try {
				result = drawForm();
			} finally {
				final String html = result;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (html != null) {
							lLoading.setVisible(false);
							editPane.setText(html);
						}
						isRunning = false;
						// This runs on the event thread after isRunning is cleared, so the
						// repeated call starts a new thread rather than setting the flag again.
						if (repeatLoading) {
							reloadPage();
						}
					}
				});
			}
		}
	}

	/**
	 * The pane is sized to its preferred size so that paint lays out all of the content. A
	 * non-null maxSize sets the image size, and content beyond it is cut off.
	 */
	public BufferedImage getHTMLImage(Dimension maxSize) {

		BufferedImage img = null;
		Dimension d = editPane.getPreferredSize();
		editPane.setSize(d);
		
		if (maxSize == null) {
			img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
		} else {
			img = new BufferedImage(maxSize.width, maxSize.height, BufferedImage.TYPE_INT_ARGB);
		}
		
		Graphics g = img.getGraphics();
		editPane.paint(g);
		g.dispose();
		return img;
	}
	
	/**
	 * Paints the whole pane once, then slices it into pages 1.5 times as tall as they are wide.
	 * For example, 600x2000 gives sheets 900 high; totalHeight goes 2000, 1100, 200, then -700, so
	 * three pages result, and the last one is blank below its first 200 rows. The loop stops at
	 * 1000 pages.
	 */
	public List<BufferedImage> generateImages() {
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		Dimension d = editPane.getPreferredSize();
		editPane.setSize(d);
		int maxWidth = d.width;
		int maxSheetHeight = (int) (d.width * 1.5f);
		int totalHeight = d.height;
		
		BufferedImage fullImage = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = fullImage.getGraphics();
		editPane.paint(g);
		g.dispose();
		for (int i = 0; i < 1000; ++i) {
			if (totalHeight <= 0) {
				break;
			}
			BufferedImage pageImage = new BufferedImage(maxWidth, maxSheetHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics pageGraphics = pageImage.getGraphics();
			pageGraphics.drawImage(fullImage, 0, -i * maxSheetHeight, null);
			pageGraphics.dispose();
			images.add(pageImage);
			totalHeight -= maxSheetHeight;
		}
		return images;
	}

	/**
	 * Uses the viewport's view size, which is the full content size and not just the visible part.
	 */
	@Override
	public int getPrintableWidth() {
		return (int)editScroller.getViewport().getViewSize().getWidth();
	}

	@Override
	public int getPrintableHeight() {
		return (int)editScroller.getViewport().getViewSize().getHeight();
	}

	@Override
	public void printToGraphics(Graphics g) {
		editScroller.getViewport().paint(g);
	}

	@Override
	public boolean printingEnable() {
		return true;
	}
}
