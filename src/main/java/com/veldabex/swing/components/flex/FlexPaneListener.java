/*
 * Callbacks for splitting one tabbed pane into two and merging two components back.
 */
package com.veldabex.swing.components.flex;

import java.awt.Component;

public interface FlexPaneListener {
    public void splitPane(FlexTabbedPane orig, FlexTabbedPane next, int orientation, int loc);
    public void unsplitPane(Component orig, Component next);
}
