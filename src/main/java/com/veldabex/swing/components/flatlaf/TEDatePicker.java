/*
 * A date picker that paints its text field backgrounds with the look and feel's Panel.background
 * colour and its valid date text with TextArea.foreground. It applies these colours again whenever
 * its UI property changes, so a look-and-feel switch picks up the new colours.
 */
package com.veldabex.swing.components.flatlaf;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

public class TEDatePicker extends DatePicker implements PropertyChangeListener {

    /**
     * This is the same settings object passed to the superclass, so updateColors acts on the live
     * picker.
     */
    DatePickerSettings dateSettings;

    public TEDatePicker( DatePickerSettings dateSettings ) {
        super( dateSettings );
        this.dateSettings = dateSettings;
        updateColors();
        // The listener is registered only after dateSettings is assigned, so propertyChange never
        // runs while the field is null.
        addPropertyChangeListener( this );
    }

    private void updateColors(){
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundValidDate, UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundInvalidDate,UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisabled,UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisallowedEmptyDate,UIManager.getColor( "Panel.background" ));
        dateSettings.setColor(DatePickerSettings.DateArea.DatePickerTextValidDate , UIManager.getColor( "TextArea.foreground" ));
    }

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        // JComponent fires a "UI" property change when setUI installs a new delegate, as updateUI
        // does on a look-and-feel change.
        if (evt.getPropertyName().equals("UI")){
            updateColors();
        }
    }
}
