/*
 * A combined date and time picker that colours the text field backgrounds of both halves with the
 * look and feel's Panel.background and their valid text with TextArea.foreground. The colours are
 * set once after construction and again on every "UI" property change, so both halves follow
 * look-and-feel switches together.
 */
package com.veldabex.swing.components.flatlaf;

import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

public class TEDateTimePicker extends DateTimePicker implements PropertyChangeListener {
    /**
     * Both settings objects are the ones passed to the superclass, so colour changes made through
     * them reach this picker's fields.
     */
    DatePickerSettings dateSettings;
    TimePickerSettings timeSettings;
    public TEDateTimePicker( DatePickerSettings dateSettings, TimePickerSettings timeSettings ) {
        super( dateSettings, timeSettings );
        this.dateSettings = dateSettings;
        this.timeSettings = timeSettings;
        updateColors();
        // The listener is added last, after both settings fields are set, so propertyChange never
        // sees either of them null.
        addPropertyChangeListener( this );

    }

    private void updateColors(){
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundValidDate, UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundInvalidDate,UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisabled,UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisallowedEmptyDate,UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.DatePickerTextValidDate , UIManager.getColor( "TextArea.foreground" ));

        // The time half gets the same four backgrounds and the same text colour as the date half,
        // so the two fields match.
        timeSettings.setColor(TimePickerSettings.TimeArea.TextFieldBackgroundValidTime, UIManager.getColor( "Panel.background" ));
        timeSettings.setColor(TimePickerSettings.TimeArea.TextFieldBackgroundInvalidTime, UIManager.getColor( "Panel.background" ));
        timeSettings.setColor(TimePickerSettings.TimeArea.TextFieldBackgroundDisabled, UIManager.getColor( "Panel.background" ));
        timeSettings.setColor(TimePickerSettings.TimeArea.TextFieldBackgroundDisallowedEmptyTime, UIManager.getColor( "Panel.background" ));
        timeSettings.setColor(TimePickerSettings.TimeArea.TimePickerTextValidTime, UIManager.getColor( "TextArea.foreground" ));
    }

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        // Only the "UI" property triggers a recolour; every other property change on this
        // component is ignored.
        if (evt.getPropertyName().equals("UI")){
            updateColors();
        }
    }
}
