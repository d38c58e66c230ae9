/*
 * A text field for whole numbers. It starts at "0", and a document filter lets in only edits that
 * leave the text empty or parseable as an int, so Integer.parseInt on a non-empty field always
 * succeeds. The range is not limited; callers clamp the value themselves.
 */
package com.veldabex.swing.components.textfields;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class IntegerTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public IntegerTextField() {
		super("0");
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
				replace(fb, offset, length, "", null);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				String old = fb.getDocument().getText(0, fb.getDocument().getLength());
				String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
				if (!result.isEmpty()) {
					try {
						Integer.parseInt(result);
					} catch (NumberFormatException e) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				fb.replace(offset, length, text, attrs);
			}
		});
	}
}
