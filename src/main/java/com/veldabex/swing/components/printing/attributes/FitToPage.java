/*
 * A boolean print request attribute named "fit-to-page". getCategory returns this class itself, so
 * an attribute set holds at most one FitToPage, and isEnabled reports the value fixed at
 * construction.
 */
package com.veldabex.swing.components.printing.attributes;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Fit to page print attribute.
 * 
 */
public class FitToPage implements PrintRequestAttribute {

    private final boolean value;

    public FitToPage(boolean value) {
        this.value = value;
    }



    public boolean isEnabled() {
        return value;
    }


    @Override
    public Class<? extends Attribute> getCategory() {
        return FitToPage.class;
    }

    @Override
    public String getName() {
        return "fit-to-page";
    }
    
}
