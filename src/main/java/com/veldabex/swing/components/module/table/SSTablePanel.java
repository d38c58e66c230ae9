/*
 * Shows a sparse SimpleCell map in a scrollable table with numbered row headers, optionally with a
 * list of SimpleTableAssignPanel rows beneath it. Each panel's Assign button opens
 * DialogAssignCells with the table's column and row labels. Its Format button opens
 * DialogDateFormat and stores the chosen pattern back on that panel. compileData then reads each
 * panel's stored range and asks the model for the matching cells, keyed by parameter name.
 * Listeners are attached once in initComponents, so only the panels passed to the constructor are
 * served.
 */
package com.veldabex.swing.components.module.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

public class SSTablePanel extends JPanel implements ActionListener {

    private SSTableModel model;

    /**
     * Copied from the model at construction; it sets both the row label count and the row header's
     * list size.
     */
    private int rowSize = 0;

    private SimpleTableAssignPanel params[] = null;

    /**
     * Holds the same panels as params; actionPerformed and compileData walk this list.
     */
    private ArrayList<SimpleTableAssignPanel> stapList = new ArrayList<>();

    private ArrayList<String> rowLabels = new ArrayList<>(), columnLabels = new ArrayList<>();

    public SSTablePanel(HashMap<Integer, HashMap<Integer, SimpleCell>> table) {
        model = new SSTableModel(table);
        rowSize = model.getRowCount();
        // Labels run from 1 to rowSize, matching the row header, which shows index i as i+1.
        for (int i = 1; i <= rowSize; i++) rowLabels.add(i + "");
        // Column labels come from getColumnName, so they read A, B, … as in the table header.
        for (int i = 0; i < model.getColumnCount(); i++) columnLabels.add(model.getColumnName(i));
        initComponents();
    }

    public SSTablePanel(HashMap<Integer, HashMap<Integer, SimpleCell>> table, SimpleTableAssignPanel params[]) {
        model = new SSTableModel(table);
        rowSize = model.getRowCount();
        this.params = params;
        for (int i = 1; i <= rowSize; i++) rowLabels.add(i + "");
        for (int i = 0; i < model.getColumnCount(); i++) columnLabels.add(model.getColumnName(i));
        initComponents();
    }

    private void initComponents() {
        AbstractListModel listModel = new AbstractListModel() {
            @Override
            public int getSize() {
                return rowSize;
            }

            @Override
            public Object getElementAt(int i) {
                // One-based numbers shown beside the zero-based model rows.
                return i + 1;
            }
        };
        JTable table = new JTable();
        // With autoresize off, columns keep their widths, and a wide table scrolls sideways
        // instead of shrinking them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setModel(model);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        JList rowHeader = new JList(listModel);
        rowHeader.setFixedCellWidth(50);
        // Using the table's row height keeps the header labels aligned with the table rows.
        rowHeader.setFixedCellHeight(table.getRowHeight());
        rowHeader.setCellRenderer(new RowRenderer(table));
        JScrollPane tableScroll = new JScrollPane(table);
        tableScroll.setRowHeaderView(rowHeader);
        setLayout(new GridBagLayout());
        // Cleared so that each call starts from params alone.
        stapList.clear();
        if (params != null) {
            JPanel paramPanel = new JPanel();
            paramPanel.setLayout(new GridBagLayout());
            for (int i = 0; i < params.length; i++) {
                stapList.add(params[i]);
                {
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    gbc.weighty = 0;
                    gbc.weightx = 1;
                    gbc.gridy = i;
                    gbc.gridx = 0;
                    paramPanel.add(params[i], gbc);
                }
            }
            {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.BOTH;
                gbc.weighty = 1;
                gbc.weightx = 1;
                // gridy RELATIVE places the filler after the last panel; its weighty
                // of 1 takes the spare height and keeps the panels packed at the top.
                gbc.gridy = GridBagConstraints.RELATIVE;
                gbc.gridx = 0;
                paramPanel.add(new JPanel(), gbc);
            }
            JScrollPane paramScroll = new JScrollPane(paramPanel);
            {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.BOTH;
                // The parameter area below the table gets a quarter of the spare height, and the
                // table takes the other three quarters.
                gbc.weighty = 0.25;
                gbc.weightx = 1;
                gbc.gridy = 1;
                gbc.gridx = 0;
                add(paramScroll, gbc);
            }
        }
        for (SimpleTableAssignPanel panel : stapList) {
            panel.bAssign.addActionListener(this);
            // Panels of plain type have no Format button.
            if (panel.bFormat != null) {
                panel.bFormat.addActionListener(this);
            }
        }
        {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weighty = 0.75;
            gbc.weightx = 1;
            gbc.gridy = 0;
            gbc.gridx = 0;
            add(tableScroll, gbc);
        }
    }

