/*
 * Column renderer and editor that pairs a single-line text field with an optional "..." button.
 * The constructor builds the editing and rendering panels, installs the instance on the given
 * column, and listens to both buttons and both text fields. Every such action stops editing. A
 * button press also runs the configured Action with the edited row's model index as its command.
 * After that, each action is reported to an optional TableCellActionListener with the row, the
 * column and this instance.
 */
package com.veldabex.swing.components.tablecell;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class TFButtonComboRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener, java.awt.event.MouseListener {

    private JTable table;
    private Action action = null;

    /**
     * Protected, so subclasses can restyle or extend the rendering and editing parts.
     */
    protected JPanel panelRen = new JPanel();
    protected JTextField tvEditRen = new JTextField();
    protected JButton bEditRen = new JButton("...");

    protected JPanel panel = new JPanel();
    protected JTextField tvEdit = new JTextField();
    protected JButton bEdit = new JButton("...");

    protected Object editorValue = null;

    /**
     * Read only while initComponent builds the panels; changing it later adds or removes no
     * buttons.
     */
    protected boolean showButton = true;
    private int column = 0;

    private TableCellActionListener tcActionListener = null;

    public TFButtonComboRenderer(JTable table, Action action, int column){
        // Delegates with the button shown.
        this(table, action, column, true);
    }

    public TFButtonComboRenderer(JTable table, Action action, int column, boolean showButton){
        this.table = table;
        this.action = action;
        this.showButton = showButton;
        this.column = column;

        // The panels are built before installation, so they are complete before the table can ask
        // for them.
        initComponent();

        TableColumnModel cm = this.table.getColumnModel();
        cm.getColumn(column).setCellRenderer(this);
        cm.getColumn(column).setCellEditor(this);

        // Registered on the table; all of its mouse callbacks are empty.
        this.table.addMouseListener(this);

        bEditRen.addActionListener(this);
        bEdit.addActionListener(this);

        tvEditRen.addActionListener(this);
        tvEdit.addActionListener(this);
    }

    private void initComponent(){
        panel.setLayout(new BorderLayout());
        panel.add(tvEdit, BorderLayout.CENTER);

        panelRen.setLayout(new BorderLayout());
        panelRen.add(tvEditRen, BorderLayout.CENTER);

        if (showButton){
            panel.add(bEdit, BorderLayout.EAST);
            panelRen.add(bEditRen, BorderLayout.EAST);
        }
    }

    public void setTableCellActionListener(TableCellActionListener listener){
        this.tcActionListener = listener;
    }

    public void setAction(Action action){
        this.action = action;
    }

    public JTextField getTextField(){
        return tvEdit;
    }

    public int getColumn(){
        return column;
    }

    public Object getCellEditorValue() {
        return tvEdit.getText();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        tvEditRen.setText(value == null ? "" : value.toString());
        return panelRen;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        tvEdit.setText(value == null ? "" : value.toString());
        return panel;
    }

    public void actionPerformed(ActionEvent ae) {
        // Taken before fireEditingStopped, which ends editing and clears the table's editing row.
        int row = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();

        // Enter in either text field also reaches this method, but only the two buttons run the
        // Action.
        if ((ae.getSource() == bEdit || ae.getSource() == bEditRen) && action != null){
            action.actionPerformed(new ActionEvent(table, Event.ACTION_EVENT, ""+row));
        }

        // Reported for every action, Enter included; for example, Enter on row 2 of an unsorted
        // table reports row 2 and this renderer's column.
        if (tcActionListener != null) tcActionListener.onTableCellActionPerformed(row, column, this);
    }

    public void mouseClicked(MouseEvent mouseEvent) { }
    public void mousePressed(MouseEvent mouseEvent) { }
    public void mouseReleased(MouseEvent mouseEvent) { }
    public void mouseEntered(MouseEvent mouseEvent) { }
    public void mouseExited(MouseEvent mouseEvent) { }
}
