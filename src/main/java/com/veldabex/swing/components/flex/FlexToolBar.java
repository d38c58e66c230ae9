/*
 * Floatable toolbar with rollover buttons that always installs FlexToolBarUI and can report the
 * FlexToolBarDock containing it.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.swing.ui.FlexToolBarUI;
import com.veldabex.utils.Bundle;

import java.awt.Container;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The base class used for the FlexToolBars.
 */
public class FlexToolBar extends JToolBar {
    public FlexToolBar() {
        super();

        // Set the control properties of the JToolBar
        setFloatable(true);
        setRollover(true);
    }

    /**
     * Retrieves the dock point of the FlexToolBar.
     */
    public Container getFlexDock() {
        // Returns null when no FlexToolBarDock is an ancestor, for example before the toolbar is
        // added.
        return SwingUtilities.getAncestorOfClass(FlexToolBarDock.class, this);
    }

    /**
     * A call that dispatches the configuration bundle.
     */
    public void update(Bundle b) {
        // Nothing
    }

    /**
     * Overridden method used to configure the toolbar UI.
     */
    @Override
    public void updateUI() {
        // Swing calls updateUI on look-and-feel changes, so the custom UI replaces whatever the
        // current look and feel would install.
        setUI(new FlexToolBarUI());

        // Revalidate and repaint the components accordingly.
        revalidate();
        repaint();
    }
}
