/*
 * Asks for a table size as column and row counts, both starting at 5, and hands them over as
 * TableSettings through the hooks of the OK/Cancel base dialog. updateData copies existing
 * settings into the fields, and parseData builds fresh settings from them. performDataValidation
 * accepts the input only when both counts are above zero; otherwise it shows an error over the
 * owner frame.
 */
package com.veldabex.swing.components.dialogs;

import com.veldabex.swing.components.IntegerOnlyTextField;
import com.veldabex.swing.components.flex.FlexDialogOkCancel;
import com.veldabex.swing.containers.TableSettings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InsertTableDialog extends FlexDialogOkCancel<TableSettings, TableSettings> {
	private JLabel lnc = new JLabel("Columns:");
	private JLabel lnr = new JLabel("Rows:");
	private IntegerOnlyTextField tvNc = new IntegerOnlyTextField();
	private IntegerOnlyTextField tvNr = new IntegerOnlyTextField();
	/**
	 * Owner kept as the parent for the validation error message.
	 */
	private JFrame frame = null;

	public InsertTableDialog(JFrame owner) {
		super(owner, true);

		frame = owner;

		setTitle("Insert Table");
		initComponents();
		pack();
		setLocationRelativeTo(getOwner());
		setResizable(false);
	}

	public void initComponents() {
		setPreferredSize(new Dimension(250, 150));

		tvNc.setAllowNegative(false);
		tvNr.setAllowNegative(false);

		tvNc.setText("5");
		tvNr.setText("5");

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());

		// Two-by-two grid: labels in column 0 and the count fields in column 1, stretched
		// horizontally, all with 3-pixel insets.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.gridy = 0;
		constraints.gridx = 0;
		mainPanel.add(lnc, constraints);

		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// Only this cell carries horizontal weight, so extra width goes to the field column.
		constraints.weightx = 1.0;
		constraints.gridy = 0;
		constraints.gridx = 1;
		constraints.insets = new Insets(3, 3, 3, 3);
		mainPanel.add(tvNc, constraints);

		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridy = 1;
		constraints.gridx = 0;
		constraints.insets = new Insets(3, 3, 3, 3);
		mainPanel.add(lnr, constraints);

		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.gridy = 1;
		constraints.gridx = 1;
		mainPanel.add(tvNr, constraints);

		setMainPanel(mainPanel);
	}

	@Override
	public void updateData(TableSettings data) {
		// A null argument leaves the current field values as they are.
		if (data != null) {
			tvNc.setText("" + data.getNumberOfColumns());
			tvNr.setText("" + data.getNumberOfRows());
		}
	}

	@Override
	public TableSettings parseData() {
		// A new object is built on each call, so the result never shares state with the settings
		// passed to updateData.
		TableSettings ts = new TableSettings();

		ts.setNumberOfColumns(tvNc.getValue());
		ts.setNumberOfRows(tvNr.getValue());

		return ts;
	}

	@Override
	public boolean performDataValidation() {
		// Both counts must be at least 1; a zero or negative count shows the error and returns
		// false.
		if (tvNr.getValue() > 0 && tvNc.getValue() > 0)
			return true;
		else
			JOptionPane.showMessageDialog(frame, "Invalid table size.", "Invalid", JOptionPane.ERROR_MESSAGE);

		return false;
	}
}
