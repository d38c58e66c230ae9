/*
 * Shows HTML from a subclass's drawForm in a JavaFX WebView placed inside a Swing JFXPanel and
 * scroll pane. The WebView is built on the JavaFX thread, and each page that finishes loading has
 * its anchors wired to open in the system browser. reloadPage involves three threads: drawForm on
 * a worker, loadContent on the JavaFX thread, then the flag updates on the Swing event thread. The
 * isRunning and repeatLoading flags collapse overlapping reload requests into one follow-up.
 */
package com.veldabex.swing.components.html;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.flex.FlexPanel;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Graphics;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

public abstract class HTMLViewerPaneFX extends FlexPanel {
	protected JScrollPane editScroller;
	
	private JLabel lLoading = new JLabel("Loading...");
	
	private JFXPanel fxPanel = new JFXPanel();
	private WebView webView = null;
	private boolean isRunning = false;
	private boolean repeatLoading = false;
	private Thread t = null;
	
	public HTMLViewerPaneFX() {
		initComponents();
	}

	/**
	 * WebView and Scene must be created on the JavaFX thread, so webView stays null until this
	 * runLater task runs.
	 */
	public void initComponents() {
		editScroller = new JScrollPane(fxPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mainView.add(editScroller, BorderLayout.CENTER);
		mainView.add(lLoading, BorderLayout.SOUTH);
		Platform.runLater(new Runnable() {
			public void run() {
				HTMLViewerPaneFX.this.webView = new WebView();
			    HTMLViewerPaneFX.this.fxPanel.setScene(new Scene(HTMLViewerPaneFX.this.webView));
			    WebEngine webEngine = webView.getEngine();
				webEngine.getLoadWorker().stateProperty().addListener(
						new ChangeListener<Worker.State>() {
					@Override
					public void changed(
							ObservableValue ov,
							Worker.State oldState,
							Worker.State newState) {
						// Listeners are attached after every successful load, because loadContent
						// replaces the document and its anchors.
						if (newState == Worker.State.SUCCEEDED) {
							// Open clicked links in the system browser instead of the embedded view
							EventListener listener = new EventListener() {
								@Override
								public void handleEvent(Event ev) {
									Element eventSrc = (Element)ev.getCurrentTarget();
								    String href = eventSrc.getAttribute("href");
								    if (href != null) {
								    	// Cancelling the click keeps the WebView on its current
								    	// page, and the link is handed to the desktop browser
								    	// instead. A malformed href or a failed browse only prints
								    	// a stack trace.
								    	ev.preventDefault();
								    	ev.stopPropagation();
								    	
		
								    	if (Desktop.isDesktopSupported()) {
								    		try {
								    			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
						    						Desktop.getDesktop().browse(new URI(href));
								    			}
								    		} catch (IOException e) {
								    			e.printStackTrace();
								    		} catch (URISyntaxException e) {
								    			e.printStackTrace();
								    		}
								    	}
								    }
								}
							};
							Document doc = webEngine.getDocument();
							Element el = doc.getElementById("a");
							NodeList anchors = doc.getElementsByTagName("a");
							for (int i = 0; i < anchors.getLength(); i++) {
								((EventTarget)anchors.item(i)).addEventListener("click", listener, false);
							}
				        }
					}
				});
			}
		});
	}
	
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

	/**
	 * Both list-change callbacks are ignored; content changes only through reloadPage.
	 */
	@Override
	public void onDataChanged(ObservableListAction action, Object item, String listId) {
		// Do nothing
	}

	@Override
	public void onDataChangedMap(ObservableListAction action, Object key,
			Object item, String listId) {
		// Do nothing
	}
	
	/**
	 * Calls made while a load is running only set repeatLoading, so they trigger a single reload
	 * after the current one ends.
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
	
	private class HTMLDrawRunnable implements Runnable {
		public void run() {
			String drawn = null;
			try {
				drawn = drawForm();
			} finally {
				if (drawn == null) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							isRunning = false;
							if (repeatLoading) {
								reloadPage();
							}
						}
					});
				}
			}
			final String html = drawn;
			if (html != null) {
				// Platform.runLater runs tasks in submission order, so the webView created in
				// initComponents exists here as long as the reload was requested after
				// construction.
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						webView.getEngine().loadContent(html);
						// Flags are reset on the Swing thread, the same thread the follow-up
						// reloadPage then runs on. A null html resets them in the finally above.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								lLoading.setVisible(false);
								isRunning = false;
								if (repeatLoading) {
									reloadPage();
								}
							}
						});
					}
				});
			}
		}
	}
	
	protected abstract String drawForm();

}
