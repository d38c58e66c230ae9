/*
 * Adds trailing-aligned OK and Cancel buttons to FlexDialog. OK closes the dialog, marked not
 * cancelled, only when performDataValidation passes, while Cancel always closes it as cancelled.
 */
package com.veldabex.swing.components.flex;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class FlexDialogOkCancel<T,E> extends FlexDialog<T,E>{
	protected JButton bOk = new JButton("OK");
	protected JButton bCancel = new JButton("Cancel");

	public FlexDialogOkCancel(JFrame parent,boolean modal){
		super(parent, modal);		
		JPanel buttonPanel = new JPanel();		
		((FlowLayout)buttonPanel.getLayout()).setAlignment(FlowLayout.TRAILING);		
		buttonPanel.add(bOk);		
		buttonPanel.add(bCancel);		
		setButtonPanel(buttonPanel);		
		// Pressing Enter in the dialog triggers OK, which still goes through validation.
		getRootPane().setDefaultButton(bOk);		
		
		bOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {				
				// When validation fails, the dialog stays open and cancelled keeps its previous
				// value.
				if(performDataValidation()){					
					setCancelled(false);
					dispose();
				}
			}
		});		
		bCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setCancelled(true);
				dispose();
			}
		});
	}
	
	/**
	 * This follows the same path as clicking OK, for callers that confirm in code.
	 */
	public void pressOk(){
		if(performDataValidation()){					
			setCancelled(false);
			dispose();
		}		
	}
	
	public JButton getCancelButton(){
		return bCancel;
	}
	
	public JButton getOkButton(){
		return bOk;		
	}
}
