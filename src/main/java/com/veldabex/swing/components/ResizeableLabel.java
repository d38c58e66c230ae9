/*
 * A read-only, transparent, non-focusable text area used as a label that wraps at word boundaries
 * to its width. With no highlighter, text selection isn't shown.
 */
package com.veldabex.swing.components;

import javax.swing.JTextArea;

public class ResizeableLabel extends JTextArea {

	private static final long serialVersionUID = 1L;
	
	public ResizeableLabel() {
		initComponent();
	}
	
	public ResizeableLabel(String text) {
		super(text);
		initComponent();
	}
	
	private void initComponent() {
		setEditable(false);
		setOpaque(false);
		setWrapStyleWord(true);
		setLineWrap(true);
		setHighlighter(null);
		setFocusable(false);
	}
}
