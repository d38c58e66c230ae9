/*
 * A Swing document filter whose insert, replace and remove hooks all return without calling the
 * filter bypass, so no edit made through them reaches the underlying document.
 */
package com.veldabex.swing.components.documents;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class NumberDocument extends DocumentFilter {
	@Override
	public void replace(FilterBypass fb, int offset, int length, String text,
			AttributeSet attrs) throws BadLocationException {
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
	}	


	@Override
	public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {                
	}
}
