/*
 * Modal dialog that collects a description, start and end date-times, and one of eight colors, and
 * builds a CalendarEntry from them. showDialog seeds both pickers, then blocks in setVisible until
 * the dialog is disposed. The OK handler builds the entry only when start is not after end, so the
 * caller gets either a complete entry or null after Cancel or closing the window. The entry field
 * is shared between showDialog and the button handler.
 */
package com.veldabex.swing.components.calendar;

import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.TimePickerSettings;
import com.veldabex.swing.components.ColorRadioButton;
import com.veldabex.swing.components.flatlaf.TEDateTimePicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * A Modal dialog to create a CalendarEntry.
 */
public class DialogCalendarEntry extends JDialog implements ActionListener {
    /**
     * Result of the current showDialog call: reset to null before each showing and set only when
     * OK passes validation.
     */
    private CalendarEntry entry = null;

    private JLabel lMsg = new JLabel();
    private JLabel lStart = new JLabel();
    private JLabel lEnd = new JLabel();
    private JTextField tvDesc = new JTextField();
    private TEDateTimePicker dpStart, dpEnd;
    private JButton bOk = new JButton();
    private JButton bCancel = new JButton();

    /**
     * List order decides each color button's grid position and the order compileCalendarEntry
     * scans them.
     */
    private ArrayList<ColorRadioButton> buttonList=new ArrayList<>(8);
    /**
     * Groups the color buttons so selecting one clears the others.
     */
    private ButtonGroup bg = new ButtonGroup();

    public DialogCalendarEntry(JFrame owner) {
        // Modal, so setVisible(true) in showDialog blocks until actionPerformed disposes the
        // dialog.
        super(owner, true);
        setTitle("Calendar");
        // Components must exist before pack so it can size the dialog from them.
        initComponents();
        pack();
        setLocationRelativeTo(getOwner());
        setResizable(false);
    }

