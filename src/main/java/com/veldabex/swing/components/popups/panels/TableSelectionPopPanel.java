/*
 * Provides a popup panel for choosing table dimensions, either by picking on a TableSelectionView
 * grid or through an InsertTableDialog. The chosen size goes to one registered
 * TableSelectionChangeListener. Grid selection-change events only relabel the header. Grid
 * data-change events and a confirmed dialog both write the shared rows and cols fields and then
 * call notifyDataChange, so the listener gets the size from whichever source fired last.
 */
package com.veldabex.swing.components.popups.panels;

import com.veldabex.draw.table.TableSelectionChangeListener;
import com.veldabex.swing.components.TableSelectionView;
import com.veldabex.swing.components.dialogs.InsertTableDialog;
import com.veldabex.swing.containers.TableSettings;
import com.veldabex.swing.listeners.DataChangeListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class TableSelectionPopPanel extends JPanel implements ActionListener {
	private TableSelectionView tsv = new TableSelectionView(10,10,16);
	private JLabel lTable = new JLabel("Insert Table");
	private JButton bInsert = new JButton("Insert Table");
	/**
	 * Holds one outside listener; setting another replaces it. While it is null, sizes are still
	 * stored but not reported.
	 */
	private TableSelectionChangeListener dataChangeListener = null;
	private int rows = 0;
	private int cols = 0;
	/**
	 * Creates a new instance of TableSelectionPopPanel
	 */
	public TableSelectionPopPanel() {
		this.setBorder(new EmptyBorder(0, 3, 0, 3));
		initComponents();
	}
	public void setTableSelectionChangeListener(TableSelectionChangeListener l){
		dataChangeListener = l;
	}
	private void initComponents() {
		this.setLayout(new GridBagLayout());
		java.awt.GridBagConstraints gridBagConstraints;

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;
		this.add(lTable, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridx = 0;
		this.add(tsv,gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3,0,3,0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridx = 0;
		this.add(bInsert,gridBagConstraints);
		bInsert.addActionListener(this);

		// Updates only the label text; it leaves rows and cols alone and does not notify the
		// outside listener. A zero in either dimension shows the default text, e.g. 3 columns and
		// 0 rows.
		tsv.addTableSelectionChangeListener(new TableSelectionChangeListener(){
			public void onTableSelectionChange(int columns,int rows,Object source){
				if(columns == 0 || rows == 0)
					lTable.setText("Insert Table");
				else
					lTable.setText(rows+" X "+columns);

			}
		});
		tsv.addDataChangeListener(new DataChangeListener(){
			public void onDataChanged(Object data){
				rows = tsv.getActiveRow();
				cols = tsv.getActiveColumn();
				notifyDataChange();
			}
		});
	}
	private void notifyDataChange(){
		// Arguments go columns first, then rows, the same order as the grid's callback, so a
		// 4-row, 2-column pick is sent as (2, 4, this).
		if(dataChangeListener != null)
			dataChangeListener.onTableSelectionChange(cols,rows,this);
	}

	public TableSelectionView getTableSelectionView(){
		return tsv;
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == bInsert){
			// A null result leaves the stored size unchanged and the listener unnotified. The owner
			// is the frame above the panel, also when the popup is a window of its own.
			TableSettings settings = new InsertTableDialog((JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this)).showDialog(null);
			if(settings != null){
				rows = settings.getNumberOfRows();
				cols = settings.getNumberOfColumns();
				notifyDataChange();
			}
		}
	}
}
