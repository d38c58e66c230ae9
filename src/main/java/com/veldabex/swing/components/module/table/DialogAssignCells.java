/*
 * Modal dialog that collects a start and an end for columns and for rows. On Ok, it pushes the
 * typed text and the column-or-row choice into a SimpleTableAssignPanel. The caller fills the
 * combo boxes with header names, then calls showDialog, which blocks until Ok or Cancel disposes
 * the dialog. In column mode, the column end cell holds a combo of column headers while the row
 * end field is shown; row mode swaps both. Choosing a header copies it into the matching start
 * field.
 */
package com.veldabex.swing.components.module.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DialogAssignCells extends JDialog implements ActionListener
{
	/**
	 * The two modes exclude each other through rbGroup; column mode is selected at start.
	 */
	private JRadioButton rbColumn = new JRadioButton();
	private JRadioButton rbRow = new JRadioButton();

	private ButtonGroup rbGroup = new ButtonGroup();

	private JButton bOk = new JButton("Ok");
	private JButton bCancel = new JButton("Cancel");

	private JLabel lStart = new JLabel("From:");
	private JLabel lEnd = new JLabel("To:");

	private JLabel lRStart = new JLabel("From:");
	private JLabel lREnd = new JLabel("To:");

	private JLabel lColumns = new JLabel("Columns");
	private JLabel lRows = new JLabel("Rows");

	private JTextField tvStart = new JTextField();
	private JTextField tvEnd = new JTextField();
	private JTextField tvRStart = new JTextField();
	private JTextField tvREnd = new JTextField();

	private JComboBox<String> cbColumn = new JComboBox<String>();
	private JComboBox<String> cbRow = new JComboBox<String>();

	private JPanel panelSColumn = new JPanel();
	private JPanel panelEColumn = new JPanel();
	private JPanel panelSRow = new JPanel();
	private JPanel panelERow = new JPanel();

	/**
	 * Grid: row 0 holds the radio buttons, row 1 the Columns label, row 2 the column start and
	 * end, row 3 the Rows label, and row 4 the row start and end.
	 */
	JPanel topPanel = new JPanel();

	/**
	 * Set by showDialog; while null, Ok writes nothing.
	 */
	private SimpleTableAssignPanel stap;	

	public DialogAssignCells(JFrame owner)
	{
		// Modal, so setVisible(true) in showDialog returns only after the dialog is disposed.
		super(owner, true);
		setTitle("Assign Data");
		initComponents();
		pack();
		setLocationRelativeTo(getOwner());
		setResizable(false);
	}

	private void initComponents()
	{
		rbGroup.add(rbColumn);
		rbGroup.add(rbRow);
		rbColumn.setText("Column");
		rbRow.setText("Row");
		rbColumn.setSelected(true);

		getContentPane().setLayout(new BorderLayout());
		// pack uses this 300x200 preferred size, after which the dialog is made non-resizable.
		setPreferredSize(new Dimension(300, 200));

		panelSColumn.setLayout(new GridBagLayout());
		panelEColumn.setLayout(new GridBagLayout());
		panelSRow.setLayout(new GridBagLayout());
		panelERow.setLayout(new GridBagLayout());

		topPanel.setLayout(new GridBagLayout());

		panelSColumn.add(lStart);
		GridBagConstraints c = new GridBagConstraints();
		// Each text field takes the spare width beside its label, 3 pixels away from it.
		c.insets = new Insets(0, 3, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		panelSColumn.add(tvStart, c);

		panelEColumn.add(lEnd);
		GridBagConstraints c1 = new GridBagConstraints();
		c1.insets = new Insets(0, 3, 0, 0);
		c1.weightx = 1;
		c1.fill = GridBagConstraints.HORIZONTAL;
		panelEColumn.add(tvEnd, c1);

		panelSRow.add(lRStart);
		GridBagConstraints c2 = new GridBagConstraints();
		c2.insets = new Insets(0, 3, 0, 0);
		c2.weightx = 1;
		c2.fill = GridBagConstraints.HORIZONTAL;
		panelSRow.add(tvRStart, c2);

		panelERow.add(lREnd);
		GridBagConstraints c3 = new GridBagConstraints();
		c3.insets = new Insets(0, 3, 0, 0);
		c3.fill = GridBagConstraints.HORIZONTAL;
		c3.weightx = 1;
		panelERow.add(tvREnd, c3);

		GridBagConstraints d5 = new GridBagConstraints();
		d5.insets = new Insets(3, 3, 3, 3);
		d5.anchor = GridBagConstraints.WEST;
		d5.gridy = 1;
		d5.gridx = 0;
		d5.gridwidth = 4;
		topPanel.add(lColumns, d5);

		GridBagConstraints d = new GridBagConstraints();
		d.insets = new Insets(3, 3, 3, 3);
		d.anchor = GridBagConstraints.WEST;
		d.gridwidth = 2;
		d.gridy = 0;
		d.gridx = 0;
		topPanel.add(rbColumn, d);

		GridBagConstraints vGBC = new GridBagConstraints();
		vGBC.insets = new Insets(3, 3, 3, 3);
		vGBC.anchor = GridBagConstraints.WEST;
		vGBC.gridwidth = 2;
		vGBC.gridy = 0;
		vGBC.gridx = 2;
		topPanel.add(rbRow, vGBC);

		GridBagConstraints dc = new GridBagConstraints();
		dc.weightx = 0.5;
		dc.insets = new Insets(3, 3, 3, 3);
		dc.fill = GridBagConstraints.HORIZONTAL;
		dc.anchor = GridBagConstraints.WEST;
		dc.gridwidth = 2;
		dc.gridy = 2;
		dc.gridx = 2;
		// In the starting column mode, cbColumn takes cell (2,2) and cbRow is not added; panelERow
		// fills (2,4) instead.
		topPanel.add(cbColumn, dc);

		GridBagConstraints dRs = new GridBagConstraints();
		dRs.insets = new Insets(3, 3, 3, 3);
		dRs.gridy = 3;
		dRs.gridx = 0;
		topPanel.add(lRows, dRs);

		GridBagConstraints dsc = new GridBagConstraints();
		dsc.insets = new Insets(3, 3, 3, 3);
		dsc.anchor = GridBagConstraints.WEST;
		dsc.fill = GridBagConstraints.HORIZONTAL;
		dsc.weightx = 0.5;
		dsc.gridwidth = 2;
		dsc.gridy = 2;
		dsc.gridx = 0;
		topPanel.add(panelSColumn, dsc);

		GridBagConstraints dec = new GridBagConstraints();
		dec.insets = new Insets(3, 3, 3, 3);
		dec.fill = GridBagConstraints.HORIZONTAL;
		dec.anchor = GridBagConstraints.WEST;
		dec.weightx = 0.5;
		dec.gridy = 4;
		dec.gridwidth = 2;
		dec.gridx = 0;
		topPanel.add(panelSRow, dec);

		GridBagConstraints drc = new GridBagConstraints();
		drc.insets = new Insets(3, 3, 3, 3);
		drc.fill = GridBagConstraints.HORIZONTAL;
		drc.anchor = GridBagConstraints.WEST;
		drc.weightx = 0.5;
		drc.gridy = 4;
		drc.gridx = 2;
		drc.gridwidth = 2;
		topPanel.add(panelERow, drc);

		JPanel panel = new JPanel();
		panel.add(bCancel);
		panel.add(bOk);

		// One handler serves all six sources and tells them apart by event source.
		bOk.addActionListener(this);
		bCancel.addActionListener(this);
		cbColumn.addActionListener(this);
		cbRow.addActionListener(this);
		rbColumn.addActionListener(this);
		rbRow.addActionListener(this);

		getContentPane().add(topPanel, BorderLayout.CENTER);
		getContentPane().add(panel, BorderLayout.SOUTH);
	}

	/**
	 * Replaces both combo lists with the given headers; neither list may be null, since each is
	 * iterated.
	 */
	public void setColumnAndRowLabels(ArrayList<String> columnHeader, ArrayList<String> rowHeader)
	{
		cbColumn.removeAllItems();
		cbRow.removeAllItems();

		for(String column : columnHeader)
		{
			cbColumn.addItem(column);
		}
		
		for(String row : rowHeader)
		{
			cbRow.addItem(row);
		}

		revalidate();
		repaint();
	}

	/**
	 * The target must be set before setVisible, because that call blocks while the modal dialog is
	 * open.
	 */
	public void showDialog(SimpleTableAssignPanel stap)
	{
		this.stap = stap;
		setVisible(true);
	}

	private void checkData()
	{
		if(stap == null)
		{
			return;
		}

		// Passes the four fields on as raw text; the boolean is true in column mode.
		stap.setEndCell(tvEnd.getText());
		stap.setStartCell(tvStart.getText());
		stap.setStartRowCell(tvRStart.getText());
		stap.setEndRowCell(tvREnd.getText());
		stap.setColumn(rbColumn.isSelected());
	}

	/**
	 * Cell (2,2) holds either the column header combo (true) or the column To panel (false); the
	 * old one is removed first so only one occupies the cell.
	 */
	private void setCBColumnsEnable(boolean enable)
	{
		if(enable)
		{
			topPanel.remove(panelEColumn);
			GridBagConstraints dc = new GridBagConstraints();
			dc.insets = new Insets(3, 3, 3, 3);
			dc.fill = GridBagConstraints.HORIZONTAL;
			dc.anchor = GridBagConstraints.WEST;
			dc.gridwidth = 2;
			dc.gridy = 2;
			dc.gridx = 2;
			dc.weightx = 0.5;
			topPanel.add(cbColumn, dc);
		} else
		{
			topPanel.remove(cbColumn);
			GridBagConstraints dc = new GridBagConstraints();
			dc.insets = new Insets(3, 3, 3, 3);
			dc.fill = GridBagConstraints.HORIZONTAL;
			dc.anchor = GridBagConstraints.WEST;
			dc.gridwidth = 2;
			dc.gridy = 2;
			dc.gridx = 2;
			dc.weightx = 0.5;
			topPanel.add(panelEColumn, dc);
		}
	}

	/**
	 * Same swap for cell (2,4), between cbRow and panelERow.
	 */
	private void setCBRowsEnable(boolean enable)
	{
		if(enable)
		{
			topPanel.remove(panelERow);
			GridBagConstraints dc = new GridBagConstraints();
			dc.insets = new Insets(3, 3, 3, 3);
			dc.fill = GridBagConstraints.HORIZONTAL;
			dc.anchor = GridBagConstraints.WEST;
			dc.gridwidth = 2;
			dc.gridy = 4;
			dc.gridx = 2;
			dc.weightx = 0.5;
			topPanel.add(cbRow, dc);
		} else
		{
			topPanel.remove(cbRow);
			GridBagConstraints drc = new GridBagConstraints();
			drc.insets = new Insets(3, 3, 3, 3);
			drc.fill = GridBagConstraints.HORIZONTAL;
			drc.anchor = GridBagConstraints.WEST;
			drc.gridwidth = 2;
			drc.gridy = 4;
			drc.gridx = 2;
			drc.weightx = 0.5;
			topPanel.add(panelERow, drc);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == bOk)
		{
			// The data is written before dispose, so showDialog's caller sees it once the blocking
			// call returns.
			checkData();
			dispose();
		} else if(e.getSource() == bCancel)
		{
			dispose();
		} else if(e.getSource() == rbColumn)
		{
			// Both cells are swapped on either radio event, then the dialog is relaid out and
			// repainted so the replacements appear.
			setCBColumnsEnable(rbColumn.isSelected());
			setCBRowsEnable(rbRow.isSelected());
			revalidate();
			repaint();
		} else if(e.getSource() == rbRow)
		{
			setCBColumnsEnable(rbColumn.isSelected());
			setCBRowsEnable(rbRow.isSelected());
			revalidate();
			repaint();
		} else if(e.getSource() == cbColumn)
		{
			// The count check skips events from an emptied combo box, whose selection would be
			// null.
			if(cbColumn.getItemCount() > 0)
			{
				tvStart.setText((String) cbColumn.getSelectedItem());
			}
		} else if(e.getSource() == cbRow)
		{
			if(cbRow.getItemCount() > 0)
			{
				tvRStart.setText((String) cbRow.getSelectedItem());
			}
		}
	}
}
