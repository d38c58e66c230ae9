/*
 * Callback an export task calls with its operation ID once it has finished.
 */
package com.veldabex.swing.components.dialogs.exporters;

public interface ExportCompleteListener {

	/**
	 * Runs in a non-GUI thread.
	 * 
	 * @param id
	 *            the given ID of the operation
	 */
	public void exportComplete(int id);

}
