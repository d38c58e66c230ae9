/*
 * Single-column text editor and renderer for a JTable that moves down the column on Enter. The
 * constructor installs the instance as both renderer and editor of the given column. While a cell
 * is being edited, a document listener copies the field text into editorValue on every change, so
 * getCellEditorValue returns the latest text. Enter commits that value and then opens the next row
 * of the same column for editing.
 */
package com.veldabex.swing.components.tablecell;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class AutoTextCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener, java.awt.event.MouseListener,
        DocumentListener {

    private JTable table;
    /**
     * Rendering uses its own field, so painting other cells never touches the text being edited.
     */
    private JTextField tvEditRen = new JTextField();
    private JTextField tvEdit = new JTextField();

    private Object editorValue = null;

    private int column = 0;

    public AutoTextCellRenderer(JTable table, int column){
        this.table = table;

        TableColumnModel cm = this.table.getColumnModel();
        tvEdit.addMouseListener(this);

        // Installation happens here, so constructing the object is enough to take over the column.
        cm.getColumn(column).setCellRenderer(this);
        cm.getColumn(column).setCellEditor(this);

        this.column = column;

        tvEdit.addActionListener(this);

        tvEdit.getDocument().addDocumentListener(this);
    }

    private void updateValue(){
        editorValue = tvEdit.getText();
    }

    public Object getCellEditorValue(){
        return editorValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // An empty cell (null value) starts as empty text.
        tvEdit.setText(value == null ? "" : value.toString());
        editorValue = tvEdit.getText();
        // With the whole text selected, typing replaces the old value at once.
        tvEdit.selectAll();
        return tvEdit;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        tvEditRen.setText(value == null ? "" : value.toString());
        return tvEditRen;
    }

    public void actionPerformed(ActionEvent ae) { // Enter pressed
        updateValue();
        // The row is read before fireEditingStopped, because the table clears its editing row once
        // the editor is removed.
        int row = table.getEditingRow();
        fireEditingStopped();

        // For 5 rows (0 to 4), Enter on row 3 moves editing to row 4; Enter on row 4 only commits.
        if (row < (table.getRowCount() - 1) ){
            table.changeSelection((row + 1), this.column, false, false);
            table.editCellAt((row +1), this.column);
            // Focus goes to the new editor, so typing continues without a click.
            table.getEditorComponent().requestFocus();
        }
    }

    public void mouseClicked(MouseEvent mouseEvent) { }

    /**
     * If nothing is selected and the caret sits at the end, the whole text is selected, so a click
     * into the cell keeps the replace-on-type behaviour.
     */
    public void mousePressed(MouseEvent mouseEvent) {
        String selectedText = tvEdit.getSelectedText();
        if (selectedText == null || selectedText.isEmpty()){
            int txtLength = tvEdit.getText().length();
            if (tvEdit.getCaretPosition() == txtLength) tvEdit.selectAll();
        }
    }

    public void mouseReleased(MouseEvent mouseEvent) { }
    public void mouseEntered(MouseEvent mouseEvent) { }
    public void mouseExited(MouseEvent mouseEvent) { }

    /**
     * All three document callbacks refresh editorValue, so inserts, deletions and attribute
     * changes all keep it current.
     */
    public void insertUpdate(final DocumentEvent e) {
        updateValue();
    }

    public void removeUpdate(DocumentEvent e) {
        updateValue();
    }

    public void changedUpdate(DocumentEvent e) {
        updateValue();
    }
}
