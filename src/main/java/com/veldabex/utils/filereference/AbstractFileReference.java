/*
 * Base for references that locate file data by a path string and read it from disk, with XDO
 * serialisation left to subclasses through XdoIO. Subclasses supply an identifier string and may
 * redefine equality and naming.
 */
package com.veldabex.utils.filereference;

import com.onemileup.common.XdoIO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Base class for references to file data.
 */
public abstract class AbstractFileReference implements XdoIO {

    protected String path="";

    protected String name=null;

    public String getPath(){
        return path;
    }

    public String getAbsolutePath(){
        return path;
    }

    public File getFile(){
        File retVal = null;
        retVal = new File(getPath());
        return retVal;
    }

    /**
     * Returns null when the path is not a regular file, and also when reading fails, after
     * printing the stack trace.
     */
    public byte[] readData(){
        File file = getFile();
        if (file==null||!file.isFile())
            return null;
        byte[] content = null;
        try {
            content = FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Default is object identity; FileReference and ZipReference compare their path fields
     * instead.
     */
    public boolean refEquals(AbstractFileReference ref){
        return this==ref;
    }

    /**
     * Recomputes the last path segment on every call and caches it in name, which toString then
     * reuses.
     */
    public String getName() {
        name=new File(path).getName();
        return name;
    }

    public boolean exists(){

        return new File(path).exists();
    }

    public abstract String getIdentifier();

    @Override
    public String toString() {
        if (name==null)
            return getName();
        else
            return name;
    }
}
