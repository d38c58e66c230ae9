/*
 * Binds a save to one file and fixes the steps around loading and saving, leaving the format to
 * subclasses through isValid, performLoad and performSave. load runs isValid only once the file is
 * known to be a regular file, and runs performLoad only after that; save writes to the bound file,
 * while saveAs writes to any given file without rebinding.
 */
package com.veldabex.utils.save;

import java.io.File;

public abstract class AbstractSaveEntry {

    protected File file = null;

    public AbstractSaveEntry(File file) {
        this.file = file;
    }

    /**
     * Loads the file if it exists and is valid.
     */
    public boolean load() {

        boolean ret = false;

        if (file != null && file.isFile() && isValid()) {
            ret = performLoad();
        }

        return ret;
    }

    /**
     * Saves to the file this entry was created with.
     */
    public boolean save() {

        if (file == null) {
            return false;
        }

        if (!file.exists()) {
        }

        return performSave(file);
    }

    public boolean saveAs(File f) {
        if (f == null) {
            return false;
        }
        return performSave(f);
    }

    /**
     * Needs a non-null bound file; File.equals compares the pathnames as given, not their
     * canonical forms.
     */
    public boolean equalsFile(File f) {
        return file.equals(f);
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public abstract boolean isValid();

    protected abstract boolean performSave(File file);

    protected abstract boolean performLoad();
}
