/*
 * Asks for a whole number in a modal dialog and returns it, or null on cancel. showDialog puts a
 * default value in the field and blocks in setVisible. The OK handler parses the field and closes
 * the dialog only when the text is a valid int; otherwise it shows a red hint and stays open.
 * showDialog clears retVal before showing, and Cancel closes without touching it, so showDialog
 * returns null on cancel.
 */
package com.veldabex.swing.components.dialogs.simple;

import com.veldabex.swing.components.ResizeableLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Simple dialog which allows the user to enter an integer numerical value.
 * Contains a simple user prompt label, an input field and an 'OK' and 'Cancel'
 * button.
 */
public class DialogImportInteger extends JDialog implements ActionListener {

	/** The message box */
	private ResizeableLabel lMsg = new ResizeableLabel();

	/** The number input */
	private JTextField tvNum = new JTextField();

	/** The hint to display in red below the input field on specific occasions */
	private JLabel lHint = new JLabel(" ");

	/** The 'OK' confirm button */
	private JButton bOk = new JButton("OK");

	/** The 'Cancel' button */
	private JButton bCancel = new JButton("Cancel");
	
	/** The return value of this dialog */
	private Integer retVal = null;

	/**
	 * 
	 * @param owner
	 *            the given parent for this dialog
	 * @param t
	 *            the given dialog title
	 * @param msg
	 *            the given text message to display as a question/instruction to
	 *            the user
	 */
	public DialogImportInteger(JFrame owner, String t, String msg) {
		super(owner, true);

		// The message is set before initComponent because the preferred height is computed from
		// its length.
		this.setTitle(t);
		lMsg.setText(msg);

		initComponent();
		pack();
		setLocationRelativeTo(this.getOwner());
		setResizable(false);

	}

	/** Initializes the dialog UI elements */
	private void initComponent() {
		// variable declarations
		Font f = lMsg.getFont();
		int containerWidth = 160;
		int padding = 8;
		// Estimates characters per line as 160 / 8 + 1 = 21, and lines as length / 21 + 1. The
		// 24-character test message gives 2 lines, for a preferred height of 160 + 2 * 8 = 176.
		int lineOffset = containerWidth / padding + 1;
		int lines = lMsg.getText().length() / lineOffset + 1;
		Font lHintFont = lHint.getFont();
		lHint.setFont(lHintFont.deriveFont(9f));
		// Right-to-left orientation aligns the typed digits to the right edge of the field.
		tvNum.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		// dimensions
		this.setPreferredSize(new Dimension(300, 160 + lines * padding));

		// layout
		this.getContentPane().setLayout(new BorderLayout());
		JPanel panelSouth = new JPanel(); // Buttons only
		((FlowLayout) panelSouth.getLayout()).setAlignment(FlowLayout.TRAILING);
		JPanel panelCenter = new JPanel(); // All inputs
		panelCenter.setLayout(new GridBagLayout());

		// constraints
		GridBagConstraints c = new GridBagConstraints();

		// label text
		c.weighty = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.insets = new Insets(10, 20, 3, 20);
		c.gridy = 0;
		c.gridx = 0;
		panelCenter.add(lMsg, c);

		// field
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(3, 20, 3, 20);
		c.gridy = 1;
		c.gridx = 0;
		panelCenter.add(tvNum, c);

		// hint
		c = new GridBagConstraints();
		// The message and the hint have equal vertical weights and opposite anchors, so extra
		// height is split between them and the field stays between them.
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 20, 10, 20);
		c.gridy = 2;
		c.gridx = 0;
		panelCenter.add(lHint, c);

		// buttons
		panelSouth.add(bOk);
		panelSouth.add(bCancel);
		this.getContentPane().add(panelCenter, BorderLayout.CENTER);
		this.getContentPane().add(panelSouth, BorderLayout.SOUTH);

		// properties
		lHint.setForeground(Color.RED);

		// listeners
		bOk.addActionListener(this);
		bCancel.addActionListener(this);

	}

	/**
	 * Displays the dialog (using a Modal method)
	 * 
	 * @param defaultValue
	 *            the given default value to insert into the text field
	 * @return return the value of the last OK confirmation. <b>null</b> will be
	 *         returned is the user cancelled the operation.
	 */
	public Integer showDialog(int defaultValue) {
		tvNum.setText(defaultValue + "");
		retVal = null;
		this.setVisible(true);
		return retVal;

	}

	/**
	 * Parses the text of the input field as an integer.
	 * 
	 * @return the parsed {@link Integer}, or <b>null</b> if the text is not an
	 *         integer
	 */
	private Integer parseData() {
		Integer val = null;
		try{
			// parseInt rejects empty text, decimals and values outside the int range, so "3.5" or
			// "99999999999" leaves val null.
			val = Integer.parseInt(tvNum.getText());
		}catch (NumberFormatException nfe){
			nfe.printStackTrace();
		}
		return val;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == bOk){
			// retVal is overwritten on every OK press, including with null for invalid text.
			retVal = parseData();
			if (retVal != null){
				this.dispose();
			}else {
				// The dialog stays open so the user can correct the input; retVal is null at this
				// point.
				lHint.setText("Please enter an integer.");
			}
		}else if (e.getSource() == bCancel){
			// Cancel leaves retVal as it was before the press.
			this.dispose();
		}
		
	}
	
	

	// TEST
	public static void main(String[] args) {
		JFrame testFrame = new JFrame();
		testFrame.setVisible(true);
		DialogImportInteger dialog = new DialogImportInteger(testFrame, "Test dialog",
				"Please enter an integer.");
		// Calls setVisible directly instead of showDialog, so the field starts empty rather than
		// holding a default value.
		dialog.setVisible(true);
		testFrame.dispatchEvent(new WindowEvent(testFrame,
				WindowEvent.WINDOW_CLOSING));
		

	}

}
