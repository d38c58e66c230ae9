/*
 * Writes a byte array to a file on a worker thread while a modal dialog blocks the caller.
 * showDialog shows the dialog and starts the worker once the dialog is shown. Its setVisible call
 * does not return until the worker disposes the dialog. The worker records the outcome in the shared
 * status field, which showDialog reads afterwards to report success or failure.
 */
package com.veldabex.swing.components.dialogs.exporters;

import com.veldabex.swing.components.ResizeableLabel;
import com.veldabex.utils.FileUtils;
import com.veldabex.utils.SwingUtilsExtra;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A quick class to allow for highly responsive export operations that consist
 * of writing byte arrays to file locations.
 * 
 */
public class GeneralExportDialog extends JDialog {

	/** A label to denote the export task currently being performed */
	private ResizeableLabel lDesc = new ResizeableLabel();

	/** A status flag to keep track of success */
	protected Integer status = 0;

	/**
	 * 
	 * @param owner
	 *            the given owner of the dialog
	 */
	public GeneralExportDialog(JFrame owner) {
		// Null description and title fall back to the generic texts chosen in the three-argument
		// constructor.
		this(owner, null, null);

	}

	/**
	 * 
	 * @param owner
	 *            the given owner of this dialog
	 * @param desc
	 *            the given export task description. If <b>null</b>, then a
	 *            generic description will be given.
	 * @param title
	 *            the given dialog title. If <b>null</b>, then a generic title
	 *            will be given.
	 */
	public GeneralExportDialog(JFrame owner, String desc, String title) {
		// The dialog is modal, so the setVisible call in showDialog blocks until the dialog is
		// disposed.
		super(owner, true);
		if (title == null) {
			this.setTitle("Export");
		} else {
			this.setTitle(title);
		}

		if (desc == null) {
			lDesc.setText("Exporting file...");
		} else {
			lDesc.setText(desc);
		}

		initComponents();
		pack();
		setLocationRelativeTo(this.getOwner());
		setResizable(false);
	}

	/** Initializes the dialog UI */
	private void initComponents() {
		// dimensions
		this.setPreferredSize(new Dimension(300, 200));

		// layout
		this.getContentPane().setLayout(new GridBagLayout());

		// constraints
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(10, 10, 10, 10);
		c.weighty = 1;
		c.weightx = 1;
		this.getContentPane().add(lDesc, c);

	}

	/**
	 * 
	 * @param byteArrayData
	 *            the given array of bytes to write
	 * @param path
	 *            the given path to write the data to
	 * @return True is returned if the output file was successfully created
	 */
	public boolean showDialog(byte[] byteArrayData, String path) {
		// A null array or path returns false at once, without starting a thread or showing the
		// dialog.
		if (byteArrayData == null) {
			return false;
		}
		if (path == null) {
			return false;
		}
		ExportRunnable er = new ExportRunnable(byteArrayData, path);
		Thread t = new Thread(er);
		// The worker starts only once the dialog is open, so its dispose cannot come first and
		// leave the dialog open for good.
		SwingUtilsExtra.startWhenShown(this, t);
		// Blocks here until ExportRunnable disposes the dialog after the write attempt.
		this.setVisible(true);
		// Only the value 1 set after a successful write counts as success; 0 means the write
		// failed.
		if (status == 0) {
			return false;
		} else {
			return true;
		}
	}

	// TEST
	public static void main(String[] args) {
		JFrame testFrame = new JFrame();
		testFrame.setVisible(true);
		GeneralExportDialog dialog = new GeneralExportDialog(testFrame);
		dialog.showDialog("TEST STRING".getBytes(),
				"C:\\Users\\exampleuser\\Desktop\\exportTest.txt");
		testFrame.dispose();
	}

	/**
	 * Handles the write operation in a separate non-GUI thread.
	 * 
	 */
	private class ExportRunnable implements Runnable {

		byte[] array = null;
		String path = null;

		/**
		 * 
		 * @param a
		 *            the given byte array to write
		 * @param path
		 *            the given file destination
		 */
		public ExportRunnable(byte[] a, String path) {
			array = a;
			this.path = path;

		}

		@Override
		public void run() {
			// The result of FileUtils.WriteFile alone decides the status value.
			boolean success = FileUtils.WriteFile(array, path);
			if (success) {
				status = 1;
			} else {
				status = 0;
			}
			// Disposal always follows the write, whatever its result, so the showDialog call
			// blocked in setVisible always returns.
			GeneralExportDialog.this.dispose();

		}

	}

	

}
