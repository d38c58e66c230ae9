/*
 * Contract for content that can be sent to a printer. Being a java.awt.print.Printable, an
 * implementer must also supply print(Graphics, PageFormat, int). On top of that it reports its
 * size and name, says whether it can print, accepts a scale with a centering choice, and draws
 * itself directly onto a given Graphics.
 */
package com.veldabex.swing.components.printing;

import java.awt.Graphics;
import java.awt.print.Printable;

public interface PrintableInterface extends Printable {
    
    /**
     * Set document scale and center on page.
     * 
     * @param value scale factor
     * @param centerOnPage value
     */
    void setPrintableScale(double value, boolean centerOnPage);
    
    /**
     * Width of printable content.
     * 
     * @return int printable content width
     */
    int getPrintableWidth();
    
    /**
     * Height of printable content.
     * 
     * @return int printable content height
     */
    int getPrintableHeight();
    
    /**
     * This method prints object to Graphics device.
     * 
     * @param g Graphics object
     */
    void printToGraphics(Graphics g);
    
    /**
     * If object can be printed.
     * 
     * @return boolean value
     */
    boolean printingEnable();
    
    /**
     * String represent name of Object.
     * @return String printable content name
     */
    String getPrintableName();
    
    /**
     * If printable content can be centered on page.
     * 
     * @return boolean value
     */
    boolean getCenterOnPage();
}
