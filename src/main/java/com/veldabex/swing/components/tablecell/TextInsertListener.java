/*
 * Forwards only insertions to TAButtonComboRenderer.handleText, so typing or pasting a line break
 * starts the overflow split, while deletions and attribute changes are ignored.
 */
package com.veldabex.swing.components.tablecell;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextInsertListener implements DocumentListener {

    final TAButtonComboRenderer renderer;

    TextInsertListener(final TAButtonComboRenderer renderer) {
        this.renderer = renderer;
    }

    public void insertUpdate(final DocumentEvent e) {
        renderer.handleText(e);
    }

    public void removeUpdate(DocumentEvent e) { }
    public void changedUpdate(DocumentEvent e) { }
}
