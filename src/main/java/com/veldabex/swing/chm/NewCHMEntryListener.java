/*
 * Callback through which a topic tree view reports the topic the user newly selected.
 */
package com.veldabex.swing.chm;

import org.jchmlib.ChmTopicsTree;

/**
 * We get a call whenever a new CHM entry is selected.
 */
public interface NewCHMEntryListener {
    void onNewCHMEntry(ChmTopicsTree entry);
}
