/*
 * Modal dialog that applies a NetworkConfigurationsXDO through ProxyHelper and reports each step
 * as a line of text. showDialog starts the test on a new background thread before the blocking
 * setVisible call. appendLine moves document writes onto the event dispatch thread when that
 * worker calls it. The test sets process-wide http and https proxy system properties, and this
 * dialog does not restore them when it closes.
 */
package com.veldabex.net;

import com.veldabex.utils.RequestManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class NetworkTestDialog extends JDialog implements ActionListener {

	private JTextPane tpMessage = new JTextPane();
	private JButton bClose = new JButton("Close");
	
	/**
	 * Taken from tpMessage in initComponents; appendLine relies on it being set first.
	 */
	private Document doc = null;

	public NetworkTestDialog(JFrame frame) {
		super(frame, true);
		this.setTitle("Test Network Settings");
		initComponents();
		pack();
		setLocationRelativeTo(getOwner());
		setResizable(false);
	}
	
	private void initComponents() {
		setPreferredSize(new Dimension(300, 500));
		this.getContentPane().setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mainPanel.setLayout(new BorderLayout());
		
		JScrollPane sp = new JScrollPane(tpMessage);
		tpMessage.setEditable(false);
		doc = tpMessage.getDocument();
		
		JPanel buttonPanel = new JPanel();
		((FlowLayout)buttonPanel.getLayout()).setAlignment(FlowLayout.TRAILING);
		
		buttonPanel.add(bClose);
		
		mainPanel.add(sp, BorderLayout.CENTER);
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		bClose.addActionListener(this);
	}
	
	private void appendLine(String line) {
		// Off the event thread the insert is queued with invokeLater and the method returns at
		// once, so lines from the worker keep their call order but appear after a delay.
		if(!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					try {
						doc.insertString(doc.getLength(), line + "\n", null);
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
				}
			});
			return;
		}
		
		try {
			doc.insertString(doc.getLength(), line + "\n", null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	private void startTest(NetworkConfigurationsXDO conf) {
		// Clearing first means the host and port shown below come only from this run; a mode that
		// sets nothing prints them as null.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		
		if(conf == null) {
			this.appendLine("No network settings found.");
		}else {
			
			if(conf.getType().toLowerCase().equals("direct")) {
				this.appendLine("Use direct connection...");
			}else if(conf.getType().toLowerCase().equals("proxy")) {
				this.appendLine("Use proxy server...");
			}else if(conf.getType().toLowerCase().equals("path")) {
				this.appendLine("Use configuration script...");
			}else {
				this.appendLine("Auto detect proxy...");
			}
			
			ProxyHelper helper = new ProxyHelper();
			helper.initialiseWithConfig(conf);
			// Only direct mode skips this, so for example an auto run that finds no proxy prints
			// "Address: null".
			if(!conf.getType().toLowerCase().equals("direct")) {
				this.appendLine("Address: " + System.getProperty("https.proxyHost"));
				this.appendLine("Port: " + System.getProperty("https.proxyPort"));
			}
			
			this.appendLine("Testing internet access...");
			// Runs on the worker thread, so a slow check leaves the dialog responsive.
			boolean valid = RequestManager.getInstance().netIsAvailable();
			
			if(valid) {
				appendLine("Success.");
			}else {
				appendLine("Failed.");
			}
		}
	}
	
	public void showDialog(final NetworkConfigurationsXDO conf) {
		new Thread() {
			@Override
			public void run() {
				startTest(conf);
			}
		}.start();
		// setVisible blocks on a modal dialog, which is why the worker thread is started before
		// it.
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if(evt.getSource() == bClose) {
			dispose();
		}
	}
}
