/*
 * Base class for image exporters: callers use export, which passes straight to the subclass's
 * performExport, while getExt and getExtDesc supply the file extension and a label for it.
 */
package com.veldabex.image;

import java.io.File;
import java.util.List;

public abstract class AbstractImageExporter {
    /**
     * Extension without a leading dot, as PDFExporter's "pdf" shows.
     */
    public abstract String getExt();


    /**
     * Returns the name of the format
     * 
     * Example:
     * For PDF, returns "PDF (.pdf)"
     * 
     * @return
     */
    public abstract String getExtDesc();

    
    /**
     * Exports the given list of images into the given file in a particular format.
     * 
     * @param list
     *            of images to be exported.
     * @param file
     *            location to write the file
     * @return true if the export is successful otherwise false.
     */
    protected abstract boolean performExport(final List<Imageable> list, final File file);

    
    /**
     * Exports the images.
     * 
     * @param images
     *            the images to export.
     * @param file
     *            the target file location.
     * @return true if successful or false.
     */
    public boolean export(final List<Imageable> images, final File file) {
        return performExport(images, file);
    }
}
