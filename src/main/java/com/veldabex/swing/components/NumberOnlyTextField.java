/*
 * The float version of the validating text field. It parses with Float.valueOf on each document
 * change, so forms such as "1e3", "2.5f" or text with surrounding spaces count as valid. The text
 * turns red while it can't be parsed, and the last valid value is kept. The listener is notified
 * only when the value differs exactly from the last one sent. The trigger-only mode and the
 * restore-on-Enter and restore-on-focus-loss behaviour are the same as in the integer version.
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

public class NumberOnlyTextField extends JTextField implements DocumentListener, ActionListener, FocusListener {

	private Color normalColor = null;
	
	private boolean allowNegative = true;
	private boolean activeOnlyOnTrigger = false;
	/**
	 * Package-private; true while the current text fails validation.
	 */
	boolean invalid = false;
	private float lastValue = 0f;
	/**
	 * Last value delivered to the listener. It starts at 0f, so 0 is never reported first.
	 */
	private float sendValue = 0f;
	private DataChangeListener listener = null;

	public NumberOnlyTextField() {
		initComponent();
		
		getDocument().addDocumentListener(this);
		addActionListener(this);
		addFocusListener(this);
	}

	public NumberOnlyTextField(boolean allowNegative) {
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
	
	public float getValue() {
		return lastValue;
	}
	
	private void update() {
		String s = getText();
		boolean changed = false;
		
		if (s == null) return;
		// Empty text leaves both the value and the validity unchanged.
		if (s.isEmpty()) return;
		
		Float i = null;
		// A leading minus skips parsing when negatives are disallowed, so such text is always
		// marked invalid.
		if (allowNegative || s.charAt(0) != '-') {
			try {
				i = Float.valueOf(s);
			} catch(NumberFormatException e) {
			}
		}

		if (i == null) {
			if (!invalid) {
				invalid = true;
				changed = true;
			}
		} else if (i.isNaN() || (!allowNegative && i < 0)) {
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
		
		if (changed) {
			if (invalid) {
				setForeground(Color.RED);
			} else {
				setForeground(normalColor);
			}
		}
	}

	private void sendValue() {
		// Exact float comparison: 1.0 and 1.00 parse equal and send nothing, while any tiny
		// difference does notify.
		if (sendValue != lastValue) {
			if (listener != null) {
				listener.onDataChanged(this);
				sendValue = lastValue;
			}
		}
	}
	
	public void clearSendBuffer() {
		// Treats the current value as already delivered, so no notification follows until it
		// changes again.
		sendValue = lastValue;
	}
	
	public void forceCheckForUpdates() {
		sendValue();
	}
	
	public void forceUpdateValue() {
		// Re-parses the current text and updates the colour without notifying the listener.
		update();
	}
	
	public void setTextAndNotify(String text) {
		setText(text);
		update();
		if (invalid) {
			// The restored text is float-formatted, so a last value of 3 is shown as "3.0". The
			// resulting document events clear the invalid state before sendValue runs.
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
			// Leaving the field with invalid text restores the last valid value before notifying.
			setText(""+lastValue);
		}
		sendValue();
	}
}
