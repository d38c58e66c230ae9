/*
 * Modal dialog that asks for a property name and a description and returns them as one key/value
 * entry. showDialog can pre-fill both fields, then blocks in setVisible until a button handler
 * disposes the dialog. The OK handler sets the approve flag before disposing. After the block
 * ends, showDialog reads that flag to decide between returning an entry and returning null.
 */
package com.veldabex.swing.components.propertiesimport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Simple dialog for entering a property name and description.
 */
public class ImporterPropertyString extends JDialog 
        implements ActionListener {

    private JLabel lName = new JLabel("Name:");
    private JTextField tvName = new JTextField();
    private JLabel lDesc = new JLabel("Description");
    private JTextPane taDesc = new JTextPane();
    private JButton bOk = new JButton("OK");
    private JButton bCancel = new JButton("Cancel");
    /**
     * Set only by the OK button; Cancel or closing the window leaves it false.
     */
    private boolean approve = false;
	
    /**
     * Creates new dialog.
     * @param parent parrent object
     */
    public ImporterPropertyString(JFrame parent) {
        // The true argument makes the dialog modal, which is what lets showDialog wait for the
        // user.
        super(parent, true);
        setTitle("Add property to project");
        initComponent();
        // pack runs before setLocationRelativeTo so the dialog already has its final size when it
        // is centered on the owner.
        pack();
        setLocationRelativeTo(getOwner());
        setResizable(false);
    }

	/**
	 * Init all components.
	 */
	private void initComponent() {
		// pack gives the dialog this preferred size, and setResizable(false) later keeps it.
		this.setPreferredSize(new Dimension(400, 200));
		getContentPane().setLayout(new GridBagLayout());
		
		// lName
		GridBagConstraints gbc_lName = new GridBagConstraints();
		gbc_lName.insets = new Insets(3, 3, 3, 3);
		gbc_lName.gridy = 0;
		gbc_lName.gridx = 0;
		getContentPane().add(lName, gbc_lName);
		
		// tvName
		GridBagConstraints gbc_tvName = new GridBagConstraints();
		gbc_tvName.insets = new Insets(3, 3, 3, 3);
		gbc_tvName.fill = GridBagConstraints.HORIZONTAL;
		gbc_tvName.gridy = 0;
		gbc_tvName.gridx = 1;
		getContentPane().add(tvName, gbc_tvName);
		
		// lDesc
		GridBagConstraints gbc_lDesc = new GridBagConstraints();
		gbc_lDesc.insets = new Insets(3, 3, 3, 3);
		gbc_lDesc.anchor = GridBagConstraints.WEST;
		gbc_lDesc.gridwidth = 2;
		gbc_lDesc.gridy = 1;
		gbc_lDesc.gridx = 0;
		getContentPane().add(lDesc, gbc_lDesc);
		
		// taDesc
		GridBagConstraints gbc_taDesc = new GridBagConstraints();
		gbc_taDesc.insets = new Insets(3, 3, 3, 3);
		// Only the description pane has weights, so it takes all the extra width and height of the
		// dialog.
		gbc_taDesc.weighty = 1;
		gbc_taDesc.weightx = 1;
		gbc_taDesc.gridwidth = 2;
		gbc_taDesc.fill = GridBagConstraints.BOTH;
		gbc_taDesc.gridy = 2;
		gbc_taDesc.gridx = 0;
		getContentPane().add(taDesc, gbc_taDesc);
		
		// panel
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.RIGHT);
		
		panel.add(bOk);
		panel.add(bCancel);
		
		// gridy stays RELATIVE, which places the button panel just below the component added
		// before it, the description pane.
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel.gridwidth = 2;
		gbc_panel.gridx = 0;
		getContentPane().add(panel, gbc_panel);
		
		// Add listeners to buttons
		bOk.addActionListener(this);
		bCancel.addActionListener(this);
	}
	
	/**
     * Show dialog for importing properties.
     * 
     * @param defaultValue Key/description values
     * @return Key/descpription values provided by user.
     */
    public Map.Entry<String,String> showDialog(Map.Entry<String,String> defaultValue) {
        if(defaultValue != null) {
                tvName.setText(defaultValue.getKey());
                taDesc.setText(defaultValue.getValue());
        }
        // Blocks here until OK or Cancel calls dispose or the window is closed.
        setVisible(true);
        if(!approve) return null;
        String key = tvName.getText();
        String value = taDesc.getText();
        if(key == null || value == null) return null;
        // SimpleEntry supports setValue, so the entry can later be changed through
        // PropertyTableModel.modifyValue.
        return new AbstractMap.SimpleEntry<>(key, value);
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == bOk) {
			approve = true;
			dispose();
		} else if(e.getSource() == bCancel) {
			dispose();
		}
	}
}
