/*
 * Lets one list show separator items next to ordinary ones, with a single shared label serving
 * every value that is not a separator.
 */
package com.veldabex.swing.components.renderers.combobox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

/**
 * ComboBoxSeparatorRenderer - renderer to use with combo box
 * with JSeparators inserted.
 *
 * Separators are rendered as they are and anything else
 * is guarded against null values and rendered as a label via toString().
 *
 */
public class ComboBoxSeparatorRenderer extends JLabel implements ListCellRenderer<Object> {

    public ComboBoxSeparatorRenderer(){
        super();
    }

    public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (value instanceof JSeparator){
            // The separator component is returned as it is, so selection and focus flags are never
            // applied to it.
            return (Component)value;
        } else {
            if (value == null) {
                setText("");
            } else {
                setText(value.toString());
            }
        }

        // Every non-separator row reuses this one label, and each call overwrites its text.
        return this;
    }
}
