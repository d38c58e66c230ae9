/*
 * Text entry dialog built on FlexDialogOkCancel, with a prompt label above a scrollable text area.
 * parseData returns the area's text exactly as typed. updateData fills the area only when it is
 * given non-null text. performDataValidation accepts any input, including empty text.
 */
package com.veldabex.swing.components.dialogs.simple;

import com.veldabex.swing.components.ResizeableLabel;
import com.veldabex.swing.components.flex.FlexDialogOkCancel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Simple dialog which allows the user to enter text in a large {@link JTextArea}
 */
public class DialogImportText extends FlexDialogOkCancel<String,String> {

	/** The message box */
	private ResizeableLabel lMsg = new ResizeableLabel();
	
	/** The user information text area located inside the main panel */
	private JTextArea taText = new JTextArea();

	/**
	 * 
	 * @param owner
	 *            the given parent for this dialog
	 * @param title
	 *            the given dialog title
	 * @param msg
	 *            the given text message to display as a question/instruction to
	 *            the user
	 */
	public DialogImportText(JFrame owner, String title, String msg) {
		super(owner, true);

		// A null title or message leaves the dialog title or label text unchanged.
		if (title != null){
			this.setTitle(title);
		}
		
		if (msg != null){
			lMsg.setText(msg);
		}

		initComponent();
		pack();
		setLocationRelativeTo(this.getOwner());
		setResizable(false);

	}
	
	/**
	 * 
	 * @param b
	 *            the given text wrap property
	 */
	public void enableTextWrap(boolean b){
		// Wrapping is off by default; without it, long lines extend sideways inside the scroll
		// pane.
		taText.setLineWrap(b);
	}

	/** Initializes the dialog UI elements */
	private void initComponent() {
		// dimensions
		this.setPreferredSize(new Dimension(400, 250));
				
		//main components
		JPanel panelMain = new JPanel();
		panelMain.setLayout(new GridBagLayout());
		
		JScrollPane sTextArea = new JScrollPane(taText);
		
		//MAIN PANEL
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 10, 5, 10);
		c.gridy = 0;
		c.gridx = 0;
		panelMain.add(lMsg, c);

		// field
		c = new GridBagConstraints();
		// Only the text area carries weight and fills both directions, so it takes all the space
		// below the label.
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.insets = new Insets(0, 10, 10, 10);
		c.gridy = 1;
		c.gridx = 0;
		panelMain.add(sTextArea, c);
		
		setMainPanel(panelMain);

	}

	@Override
	public String parseData() {
		return taText.getText();
	}

	@Override
	public void updateData(String infoPacket) {
		// Null leaves the current text in place instead of clearing it.
		if (infoPacket != null){
			taText.setText(infoPacket);
		}
		
	}

	@Override
	public boolean performDataValidation() {
		// any text is accepted
		return true;
	}

}
