/*
 * Deferred task queued by handleText: it trims the edited cell to its first line, stops editing,
 * and passes the second line to the overflow listener.
 */
package com.veldabex.swing.components.tablecell;

class OverflowUpdate implements Runnable {

    final String text;
    final String[] parts;
    final int row;
    final TAButtonComboRenderer renderer;

    OverflowUpdate(TAButtonComboRenderer renderer, String text, String[] parts, int row){
        this.renderer = renderer;
        this.text = text;
        this.parts = parts;
        this.row = row;
    }

    public void run() {
        // A one-character text here is the lone line break, and a text of only line breaks leaves
        // parts empty too, so the saved pre-edit text is restored instead.
        if (text.length() == 1 || parts.length == 0){
            renderer.tvEdit.setText(renderer.bufferedString);
        } else {
            renderer.tvEdit.setText(parts[0]);
        }
        // Editing stops only after the text is set, so the trimmed content is what gets committed.
        TAButtonComboRenderer.stopEditing(renderer);
        if (parts.length > 1 && renderer.listener != null){
            // Only parts[1] is passed on; for "a\nb\nc" the listener receives "b" and "c" is
            // dropped.
            renderer.listener.onTableCellOverflow(parts[1], row, renderer.table);
        }
    }
}
