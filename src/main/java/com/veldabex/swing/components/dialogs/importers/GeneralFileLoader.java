/*
 * Shows an undecorated modal "Loading..." box while a worker thread opens a file and hands the
 * stream to registered listeners. performLoading stores the path and blocks in setVisible; the
 * LoaderRunnable thread starts once the dialog is shown. It returns once the worker, or the
 * uncaught-exception handler, disposes the dialog. On the worker thread, listeners receive
 * startLoading, then either fileLoaded followed by closingLoader, or fileFailed. The success flag
 * written by the worker is the value performLoading returns.
 */
package com.veldabex.swing.components.dialogs.importers;

import com.veldabex.utils.SwingUtilsExtra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;

/**
 * An undecorated modal dialog with a "Loading..." text label, displayed while
 * a file is being opened.
 * 
 * <p>
 * All loading is performed in a separate non-GUI thread.
 * 
 */
public class GeneralFileLoader extends JDialog {

	/** The label for this Dialog */
	private JLabel msg = new JLabel("Loading...");

	/** The path sent by the user to the loader */
	private String path = null;

	/** The list of {@link FileLoaderInterface}s to send read events to */
	private EventListenerList listeners = new EventListenerList();

	/** The success flag of this operation */
	private boolean success = false;

	/**
	 * 
	 * @param owner
	 *            the given parent for this dialog
	 */
	public GeneralFileLoader(JFrame owner) {
		super(owner, true);
		this.setUndecorated(true);

		initComponents();
		pack();
		setLocationRelativeTo(this.getOwner());
		setResizable(false);

	}

	/**
	 * Please call this method to show the Dialog
	 * 
	 * @param filePath
	 *            the given file path to start opening
	 * @return a value of <b>true</b> is returned if the loading operation was
	 *         successful
	 */
	public boolean performLoading(String filePath) {
		this.path = filePath;
		this.success = false;
		LoaderRunnable lr = new LoaderRunnable();
		Thread loaderThread = new Thread(lr);
		// If a listener throws, this handler still disposes the dialog, so the blocked
		// performLoading call returns with the current success value.
		loaderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable e) {
				GeneralFileLoader.this.dispose();
				System.out.println("exception " + e + " from thread " + t);
			}

		});
		// The worker starts only once the dialog is open, so its dispose cannot come first and
		// leave the dialog open for good.
		SwingUtilsExtra.startWhenShown(this, loaderThread);
		// Blocks until the worker thread disposes this modal dialog.
		this.setVisible(true);

		return success;
	}

	private void initComponents() {
		// dimensions
		this.setPreferredSize(new Dimension(200, 120));

		// layout
		this.getContentPane().setLayout(new BorderLayout());

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new LineBorder(Color.BLACK));
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(10, 10, 10, 10);
		mainPanel.add(msg, c);
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);

	}

	/**
	 * Adds a new {@link FileLoaderInterface} to the list of listeners
	 * 
	 * @param fli
	 *            the given {@link FileLoaderInterface} to add to the list of
	 *            listeners
	 */
	public void addFileLoaderListener(FileLoaderInterface fli) {
		listeners.add(FileLoaderInterface.class, fli);
	}

	/**
	 * Removes an existing {@link FileLoaderInterface} from the list of
	 * listeners
	 * 
	 * @param fli
	 *            the given {@link FileLoaderInterface} to remove from the list
	 *            of listeners
	 */
	public void removeFileLoaderListener(FileLoaderInterface fli) {
		// A null listener is ignored here rather than passed to the listener list.
		if (fli != null) {
			listeners.remove(FileLoaderInterface.class, fli);
		}
	}

	// ////////////////////////////Private classes/////////////////////////////
	private class LoaderRunnable implements Runnable {

		@Override
		public void run() {
			// Listeners are copied into an array once, so adding or removing listeners during
			// loading does not change who receives this run's events.
			FileLoaderInterface[] listArray = listeners.getListeners(FileLoaderInterface.class);
			boolean failed = true;
			for (FileLoaderInterface fli : listArray) {
				fli.startLoading();
			}

			File f = null;
			if (path != null) {
				f = new File(path);
			}
			// A null path, a missing file or a directory all skip opening and end in fileFailed.
			if (f != null && f.exists() && !f.isDirectory()) {
				try {
					FileInputStream fis = new FileInputStream(f);
					for (FileLoaderInterface fli : listArray) {
						// Every listener gets the same stream, so each one reads from wherever the
						// previous listener left it.
						fli.fileLoaded(fis);
					}
					failed = false;
					success = true;
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					GeneralFileLoader.this.dispose();
				}
			}
			if (failed) {
				for (FileLoaderInterface fli : listArray) {
					fli.fileFailed();
				}
			} else {
				for (FileLoaderInterface fli : listArray) {
					fli.closingLoader();
				}
			}
			GeneralFileLoader.this.dispose();
		}

	}

}
