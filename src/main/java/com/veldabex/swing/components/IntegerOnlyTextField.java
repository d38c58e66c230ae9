/*
 * Parses the field's text as an int on every document change. The text turns red while it can't be
 * parsed, and the last valid value is kept. Changes reach the DataChangeListener through
 * sendValue, which fires only when the valid value differs from the last one sent. In trigger-only
 * mode, typing only validates; notification waits for Enter, focus loss or an explicit call. Those
 * paths also replace invalid text with the last valid value.
 */
package com.veldabex.swing.components;

import com.veldabex.swing.listeners.DataChangeListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class IntegerOnlyTextField extends JTextField implements DocumentListener, ActionListener, FocusListener {

	private Color normalColor = null;
	
	private boolean allowNegative = true;
	private boolean activeOnlyOnTrigger = false;
	/**
	 * Package-private; true while the current text fails validation.
	 */
	boolean invalid = false;
	/**
	 * Last successfully parsed value; invalid input leaves it unchanged.
	 */
	private int lastValue = 0;
	/**
	 * Last value delivered to the listener. It starts at 0, so a value of 0 is never reported
	 * until some other value has been sent.
	 */
	private int sendValue = 0;
	private DataChangeListener listener = null;

	public IntegerOnlyTextField() {
		initComponent();
		
		getDocument().addDocumentListener(this);
		addActionListener(this);
		addFocusListener(this);
	}

	public IntegerOnlyTextField(boolean allowNegative) {
		this.allowNegative = allowNegative;
		initComponent();
		
		getDocument().addDocumentListener(this);
		addActionListener(this);
		addFocusListener(this);
	}
	
	private void initComponent() {
		normalColor = getForeground();
	}
	
	public void setDataChangeListener(DataChangeListener listener) {
		this.listener = listener;
	}
	
	public void setAllowNegative(boolean allowNegative) {
		this.allowNegative = allowNegative;
	}
	
	public void setActiveOnlyOnTrigger(boolean activeOnlyOnTrigger) {
		this.activeOnlyOnTrigger = activeOnlyOnTrigger;
	}
	
	public int getValue() {
		return lastValue;
	}
	
	private void update() {
		String s = getText();
		boolean changed = false;
		
		if (s == null) return;
		// Empty text changes neither validity nor value, so clearing the field keeps the old value
		// and its colour.
		if (s.isEmpty()) return;
		
		Integer i = null;
		// With negatives disallowed, a leading minus skips parsing entirely, so "-5" is treated as
		// unparsable and turns the text red.
		if (allowNegative || s.charAt(0) != '-') {
			try {
				i = Integer.valueOf(s);
			} catch(NumberFormatException e) {
			}
		}

		if (i == null) {
			if (!invalid) {
				invalid = true;
				changed = true;
			}
		} else if (!allowNegative && i < 0) {
			if (!invalid) {
				invalid = true;
				changed = true;
			}
		} else {
			if (invalid) {
				invalid = false;
				changed = true;
			}
			lastValue = i;
		}
		
		// The colour changes only on a switch between valid and invalid, not on every keystroke.
		if (changed) {
			if (invalid) {
				setForeground(Color.RED);
			} else {
				setForeground(normalColor);
			}
		}
	}

	private void sendValue() {
		if (sendValue != lastValue) {
			if (listener != null) {
				listener.onDataChanged(this);
				// The sent value moves forward only when a listener exists, so a change made
				// before a listener is set is still reported later.
				sendValue = lastValue;
			}
		}
	}
	
	public void forceCheckForUpdates() {
		sendValue();
	}
	
	public void clearSendBuffer() {
		// Marks the current value as already delivered, so the next notification fires only for a
		// later change.
		sendValue = lastValue;
	}
	
	public void setTextAndNotify(String text) {
		setText(text);
		update();
		if (invalid) {
			// setText fires document events that re-run update on the restored text, which clears
			// the invalid flag and the red colour before sendValue runs.
			setText(""+lastValue);
		}
		sendValue();
	}
	
	@Override
	public void insertUpdate(DocumentEvent e) {
		update();
		if (!activeOnlyOnTrigger) {
			sendValue();
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		update();
		if (!activeOnlyOnTrigger) {
			sendValue();
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		update();
		if (!activeOnlyOnTrigger) {
			sendValue();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (invalid) {
			setText(""+lastValue);
		}
		sendValue();
	}

	@Override
	public void focusGained(FocusEvent e) {
		
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (invalid) {
			// Leaving the field with invalid text restores the last valid value, so the field
			// never stays red after focus moves on.
			setText(""+lastValue);
		}
		sendValue();
	}
}
