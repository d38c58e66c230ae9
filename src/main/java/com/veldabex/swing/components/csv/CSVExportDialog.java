/*
 * Shows a modal "Export" dialog with a message while a background thread writes an exporter's CSV
 * text to a file, then reports whether the write succeeded. showDialog blocks in setVisible and
 * starts the worker once the dialog is shown; the worker stores the outcome in the dialog's status
 * field and disposes the dialog, which lets showDialog return and read that status. The separator
 * is read by the worker when it runs, so setDelim must be called before showDialog to take effect.
 */
package com.veldabex.swing.components.csv;

import com.veldabex.swing.components.ResizeableLabel;
import com.veldabex.utils.FileUtils;
import com.veldabex.utils.SwingUtilsExtra;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class CSVExportDialog extends JDialog {

	private ResizeableLabel lDesc = new ResizeableLabel();
	/**
	 * Outcome of the last export: 1 after a successful write, 0 otherwise; showDialog maps it to
	 * its boolean result.
	 */
	protected Integer status = 0;

	private char delim = ',';

	public CSVExportDialog(JFrame frame) {
		this(frame, null);
	}

	public CSVExportDialog(JFrame frame, String text) {
		super(frame, true);

		this.setTitle("Export");
		if (text == null)
			this.lDesc.setText("Exporting csv...");
		else
			this.lDesc.setText(text);

		this.initComponents();
		this.pack();
		this.setLocationRelativeTo(this.getOwner());
		this.setResizable(false);
	}

	private void initComponents() {
		this.setPreferredSize(new Dimension(300, 200));
		this.getContentPane().setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.weightx = 1.0;
		this.getContentPane().add(this.lDesc, gridBagConstraints);
	}

	public void setDelim(char delim) {
		this.delim = delim;
	}

	/**
	 * Returns false at once, without showing anything, when either argument is null.
	 */
	public boolean showDialog(CSVExport export, String filename) {
		if (export == null)
			return false;
		if (filename == null)
			return false;

		ExportRunnable r = new ExportRunnable(export, filename, status);
		// The worker starts only once the dialog is shown, so its dispose cannot come first and
		// leave the dialog open for good.
		SwingUtilsExtra.startWhenShown(this, new Thread(r));

		// Blocks here because the dialog is modal, until the worker disposes it.
		this.setVisible(true);

		if (status == 0)
			return false;

		return true;
	}

	private class ExportRunnable implements Runnable {

		CSVExport export = null;
		String path = null;
		Integer status = null;

		public ExportRunnable(CSVExport export, String path, Integer status) {
			this.export = export;
			this.path = path;
			this.status = status;
		}

		public void run() {
			// The result is stored on the dialog so showDialog can report it
			if (FileUtils.WriteFile(export.getCSVText(delim), path) == true)
				CSVExportDialog.this.status = 1;
			else
				CSVExportDialog.this.status = 0;

			// Disposing closes the modal dialog and so releases the setVisible call in showDialog.
			CSVExportDialog.super.dispose();
		}
	}
}
