/*
 * A JTextField that can show a grey hint while it is empty. The hint is only painted, it is
 * never part of the field's text, so an empty field still reads as "".
 */
package com.veldabex.swing.components;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class SSTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	private String textHint = null;

	public void setTextHint(String textHint) {
		this.textHint = textHint;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (textHint == null || getText().length() > 0) return;

		Insets insets = getInsets();
		g.setColor(UIManager.getColor("textInactiveText"));
		g.setFont(getFont());
		g.drawString(textHint, insets.left, (getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
	}
}
