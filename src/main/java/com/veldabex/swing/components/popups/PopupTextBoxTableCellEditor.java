/*
 * Extends the popup text editor so that typing or pasting a tab or line break hides the popup,
 * ending the edit. Only insertions are checked; removals and attribute changes are ignored.
 */
package com.veldabex.swing.components.popups;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class PopupTextBoxTableCellEditor extends PopupTextBoxEditor {

    public PopupTextBoxTableCellEditor() {
        textPane.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                try {
                    // Only the inserted span is read, so a paste containing a tab or newline
                    // anywhere also closes the editor; the inserted characters stay in the
                    // document.
                    String str = de.getDocument().getText(de.getOffset(), de.getLength());
                    if (str.contains("\t")) {//tab inserted - close editor
                        // Hiding the popup is the only action taken; whoever shows the editor must
                        // read the text afterwards.
                        PopupTextBoxTableCellEditor.this.setVisible(false);
                    }
                    if (str.contains("\n") || str.contains("\r")) {//line break inserted, close editor
                        PopupTextBoxTableCellEditor.this.setVisible(false);
                    }

                } catch (BadLocationException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
            }

        });
    }
}