    private void initComponents() {
        getContentPane().setLayout(new BorderLayout());
        // Preferred size 300x400 is what pack then applies, and setResizable(false) keeps it.
        setPreferredSize(new Dimension(300, 400));

        JPanel panelInner=new JPanel();
        panelInner.setBorder(new EmptyBorder(5, 5, 5, 5));

        JPanel panelMain=new JPanel();
        ((FlowLayout)panelMain.getLayout()).setAlignment(FlowLayout.TRAILING);

        panelInner.setLayout(new GridBagLayout());

        lMsg.setText("Description");
        lStart.setText("Start Time");
        lEnd.setText("End Time");
        bOk.setText("OK");
        bCancel.setText("Cancel");


        TimePickerSettings timeSettings1 = new TimePickerSettings();
        DatePickerSettings dateSettings1 = new DatePickerSettings();
        timeSettings1.setDisplaySpinnerButtons(true);
        timeSettings1.use24HourClockFormat();
        dateSettings1.setWeekNumbersDisplayed(true, true);
        dpStart = new TEDateTimePicker(dateSettings1,timeSettings1);

        TimePickerSettings timeSettings2 = new TimePickerSettings();
        DatePickerSettings dateSettings2 = new DatePickerSettings();
        timeSettings2.setDisplaySpinnerButtons(true);
        timeSettings2.use24HourClockFormat();
        dateSettings2.setWeekNumbersDisplayed(true, true);
        dpEnd = new TEDateTimePicker(dateSettings2,timeSettings2);

        // Column 0 stacks rows 0 to 5 as description label and field, start label and picker, end
        // label and picker.
        GridBagConstraints cons;
        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.insets = new Insets(3,3,3,3);
        cons.gridy  = 0;
        cons.gridx  = 0;
        panelInner.add(lMsg, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.insets = new Insets(3,3,3,3);
        cons.gridy  = 2;
        cons.gridx  = 0;
        panelInner.add(lStart, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.insets = new Insets(3,3,3,3);
        cons.gridy  = 4;
        cons.gridx  = 0;
        panelInner.add(lEnd, cons);

        cons = new GridBagConstraints();
        cons.insets = new Insets(3,3,3,3);
        cons.fill   = GridBagConstraints.HORIZONTAL;
        // Weight 1 with horizontal fill lets the description field stretch across the dialog
        // width.
        cons.weightx= 1.0f;
        cons.gridy  = 1;
        cons.gridx  = 0;
        panelInner.add(tvDesc, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.insets = new Insets(3,3,3,3);
        cons.gridy  = 3;
        cons.gridx  = 0;
        panelInner.add(dpStart, cons);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.WEST;
        cons.insets = new Insets(3,3,3,3);
        cons.gridy  = 5;
        cons.gridx  = 0;
        panelInner.add(dpEnd, cons);

        JPanel panelColor=new JPanel();
        panelColor.setBorder(new TitledBorder(null, "Select Color", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        ColorRadioButton cr0 = new ColorRadioButton();
        ColorRadioButton cr1 = new ColorRadioButton();
        ColorRadioButton cr2 = new ColorRadioButton();
        ColorRadioButton cr3 = new ColorRadioButton();
        ColorRadioButton cr4 = new ColorRadioButton();
        ColorRadioButton cr5 = new ColorRadioButton();
        ColorRadioButton cr6 = new ColorRadioButton();
        ColorRadioButton cr7 = new ColorRadioButton();
        cr0.setColor(Color.decode("#00A5E3"));
        cr1.setColor(Color.decode("#0A296E"));
        cr2.setColor(Color.decode("#E96D4B"));
        cr3.setColor(Color.decode("#E95127"));
        cr4.setColor(Color.decode("#821135"));
        cr5.setColor(Color.decode("#CFF800"));
        cr6.setColor(Color.decode("#3ABA76"));
        cr7.setColor(Color.decode("#186734"));
        buttonList.add(cr0);
        buttonList.add(cr1);
        buttonList.add(cr2);
        buttonList.add(cr3);
        buttonList.add(cr4);
        buttonList.add(cr5);
        buttonList.add(cr6);
        buttonList.add(cr7);

        int cnt=0;
        panelColor.setLayout(new GridBagLayout());
        for(ColorRadioButton button : buttonList ) {
            button.setPreferredSize(new Dimension(50,50));
            bg.add(button);

            cons = new GridBagConstraints();
            cons.insets = new Insets(3,3,3,3);
            // Four buttons per row, e.g. cnt 5 lands at column 1, row 1, giving a 4 by 2 grid.
            cons.gridx  = cnt%4;
            cons.gridy  = cnt/4;
            panelColor.add(button, cons);
            ++cnt;
        }

        // A color is preselected so compileCalendarEntry always finds one unless the user clears
        // the group.
        cr0.setSelected(true);

        cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.NORTH;
        cons.fill   = GridBagConstraints.HORIZONTAL;
        cons.weightx= 1.0f;
        // With gridy left unset and gridx 0, the color panel goes below the end picker and takes
        // the spare vertical space, anchored to its top.
        cons.weighty= 1.0f;
        cons.gridx  = 0;
        panelInner.add(panelColor, cons);

        panelMain.add(bOk);
        panelMain.add(bCancel);


        // Add everything to the content pane
        getContentPane().add(panelInner, BorderLayout.CENTER);
        getContentPane().add(panelMain, BorderLayout.SOUTH);

        // Both buttons report to this dialog's actionPerformed, which tells them apart by event
        // source.
        bOk.addActionListener(this);
        bCancel.addActionListener(this);
    }

    /**
     * Will set the selected time to display
     * @param time The time to display
     */
    public void setTime(long time) {
        // -1 means no time was given, so both pickers show the current date and time.
        if (time == -1) {
            dpStart.getTimePicker().setTimeToNow();
            dpStart.getDatePicker().setDateToToday();
            dpEnd.getTimePicker().setTimeToNow();
            dpEnd.getDatePicker().setDateToToday();
        } else {
            dpStart.setDateTimeStrict(LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.systemDefault()));
            // Times are epoch seconds, and the end defaults to 1800 seconds (30 minutes) after the
            // start, e.g. 3600 gives an end of 5400 in local time.
            dpEnd.setDateTimeStrict(LocalDateTime.ofInstant(Instant.ofEpochSecond(time+1800), ZoneId.systemDefault()));
        }
    }

    /**
     * Will show the dialog and return the CalendarEntry
     * @return NULL is no data was entered, otherwise the data will be returned
     */
    public CalendarEntry showDialog() {
        // Passes -1 so both pickers open at the current time.
        return showDialog(-1);
    }

    /**
     * Will show the dialog and return the CalendarEntry
     * @return NULL is no data was entered, otherwise the data will be returned
     */
    public CalendarEntry showDialog(long time) {
        // Clearing first keeps an entry from a previous showing from being returned after Cancel.
        entry = null;
        setTime(time);
        setVisible(true);
        // Reached only after the dialog is disposed; null unless OK succeeded.
        return entry;
    }

    /**
     * Will compile the calendar entry
     * @return True if the entry has been compiled
     */
    private boolean compileCalendarEntry() {
        Color color=null;
        // Keeps the last selected button; with the ButtonGroup at most one is selected, and color
        // stays null if none is.
        for( ColorRadioButton tmp : buttonList) {
            if (tmp.isSelected()) {
                color=tmp.getColor();
            }
        }

        LocalDateTime start = dpStart.getDateTimeStrict();
        LocalDateTime end   = dpEnd.getDateTimeStrict();

        if (start == null || end == null) {
            JOptionPane.showMessageDialog(this, "Error when creating calendar entry, please enter\r\n a start and end date and time.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Converts in the system time zone, the same zone setTime used, so times round-trip
        // unchanged.
        long startTime = start.atZone(ZoneId.systemDefault()).toEpochSecond();
        long endTime   = end.atZone(ZoneId.systemDefault()).toEpochSecond();

        // Equal start and end are accepted; only a start after the end is rejected.
        if (startTime > endTime) {
            JOptionPane.showMessageDialog(this, "Error when creating calendar entry, the end time\r\n should be after start time.", "Error", JOptionPane.ERROR_MESSAGE);
            // Returning false keeps the dialog open so the user can correct the times.
            return false;
        } else {
            entry = new CalendarEntry(startTime, endTime, tvDesc.getText(), color);
            return true;
        }
    }

    /**
     * Stand-alone demo that shows the dialog over an empty frame on the Swing event thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    JFrame frame=new JFrame();
                    frame.setSize(new Dimension(1000,500));
                    frame.setVisible(true);
                    DialogCalendarEntry dlg=new DialogCalendarEntry(frame);
                    dlg.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == bOk) {
            if (compileCalendarEntry() == true) {
                // Only a successful compile disposes, which unblocks showDialog with entry set.
                dispose();
            }
        } else if (e.getSource() == bCancel) {
            // Cancel disposes with entry still null, so showDialog returns null.
            dispose();
        }
    }
}
