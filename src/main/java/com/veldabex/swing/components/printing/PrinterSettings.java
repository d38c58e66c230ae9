/*
 * Collects the options for one print job in a mutable object and converts them into a javax.print
 * PrintRequestAttributeSet. Each setter stores its option without checks, and the matching getter
 * reads it back; fields start at the defaults below. generatePrintAttributes needs a PrintService
 * to be set first and returns null otherwise. It copies each non-null option into a new set, so
 * setting an option to null keeps it out of the request.
 */
package com.veldabex.swing.components.printing;

import com.veldabex.swing.components.printing.attributes.PrinterScale;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.SheetCollate;

/**
 * Settings for printer document.
 * 
 */
public class PrinterSettings {
    
    /**
     * Null until setPrinterService is called; while it is null, generatePrintAttributes returns
     * null instead of a set.
     */
    private PrintService printService = null;
    /**
     * No default media: unless setMediaSize is called, no media size name is put in the generated
     * set.
     */
    private MediaSize mediaSize = null;
    /**
     * The defaults are portrait, color, uncollated, one copy, normal quality and AUTO_FIT scaling;
     * printable area and resolution start as null and so are left out of generated sets.
     */
    private OrientationRequested orientation = OrientationRequested.PORTRAIT;
    private Chromaticity color = Chromaticity.COLOR;
    private MediaPrintableArea area = null;
    private SheetCollate collate = SheetCollate.UNCOLLATED;
    private Copies copies = new Copies(1);
    /**
     * A null locale in JobName means the default locale, so the name "Document" is tagged with it.
     */
    private JobName jobName = new JobName("Document", null);
    private PrintQuality quality = PrintQuality.NORMAL;
    private PrinterResolution printerResolution = null;
    private PrinterScale printerScale = PrinterScale.AUTO_FIT;

    /**
     * Set printer quality.
     * @param pq printer quality
     */
    public void setPrintQuality(PrintQuality pq) {
        this.quality = pq;
    }
    
    /**
     * Set job name.
     * @param jn Job name
     */
    public void setJobName(JobName jn) {
        this.jobName = jn;
    }
    
    /**
     * Set number of copies.
     * @param nc Number of copies
     */
    public void setNumberOfCopies(Copies nc) {
        this.copies = nc;
    }
    
    /**
     * Set page aranging if multiple copies.
     * @param sc sheet collate
     */
    public void setSheetCollate(SheetCollate sc) {
        this.collate = sc;
    }
    
    /**
     * Set printable area on the page.
     * @param a printable area
     */
    public void setMediaPrintableArea(MediaPrintableArea a) {
        // Null is accepted here and by every other setter; generatePrintAttributes then leaves
        // that option out.
        this.area = a;
    }
    
    /**
     * Set document color B/W or color.
     * @param c Document color
     */
    public void setChromaticity(Chromaticity c) {
        this.color = c;
    }
    
    /**
     * Set document orientation
     * @param o Document orientation
     */
    public void setOrientation(OrientationRequested o) {
        this.orientation = o;
    }
    
    /**
     * Set page media size.
     * @param mz Media size
     */
    public void setMediaSize(MediaSize mz) {
        this.mediaSize = mz;
    }
    
    /**
     * Set printer service.
     * @param ps Printer service
     */
    public void setPrinterService(PrintService ps) {
        this.printService = ps;
    }
    
    /**
     * Set printer resolution.
     * @param res Printer resolution
     */
    public void setPrinterResolution(PrinterResolution res) {
        this.printerResolution = res;
    }
    
    /**
     * Set document scale on page.
     * 
     * @param fit value
     */
    public void setPrinterScale(PrinterScale fit) {
        this.printerScale = fit;
    }
    
    /**
     * Get print quality
     * @return print quality
     */
    public PrintQuality getPrintQuality() {
        return this.quality;
    }
    
    /**
     * Get job name
     * @return job name
     */
    public JobName getJobName() {
        return this.jobName;
    }
    
    /**
     * Get number of copies
     * @return number of copies
     */
    public Copies getNumberOfCopies() {
        return this.copies;
    }
    
    /**
     * Get sheet collate
     * @return sheet collate
     */
    public SheetCollate getSheetCollate() {
        return this.collate;
    }
    
    /**
     * Get media printable area
     * @return media printable area
     */
    public MediaPrintableArea getMediaPrintableArea() {
        return this.area;
    }
    
    /**
     * Get document color
     * @return document color
     */
    public Chromaticity getChromaticity() {
        return this.color;
    }
    
    /**
     * Get orientation
     * @return orientation
     */
    public OrientationRequested getOrientation() {
        return this.orientation;
    }
    
    /**
     * Get media size.
     * @return media size
     */
    public MediaSize getMediaSize() {
        return this.mediaSize;
    }
    
    /**
     * Get printer serive.
     * @return printer serive
     */
    public PrintService getPrinterService() {
        return this.printService;
    }
    
    /**
     * Get printer scale.
     * @return printer scale
     */
    public PrinterScale getFitToPage() {
        // Returns the PrinterScale given to setPrinterScale, or AUTO_FIT if it was never called.
        return this.printerScale;
    }
    
    /**
     * Generate PrintRequestAttributeSet
     * @return PrintRequestAttributeSet
     */
    public PrintRequestAttributeSet generatePrintAttributes() {
        
        // If printer service is null return null
        if(printService == null) return null;
        
        // A hash attribute set keeps one value per attribute category, so each add below sets its
        // category rather than piling up values.
        PrintRequestAttributeSet as = new HashPrintRequestAttributeSet();
        
        if(color != null) as.add(color);
        
        // Number of copies
        if(copies != null) as.add(copies);
        
        // Job name
        if(jobName != null) as.add(jobName);
        
        // Set printable area
        if(area != null) as.add(area);
        
        // The set takes the MediaSizeName of the stored MediaSize, since that name is the media
        // attribute a request carries; the MediaSize object itself stays available through
        // getMediaSize.
        if(this.mediaSize != null) {
            // Set media size property
            as.add(mediaSize.getMediaSizeName());
        }
        
        if(orientation != null) as.add(orientation);
        
        // Collate
        if(collate != null) as.add(collate);
        
        // Print quality
        if(quality != null) as.add(quality);
        
        // Printer resolution
        if(this.printerResolution!= null) as.add(printerResolution);
        
        // A new set is built on every call, so later setter calls do not change a set that was
        // already returned.
        return as;
    }
    
}
