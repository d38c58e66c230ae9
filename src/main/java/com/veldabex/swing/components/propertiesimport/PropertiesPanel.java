/*
 * Shows key/value pairs in a sortable, read-only JTable backed by a PropertyTableModel and
 * forwards row clicks to a PropertyImportListener. Every data method delegates to the model, which
 * fires the table events that refresh the view. Because the table has a row sorter, any row index
 * taken from the table is a view index, and it is mapped through convertRowIndexToModel before the
 * model is used. The + and - buttons are public fields with tooltips only; no action listeners are
 * added to them here.
 */
package com.veldabex.swing.components.propertiesimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Properties panel
 * 
 * @param <T> Type value for properties
 */
public class PropertiesPanel<T> extends JPanel implements ActionListener, MouseListener {
    
    private HashMap<String, T> map = null;
    public final JButton bPlus = new JButton("+");
    public final JButton bMinus = new JButton("-");
    /**
     * Stays null until setPropertyImportListener is called; clicks that arrive before then are
     * ignored.
     */
    private PropertyImportListener<T> importListener = null;
    /**
     * Created in its field initializer, which runs before the constructor body, so initComponent
     * can build the table on it.
     */
    private PropertyTableModel<T> model = new PropertyTableModel<>();
    private JTable table = null;    
    
    public PropertiesPanel() {
        initComponent();
    }
	
    /**
	 * Initializing all components
	 */
	private void initComponent() {
		table = new JTable(model);
		setLayout(new GridBagLayout());
		bPlus.setToolTipText("Add new propery.");
		bMinus.setToolTipText("Remove selected property.");
		
		// bnPlus
		GridBagConstraints gbc_bnPlus = new GridBagConstraints();
		gbc_bnPlus.insets = new Insets(3, 3, 3, 3);
		gbc_bnPlus.gridy = 0;
		gbc_bnPlus.gridx = 0;
		add(bPlus, gbc_bnPlus);
		
		// bnMinus
		GridBagConstraints gbc_bnMinus = new GridBagConstraints();
		gbc_bnMinus.insets = new Insets(3, 3, 3, 3);
		gbc_bnMinus.anchor = GridBagConstraints.WEST;
		// The minus button gets spare row width and is anchored west, so it stays next to the plus
		// button instead of drifting right.
		gbc_bnMinus.weightx = 0.5;
		gbc_bnMinus.gridy = 0;
		gbc_bnMinus.gridx = 1;
		add(bMinus, gbc_bnMinus);
		
		// filler_01
		GridBagConstraints gbc_filler_01 = new GridBagConstraints();
		gbc_filler_01.insets = new Insets(3, 3, 3, 3);
		gbc_filler_01.anchor = GridBagConstraints.EAST;
		gbc_filler_01.weightx = 0.5;
		gbc_filler_01.gridy = 0;
		gbc_filler_01.gridx = 2;
	
		// filler_02
		GridBagConstraints gbc_filler_02 = new GridBagConstraints();
		gbc_filler_02.insets = new Insets(3, 3, 3, 3);
		gbc_filler_02.gridy = 0;
		gbc_filler_02.gridx = 3;
		
		// table
		JScrollPane sp_table = new JScrollPane(table);
		GridBagConstraints gbc_mapTable = new GridBagConstraints();
		gbc_mapTable.insets = new Insets(3, 3, 3, 3);
		gbc_mapTable.fill = GridBagConstraints.BOTH;
		gbc_mapTable.weighty = 1;
		gbc_mapTable.weightx = 1;
		// The table spans the four columns of the button row and takes all the extra space, so it
		// grows with the panel.
		gbc_mapTable.gridwidth = 4;
		gbc_mapTable.gridy = 1;
		gbc_mapTable.gridx = 0;
		add(sp_table, gbc_mapTable);
		
		// Header clicks sort the rows, so from here on the view and model row order can differ.
		table.setAutoCreateRowSorter(true);
		
		table.addMouseListener(this);
		table.getTableHeader().setReorderingAllowed(false);
	}
	
        /**
         * Get list of KEY/VALUE pairs.
         * 
         * @return List of KEY/VALUE pairs.
         */
	public List<Map.Entry<String,T>> getData() {
            // This is the model's own list, not a copy; changing it directly fires no table
            // events.
            return model.getData();
	}
        
        /**
         * Provide PropertyImportListener for receiving events.
         * 
         * @param importListener PropertyImportListener object.
         */
        public void setPropertyImportListener(PropertyImportListener<T> importListener) {
            this.importListener = importListener;
        }
        
        /**
         * Add new KEY/VALUE pair.
         * 
         * @param entry KEY/VALUE pair
         */
        public void addNewValue(Map.Entry<String,T> entry) {
            if(entry == null) return;
            model.add(entry);
        }
        
        /**
         * Set new list of properties and delete old ones.
         * 
         * @param data list of KEY/VALUE pairs.
         */
        public void setValues(List<Map.Entry<String,T>> data) {
            // Clears the old rows even when data is null, which leaves the table empty.
            model.removeAll();
            if(data != null) model.add(data);
        }
        
        /**
         * Get row of table model with specified key.
         * 
         * @param key specified key
         * @return row with specefied key, -1 if there's not.
         */
        public int getRowWithKey(String key) {
            // The index is a model row; with a sort applied it may differ from the row position
            // shown on screen.
            return model.getRowWithKey(key);
        }
        
        /**
         * Delete row with specefied key.
         * 
         * @param key specified key.
         */
        public void deleteRowWithKey(String key) {
            model.deleteRowWithKey(key);
        }
        
        /**
         * Modify value for specefied key.
         * 
         * @param key Key for changing value.
         * @param value new value of key.
         */
        public void modifyValue(String key, T value) {
            model.modifyValue(key, value);
        }
        
        /**
         * If datamodel contain specefied key.
         * 
         * @param key Key for checking if already exists in model.
         * @return true or false.
         */
        public boolean tableContainKey(String key) {
            return model.tableContainKey(key);
        }
        
        public void deleteSelectedRow() {
            // getSelectedRow gives the first selected view row, or -1 when nothing is selected, in
            // which case nothing is removed.
            int row = table.getSelectedRow();
            // The table may be sorted, so map the view row to the model row
            if(row != -1) model.removeRow(table.convertRowIndexToModel(row));
        }

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Notify propertyImporter about row click.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if(e.getSource() == table) {
			int row = table.getSelectedRow();
			if(row == -1) return;
			if(importListener != null) {
				// The table may be sorted, so map the view row to the model row
				int modelRow = table.convertRowIndexToModel(row);
				// Column 0 always holds the key and column 1 the value, as
				// PropertyTableModel.getValueAt returns them.
				String key = (String) model.getValueAt(modelRow, 0);
				T desc = (T) model.getValueAt(modelRow, 1);
				// The click count lets the listener tell a single click from a double click on the
				// same row.
				importListener.propertySelected(key, desc, e.getClickCount());
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}
	
}
