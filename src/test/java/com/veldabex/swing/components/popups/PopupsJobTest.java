/*
 * Drop-down editors: the popup text editor takes the text settings scaled to the zoom,
 * and the table-cell variant closes when a tab or line break is typed. Needs a display (run under
 * xvfb-run).
 */
package com.veldabex.swing.components.popups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.containers.TextSettings;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class PopupsJobTest {

	@Test
	void editorAppliesScaledSettingsAndText() {
		PopupTextBoxEditor editor = new PopupTextBoxEditor();
		TextSettings ts = new TextSettings();
		ts.size = 12;
		// horizontalAlign 2 is expected to come out as StyleConstants.ALIGN_RIGHT.
		ts.horizontalAlign = 2;
		ts.bold = true;
		// A translucent blue back colour, yet the pane background is expected to stay white.
		ts.backColor = new Color(0, 0, 255, 100);

		// The zoom of 1.5 scales font size 12 to 18, which is the paragraph font size checked
		// below.
		editor.setData(ts, "hello", 1.5f);
		AttributeSet attrs = editor.getTextPane().getParagraphAttributes();
		assertEquals(18, StyleConstants.getFontSize(attrs));
		assertEquals(StyleConstants.ALIGN_RIGHT, StyleConstants.getAlignment(attrs));
		assertTrue(StyleConstants.isBold(attrs));
		assertEquals(Color.WHITE, editor.getTextPane().getBackground());
		assertEquals("hello", editor.getTextPane().getText());
	}

	@Test
	void cellEditorClosesOnTabOrLineBreak() throws Exception {
		JFrame frame = new JFrame();
		PopupTextBoxTableCellEditor editor = new PopupTextBoxTableCellEditor();
		try {
			// The frame is shown before the editor is shown in its content pane at (0, 0).
			// replaceSelection inserts "ab" at the caret as typing would.
			SwingUtilities.invokeAndWait(() -> {
				frame.setSize(200, 100);
				frame.setVisible(true);
				editor.show(frame.getContentPane(), 0, 0);
				editor.getTextPane().replaceSelection("ab");
			});
			// Plain text leaves the editor open.
			assertTrue(editor.isVisible());
			// Visibility is checked right after invokeAndWait with no waiting, so inserting a tab
			// must close the editor synchronously.
			SwingUtilities.invokeAndWait(() -> editor.getTextPane().replaceSelection("\t"));
			assertFalse(editor.isVisible());

			SwingUtilities.invokeAndWait(() -> {
				// The editor is reopened, and a line break closes it just as a tab does.
				editor.show(frame.getContentPane(), 0, 0);
				editor.getTextPane().replaceSelection("\n");
			});
			assertFalse(editor.isVisible());
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
