/*
 * Sorts Swing file filters by description, ignoring case; a true flag gives ascending order and
 * false swaps the arguments for descending, and a null description on the second argument is
 * compared as the text "null".
 */
package com.veldabex.utils.comparators;

import java.util.Comparator;

import javax.swing.filechooser.FileFilter;

public class FileFilterComparator implements Comparator<FileFilter> {
    boolean order = false;
    public FileFilterComparator(boolean order) {
        this.order= order;
    }
    @Override
    public int compare(FileFilter arg0, FileFilter arg1) {
        if (this.order){
            return arg0.getDescription().compareToIgnoreCase(String.valueOf(arg1.getDescription()));
        }else{
            return String.valueOf(arg1.getDescription()).compareToIgnoreCase(String.valueOf(arg0.getDescription()));
        }
    }
    
}
