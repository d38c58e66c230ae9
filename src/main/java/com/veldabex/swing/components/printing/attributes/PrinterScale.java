/*
 * Defines the "print-scaling" attribute as an EnumSyntax with five fixed constants. EnumSyntax
 * looks up each instance's text and canonical object by its integer value in the two tables below.
 * The value passed to each constant, its position in stringTable and its position in
 * enumValueTable must therefore agree.
 */
package com.veldabex.swing.components.printing.attributes;

import javax.print.attribute.Attribute;
import javax.print.attribute.DocAttribute;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Print scaling attribute.
 * 
 */
public class PrinterScale extends EnumSyntax 
        implements DocAttribute, PrintRequestAttribute, PrintJobAttribute {

    /**
     * Automatically select printer scaling ("auto").
     */
    public static final PrinterScale AUTO = new PrinterScale(0);
    
    /**
     * Automatically select printer scaling only when needed ("auto-fit").
     */
    public static final PrinterScale AUTO_FIT = new PrinterScale(1);
    
    /**
     * Fill the printable area ("fill").
     */
    public static final PrinterScale FILL = new PrinterScale(2);
    
    /**
     * Fit to the printable area ("fit").
     */
    public static final PrinterScale FIT = new PrinterScale(3);
    
    /**
     * No printer scaling ("none").
     */
    public static final PrinterScale NONE = new PrinterScale(4);
    
    public PrinterScale(int value) {
        super(value);
    }
    
    @Override
    public Class<? extends Attribute> getCategory() {
        // Using the class itself as the category means an attribute set keeps one PrinterScale at
        // a time.
        return PrinterScale.class;
    }

    @Override
    public String getName() {
        return "print-scaling";
    }
    
    /**
     * The index equals the constant's value, so FIT is 3 and prints as "fit"; an instance built
     * with a value outside 0 to 4 has no entry here.
     */
    private static final String[] stringTable = {
        "auto",
        "auto-fit",
        "fill",
        "fit",
        "none"
    };
    
    private static final PrinterScale[] enumValueTable = {
        AUTO,
        AUTO_FIT,
        FILL,
        FIT,
        NONE
    };

    @Override
    protected String[] getStringTable() {
        return stringTable;
    }

    @Override
    protected EnumSyntax[] getEnumValueTable() {
        return enumValueTable;
    }
}
