/*
 * Callbacks from a file loader, run on its worker thread: startLoading first, then fileLoaded and
 * closingLoader, or fileFailed.
 */
package com.veldabex.swing.components.dialogs.importers;

import java.io.FileInputStream;
import java.util.EventListener;

public interface FileLoaderInterface extends EventListener {

	/**
	 * Runs in a separate non-GUI thread
	 */
	public void startLoading();

	/**
	 * 
	 * @param fis
	 *            the {@link FileInputStream} used to read the given files from
	 *            disk
	 */
	public void fileLoaded(FileInputStream fis);

	public void fileFailed();

	public void closingLoader();

}
