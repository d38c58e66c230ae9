/*
 * Modal dialog that edits a NetworkConfigurationsXDO through four mutually exclusive radio buttons
 * and their text fields. updateData loads a copy of the incoming object into conf and selects a
 * button with doClick, so actionPerformed enables only the fields of the chosen mode. parseData
 * writes the widgets back into that same conf and returns it, and performDataValidation gates the
 * OK path. The Test Settings button runs parseData and opens NetworkTestDialog with the result, so
 * testing also updates conf.
 */
package com.veldabex.net;

import com.onemileup.common.xdo.BaseXDO;
import com.onemileup.common.xdo.InvalidXDO;
import com.veldabex.swing.components.IntegerOnlyTextField;
import com.veldabex.swing.components.flex.FlexDialogOkCancel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class NetworkSettingsDialog extends FlexDialogOkCancel<NetworkConfigurationsXDO, NetworkConfigurationsXDO> implements ActionListener {
	
	private JRadioButton rbProxy = new JRadioButton("Use proxy server");
	private JRadioButton rbDirect = new JRadioButton("Direct connection");
	private JRadioButton rbAuto = new JRadioButton("Auto detect proxy settings");
	private JRadioButton rbPath = new JRadioButton("Use automatic proxy configuration script");
	
	private JLabel lAddress = new JLabel("Address:");
	private JLabel lPort = new JLabel("Port:");
	
	private JLabel lPath = new JLabel("Script location:");
	
	private JTextField tvPath = new JTextField();
	
	private JTextField tvAddress = new JTextField();
	private IntegerOnlyTextField tvPort = new IntegerOnlyTextField();
	
	private JButton bTestSettings = new JButton("Test Settings");
	
	private ButtonGroup bg = new ButtonGroup();
	/**
	 * Kept so the test dialog and the warning message have an owner window.
	 */
	private JFrame frame = null;
	
	/**
	 * Working copy prepared by updateData; parseData mutates and returns it, so it must be
	 * non-null before parseData runs.
	 */
	private NetworkConfigurationsXDO conf = null;

	public NetworkSettingsDialog(JFrame frame) {
		super(frame, true);
		this.frame = frame;
		this.setTitle("Network Settings");
		initComponents();
		pack();
		setLocationRelativeTo(getOwner());
		setResizable(false);
	}
	
	private void initComponents() {
		// Set before the constructor calls pack, so this size decides the dialog's fixed size.
		setPreferredSize(new Dimension(320, 270));
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		tvPort.setAllowNegative(false);
		
		// Grouping makes the four modes exclusive, and the selected button is what parseData maps
		// to a type string.
		bg.add(rbProxy);
		bg.add(rbDirect);
		bg.add(rbAuto);
		bg.add(rbPath);
		
		tvAddress.setColumns(30);
		tvPort.setColumns(5);
		
		JPanel proxyPanel = new JPanel();
		proxyPanel.setLayout(new GridBagLayout());
		
		/*---------------------------------------- proxyPanel ----------------------------------------*/
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		proxyPanel.add(lAddress, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.75;
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		proxyPanel.add(tvAddress, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		proxyPanel.add(lPort, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.25;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		proxyPanel.add(tvPort, gridBagConstraints);
		
		/*---------------------------------------- MainPanel ----------------------------------------*/
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		// Rows are 0 auto, 1 proxy, 2 address and port panel, 3 script, 4 script path panel, 5
		// direct and 6 test button; rbDirect is added before rbPath here but sits below it because
		// of gridy.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;
		mainPanel.add(rbAuto, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 0, 3);
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridx = 0;
		mainPanel.add(rbProxy, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 3, 3);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		mainPanel.add(proxyPanel, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridx = 0;
		mainPanel.add(rbDirect, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridx = 0;
		mainPanel.add(rbPath, gridBagConstraints);
		
		/*---------------------------------------- PathPanel ----------------------------------------*/
		
		JPanel pathPanel = new JPanel();
		pathPanel.setLayout(new GridBagLayout());
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		pathPanel.add(lPath, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1;
		pathPanel.add(tvPath, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 3, 3, 3);
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridx = 0;
		mainPanel.add(pathPanel, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridx = 0;
		mainPanel.add(bTestSettings, gridBagConstraints);
		
		setMainPanel(mainPanel);
		
		rbProxy.addActionListener(this);
		rbDirect.addActionListener(this);
		rbAuto.addActionListener(this);
		rbPath.addActionListener(this);
		bTestSettings.addActionListener(this);
	}
	
	/**
	 * Matches conf's type case-insensitively, and any unrecognised type, for example "PAC", falls
	 * back to auto. doClick fires actionPerformed, so field enabling follows the chosen mode; all
	 * three fields are then filled whatever the mode.
	 */
	private void updatePanel(NetworkConfigurationsXDO conf) {
		if(conf == null) {
			return;
		}
		
		String type = conf.getType();
		
		if(type.toLowerCase().equals("proxy")) {
			rbProxy.doClick();
		}else if(type.toLowerCase().equals("direct")) {
			rbDirect.doClick();
		}else if(type.toLowerCase().equals("path")) {
			rbPath.doClick();
		}else {
			rbAuto.doClick();
		}
		
		tvAddress.setText(conf.getHttpsAddress());
		// The port must be non-null here; an XDO built by its constructor holds 0, which shows as
		// "0".
		tvPort.setText(conf.getHttpsPort().toString());
		tvPath.setText(conf.getAutoPath());
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Testing goes through parseData, so conf takes the current widget values before the test
		// dialog opens; that dialog is modal and this call blocks until it closes.
		if(evt.getSource() == bTestSettings) {
			NetworkConfigurationsXDO conf = parseData();
			NetworkTestDialog dialog = new NetworkTestDialog(frame);
			dialog.showDialog(conf);
		}else {
			// Every radio click re-derives enabling from the selection: address and port are
			// editable only in proxy mode and the script location only in path mode, while auto
			// and direct disable both groups.
			lAddress.setEnabled(rbProxy.isSelected());
			lPort.setEnabled(rbProxy.isSelected());
			tvAddress.setEnabled(rbProxy.isSelected());
			tvPort.setEnabled(rbProxy.isSelected());
			
			lPath.setEnabled(rbPath.isSelected());
			tvPath.setEnabled(rbPath.isSelected());
		}
	}

	/**
	 * Copies the incoming object by writing it to XML and parsing it back, so edits never touch
	 * the caller's instance. If parsing fails or yields another type, conf keeps its previous
	 * value.
	 */
	@Override
	public void updateData(NetworkConfigurationsXDO dataObject) {
		if(dataObject != null) {
			BaseXDO bXDO = null;
			try {
				bXDO = BaseXDO.initFromXML(dataObject.toXML());
			} catch (InvalidXDO e) {
				e.printStackTrace();
			}
			
			if(bXDO instanceof NetworkConfigurationsXDO) {
				conf = (NetworkConfigurationsXDO)bXDO;
			}
		}
		
		// setSelected fires no action event, so the fields keep their initial enabled state; the
		// fresh XDO gives parseData an object to write into.
		if(conf == null) {
			rbAuto.setSelected(true);
			conf = new NetworkConfigurationsXDO();
		}else {
			updatePanel(conf);
		}
	}

	@Override
	public NetworkConfigurationsXDO parseData() {
		// If no button is selected, no branch runs and conf keeps its previous type.
		if(rbAuto.isSelected()) {
			conf.setType("auto");
		}else if(rbProxy.isSelected()) {
			conf.setType("proxy");
		}else if(rbDirect.isSelected()) {
			conf.setType("direct");
		}else if(rbPath.isSelected()) {
			conf.setType("path");
		}
		
		// All three fields are copied whatever the mode, so values typed for other modes persist
		// in the returned object.
		conf.setHttpsAddress(tvAddress.getText());
		conf.setHttpsPort(tvPort.getValue());
		conf.setAutoPath(tvPath.getText());
		return conf;
	}

	@Override
	public boolean performDataValidation() {
		// Only proxy mode is checked, and an address made only of whitespace counts as empty; path
		// mode with an empty script location passes.
		if(rbProxy.isSelected() && tvAddress.getText().isBlank()) {
			JOptionPane.showMessageDialog(frame, "Address is empty.", "error", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
}
