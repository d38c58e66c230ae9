/*
 * Shows a modal dialog where the user picks or types a DateTimeFormatter pattern and sees it
 * applied to a fixed timestamp. Choosing a preset copies it into the text field. Every edit of
 * that field's document calls setPattern, which formats the stored time into the sample label or
 * shows an error text there. showDialog blocks until Ok or Cancel disposes the dialog. It then
 * returns the field text that Ok stored, or null when the dialog was cancelled or closed.
 */
package com.veldabex.swing.components.module.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogDateFormat extends JDialog implements ActionListener, DocumentListener{

    private JButton bOk=new JButton("Ok"), bCancel=new JButton("Cancel");
    private JComboBox<String> cbFormats=new JComboBox<>();
    private JTextField tvCustom=new JTextField();
    private JCheckBox cbCustom=new JCheckBox("Custom");
    private JLabel lFormat=new JLabel("Sample: ");



    /**
     * Captured once at construction, so every preview formats the same moment, not the current
     * time.
     */
    private LocalDateTime time=LocalDateTime.now();
    /**
     * Stays null unless Ok is pressed, and showDialog returns it as it is.
     */
    private String format=null;

    public DialogDateFormat(JFrame boss){
        // The true flag makes the dialog modal, which lets showDialog block and then read format.
        super(boss, true);
        setTitle("Format Data");
        initComponents();
        pack();
        setLocationRelativeTo(getOwner());
        setResizable(false);
    }

    public String showDialog(){
        // Blocks here because the dialog is modal, and returns only after actionPerformed disposes
        // it.
        setVisible(true);
        return format;
    }

    private void initComponents(){
        getContentPane().setLayout(new BorderLayout());
        setPreferredSize(new Dimension(300, 200));
        JPanel mainPanel=new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        {
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.weightx=1;
            gbc.insets=new Insets(5, 5, 5, 5);
            gbc.gridy=0;
            gbc.gridx=0;
            mainPanel.add(cbFormats, gbc);
        }
        {
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.insets=new Insets(0, 5, 5, 5);
            // Grid rows run combo box (0), text field (1), sample label (2), whatever order the
            // components are added in.
            gbc.gridy=2;
            gbc.gridx=0;
            mainPanel.add(lFormat, gbc);
        }
        {
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.insets=new Insets(0, 5, 5, 5);
            gbc.gridy=1;
            gbc.gridx=0;
            mainPanel.add(tvCustom, gbc);
        }
        JPanel buttonPanel=new JPanel();
        {
            FlowLayout layout=(FlowLayout)buttonPanel.getLayout();
            layout.setAlignment(FlowLayout.RIGHT);
            buttonPanel.add(bCancel);
            buttonPanel.add(bOk);
        }

        // The presets go in before any listener is registered, so filling the list never reaches
        // actionPerformed and the text field starts empty.
        cbFormats.addItem("MM/dd/yyyy");
        cbFormats.addItem("MM/dd/yyyy hh:mm a");
        cbFormats.addItem("MM/dd/yyyy hh:mm:ss");
        cbFormats.addItem("yyyy/MM/dd");
        cbFormats.addItem("dd.MM.yy hh:mm:ss");

        bOk.addActionListener(this);
        bCancel.addActionListener(this);
        cbFormats.addActionListener(this);
        // Any insertion or removal in the text field redraws the sample, including text set from
        // the preset list.
        tvCustom.getDocument().addDocumentListener(this);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    private void setPattern(String pattern){
        DateTimeFormatter dtf=null;
        try{
            // ofPattern throws IllegalArgumentException on a malformed pattern, and format throws
            // DateTimeException when a letter asks for a field LocalDateTime lacks, such as a
            // zone; both show the error text.
            String dttm=DateTimeFormatter.ofPattern(pattern).format(time);
            lFormat.setText("Sample: "+dttm);
        }catch(IllegalArgumentException | DateTimeException e){
            lFormat.setText("Sample: error parsing");
        }
    }

    private void textUpdated(){
        setPattern(tvCustom.getText());
    }

    @Override
    public void actionPerformed(ActionEvent ae){
        if(ae.getSource()==bOk){
            // The text is stored even when the sample showed an error, so callers may get back a
            // pattern that fails to format.
            format=tvCustom.getText();
            dispose();
        }else if(ae.getSource()==bCancel){
            dispose();
        }else if(ae.getSource()==cbCustom){
            tvCustom.setEnabled(cbCustom.isEnabled());
            cbFormats.setEnabled(rootPaneCheckingEnabled);
        }else if(ae.getSource()==cbFormats){
            String pattern=(String)cbFormats.getSelectedItem();
            // Setting the text fires the document listener, which redraws the sample; picking
            // yyyy/MM/dd shows the stored time as year/month/day.
            tvCustom.setText(pattern);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent de){
        textUpdated();
    }

    @Override
    public void removeUpdate(DocumentEvent de){
        textUpdated();
    }

    @Override
    public void changedUpdate(DocumentEvent de){
        textUpdated();
    }


}