    public HashMap<String, ArrayList<SimpleCell>> compileData() {
        HashMap<String, ArrayList<SimpleCell>> map = new HashMap<>();
        for (SimpleTableAssignPanel stap : stapList) {
            // Panels never given a start cell are left out; a repeated parameter name keeps the
            // cells of the last panel.
            if (!stap.getStartCell().equals("")) {
                map.put(stap.getParamName(), model.getDataForCells(stap.getStartCell(),
                        stap.getEndCell(), stap.getStartRowCell(),
                        stap.getEndRowCell(), stap.getFormat(),
                        stap.isColumn()));
            }
        }
        return map;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        for (SimpleTableAssignPanel stap : stapList) {
            if (evt.getSource() == stap.bAssign) {
                // Each dialog gets a new owner frame, never shown and set always on top.
                JFrame jframe = new JFrame();
                jframe.setAlwaysOnTop(true);
                DialogAssignCells dialog = new DialogAssignCells(jframe);
                dialog.setColumnAndRowLabels(columnLabels, rowLabels);
                // Only one panel owns the event's source, so the loop stops once it is found.
                dialog.showDialog(stap);
                jframe.dispose();
                break;
            } else if (evt.getSource() == stap.bFormat) {
                JFrame jframe = new JFrame();
                jframe.setAlwaysOnTop(true);
                DialogDateFormat dialog = new DialogDateFormat(jframe);
                // Blocks until the modal dialog closes; null means cancel, and the panel keeps its
                // old format.
                String format = dialog.showDialog();
                jframe.dispose();
                if (format != null) {
                    stap.setFormat(format);
                }
            }
        }
    }

    /**
     * Demo data: rows 1, 2 and 50 with column keys up to 100, so the table has 51 rows and 101
     * columns, and rows 3 to 49 are blank.
     */
    public static void main(String args[]) {
        JFrame jframe = new JFrame();
        HashMap<Integer, HashMap<Integer, SimpleCell>> map = new HashMap<>();
        HashMap<Integer, SimpleCell> c1 = new HashMap<>();
        HashMap<Integer, SimpleCell> c2 = new HashMap<>();
        HashMap<Integer, SimpleCell> c3 = new HashMap<>();
        c1.put(1, new SimpleCell("Cell"));
        c1.put(2, new SimpleCell("Cell"));
        c1.put(3, new SimpleCell("Cell"));
        c2.put(26, new SimpleCell("Cell"));
        c2.put(100, new SimpleCell("Cell"));
        c2.put(0, new SimpleCell("Cell"));
        c3.put(5, new SimpleCell("Cell"));
        c3.put(7, new SimpleCell("Cell"));
        c3.put(8, new SimpleCell("Cell"));
        map.put(1, c1);
        map.put(2, c2);
        map.put(50, c3);
        SSTablePanel tab = new SSTablePanel(map);
        jframe.getContentPane().add(tab, BorderLayout.CENTER);
        jframe.setSize(new Dimension(800, 600));
        jframe.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                System.exit(0);
            }
        });
        jframe.setVisible(true);
    }

    /**
     * Draws each row-header entry as a label styled with the table header's font, colours and
     * border.
     */
    class RowRenderer extends JLabel implements ListCellRenderer {

        public RowRenderer(JTable table) {
            JTableHeader header = table.getTableHeader();
            setOpaque(true);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(CENTER);
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
}
