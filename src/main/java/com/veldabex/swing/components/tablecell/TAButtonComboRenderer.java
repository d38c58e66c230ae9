/*
 * Table column renderer and editor that pairs a multi-line text area with an optional "..."
 * button. Both constructors install the instance on the given column and build two panels, one for
 * rendering and one for editing. The button stops editing and passes the edited row's model index
 * to the configured Action as its command string. When handleText sees a line break, it queues an
 * OverflowUpdate. That task keeps the first line in the cell and hands the next line to a
 * TableCellOverflowListener, which lets the caller carry it to another row.
 */
package com.veldabex.swing.components.tablecell;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class TAButtonComboRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener {

    /**
     * handleText looks for this separator and splits on it.
     */
    public static final String NEW_LINE = "\n";

    JTable table;
    private Action action = null;

    private JPanel panelRen = new JPanel();
    private JTextField tvEditRen = new JTextField();
    private JButton bEditRen = new JButton("...");

    private JPanel panel = new JPanel();
    /**
     * Package-visible, like table, listener and bufferedString, so OverflowUpdate can read and set
     * them.
     */
    JTextArea tvEdit = new JTextArea();
    private JButton bEdit = new JButton("...");

    private Object editorValue = null;

    /**
     * Receives text past the first line break; while it is null, that text is dropped.
     */
    TableCellOverflowListener listener = null;

    private int column = 0;
    private boolean showButton = true;

    /**
     * Holds the cell text from when editing began; OverflowUpdate restores it when only a lone
     * line break was typed.
     */
    String bufferedString = "";

    public TAButtonComboRenderer(JTable table, Action action, int column){
        this.table = table;
        this.action = action;
        this.column = column;

        TableColumnModel cm = this.table.getColumnModel();

        cm.getColumn(column).setCellRenderer(this);
        cm.getColumn(column).setCellEditor(this);

        initComponent();

        tvEdit.addMouseListener(this);
    }

    public TAButtonComboRenderer(JTable table, Action action, int column, boolean showButton){
        this.table = table;
        this.action = action;
        this.column = column;
        // Set before initComponent, which reads it to decide whether the buttons are added.
        this.showButton = showButton;

        TableColumnModel cm = this.table.getColumnModel();

        cm.getColumn(column).setCellRenderer(this);
        cm.getColumn(column).setCellEditor(this);

        initComponent();

        tvEdit.addMouseListener(this);
    }

    private void initComponent(){
        panel.setLayout(new BorderLayout());
        panel.add(tvEdit, BorderLayout.CENTER);
        if (showButton) panel.add(bEdit, BorderLayout.EAST);

        panelRen.setLayout(new BorderLayout());
        panelRen.add(tvEditRen, BorderLayout.CENTER);
        if (showButton) panelRen.add(bEditRen, BorderLayout.EAST);

        // With zero rows, the area's preferred height follows its line count rather than a fixed
        // row count.
        tvEdit.setRows(0);

        // Borrows the text field border, so the editing area looks like the JTextField used for
        // rendering.
        tvEdit.setBorder(UIManager.getBorder("TextField.border"));
        tvEdit.setMargin(new Insets(2, 5, 2, 5));

        // The table also gets this listener, and mousePressed acts on tvEdit whichever component
        // the press came from.
        table.addMouseListener(this);
        bEditRen.addActionListener(this);
        bEdit.addActionListener(this);
        tvEdit.getDocument().addDocumentListener(new TextInsertListener(this));
    }

    /**
     * Moves to row + 1; with 4 rows, requestEditFocus(1) edits row 2 and requestEditFocus(3) does
     * nothing.
     */
    public void requestEditFocus(int row){
        if (row < (table.getRowCount() - 1)){
            table.changeSelection((row + 1), column, false, false);
            table.editCellAt((row + 1), column);
            tvEdit.requestFocus();
        }
    }

    public void setAction(Action action){
        this.action = action;
    }

    public JTextArea getTextArea(){
        return tvEdit;
    }

    public void setTableCellOverflowListener(TableCellOverflowListener listener){
        this.listener = listener;
    }

    public Object getCellEditorValue(){
        return tvEdit.getText();
    }

    public void mouseClicked(MouseEvent mouseEvent) { }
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

    public void actionPerformed(ActionEvent ae) {
        // Without an action, the button does nothing and editing is not stopped.
        if (action == null) return;

        // Read before fireEditingStopped, because the table clears its editing row once the editor
        // is removed.
        int row = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();

        // The row travels as the command string, for example "3", and the event source is the
        // table rather than the button.
        action.actionPerformed(new ActionEvent(table, Event.ACTION_EVENT, ""+row));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // An empty cell (null value) shows as empty text.
        tvEditRen.setText(value == null ? "" : value.toString());
        return panelRen;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        tvEdit.setText(value == null ? "" : value.toString());
        tvEdit.selectAll();

        // Saved before any typing, so a lone line break can be undone.
        bufferedString = tvEdit.getText();
        return panel;
    }

    // Splits text at the first line break: the first part stays in the cell, the rest goes to the overflow listener
    protected void handleText(DocumentEvent e){
        String text = tvEdit.getText();
        // For "ab\ncd", parts is ["ab","cd"]: the cell keeps "ab" and "cd" overflows. String.split
        // drops trailing empty strings, so "ab\n" gives only ["ab"] and a lone "\n" gives an empty
        // array.
        if (text.contains(NEW_LINE)){
            final String[] parts = text.split(NEW_LINE);
            // Captured now, while the table still reports an editing row.
            final int row = table.convertRowIndexToModel(table.getEditingRow());

            // Deferred because a Document may not be changed from inside one of its own listener
            // callbacks.
            SwingUtilities.invokeLater(new OverflowUpdate(this, text, parts, row));
        }
    }

    // fireEditingStopped is protected in javax.swing, so helper classes of this package need this accessor
    static void stopEditing(TAButtonComboRenderer renderer) {
        renderer.fireEditingStopped();
    }
}
