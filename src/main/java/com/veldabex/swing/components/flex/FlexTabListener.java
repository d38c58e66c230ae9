/*
 * Callback telling a client which component became the selected tab, and in which FlexTabbedPane.
 */
package com.veldabex.swing.components.flex;

import java.awt.Component;

// FlexTabListener
//
// This is used to notify the clients when a new tab is selected.
//
public interface FlexTabListener {
    public void onNewTabSelected(Component comp, FlexTabbedPane component);
}
