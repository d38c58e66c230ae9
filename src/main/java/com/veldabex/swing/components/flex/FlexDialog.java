/*
 * A dialog base that fills itself through updateData, shows itself, and then returns parseData's
 * result unless it ended cancelled. Subclasses supply the input handling, the output building and
 * the validation, and any button or main panel is placed to the south or in the centre.
 */
package com.veldabex.swing.components.flex;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class FlexDialog<T,E> extends JDialog {
	/**
	 * This starts as true, so closing the window without any call to setCancelled(false) makes
	 * showDialog return null.
	 */
	protected boolean cancelled = true;

	public FlexDialog(JFrame parent,boolean modal){

		super(parent, modal);
		setLayout(new BorderLayout());

	}

	public void setButtonPanel(JPanel buttonPanel){
		if(buttonPanel!=null){
			add(buttonPanel,BorderLayout.SOUTH);
		}
	}

	public void setMainPanel(JPanel mainPanel){
		if(mainPanel!=null){
			add(mainPanel,BorderLayout.CENTER);
		}
	}

	public T showDialog(E inputE){
		cancelled = true;
		updateData(inputE);
		// For a modal dialog, setVisible(true) blocks until the dialog is hidden or disposed, so
		// cancelled is read after the user finishes; a non-modal dialog returns at once.
		setVisible(true);

		if(cancelled){
			return null;
		}
		return parseData();
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public abstract T parseData();

	public abstract void updateData(E inputE);

	public abstract boolean performDataValidation();

}
