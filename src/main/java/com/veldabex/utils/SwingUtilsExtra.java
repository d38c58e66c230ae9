/*
 * Locates children of a Swing container by their bounds and finds the JFrame that owns a
 * component. Positions come from each child's getBounds, which is in the parent's coordinates, so
 * visibleRect must use the same coordinates. startWhenShown starts a modal dialog's worker only
 * once the dialog is shown.
 */
package com.veldabex.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SwingUtilsExtra {

    /**
     * Starts the worker the first time the component is shown, so a worker that disposes a modal
     * dialog cannot do it before the dialog opens and leave it open for good.
     */
    public static void startWhenShown(Component component, Thread worker) {
        component.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                component.removeComponentListener(this);
                worker.start();
            }
        });
    }

    public static Component getLastVisibleComponent(Container container, Rectangle visibleRect) {
        if (container == null || visibleRect == null) {
            return null;
        }

        Component lastVisible = null;
        int maxY = Integer.MIN_VALUE;

        for (Component comp : container.getComponents()) {
            Rectangle bounds = comp.getBounds();
            // Only children that intersect the rectangle count; the one with the lowest bottom
            // edge wins, and on a tie the earlier child in container order is kept.
            if (visibleRect.intersects(bounds)) {
                int bottom = bounds.y + bounds.height;
                if (bottom > maxY) {
                    maxY = bottom;
                    lastVisible = comp;
                }
            }
        }

        return lastVisible;
    }

    public static List<Component> getVisibleComponentInOrder(Container container, Rectangle visibleRect) {
        if (container == null || visibleRect == null) {
            return null;
        }

        List<Component> visibleList = new ArrayList<>();

        for (Component comp : container.getComponents()) {
            if (visibleRect.intersects(comp.getBounds())) {
                visibleList.add(comp);
            }
        }

        // Sorts top to bottom, then left to right; List.sort is stable, so children with equal x
        // and y keep their container order.
        visibleList.sort((a, b) -> {
            Rectangle boundsA = a.getBounds();
            Rectangle boundsB = b.getBounds();

            // Compare Y first
            if (boundsA.y != boundsB.y) {
                return Integer.compare(boundsA.y, boundsB.y);
            }

            // If Y is equal, compare X (left to right)
            return Integer.compare(boundsA.x, boundsB.x);
        });

        return visibleList;
    }

    public static JFrame getRootJFrame(Component c) {
        if (c == null) {
            return null;
        }

        // Get the Window ancestor
        Window window = SwingUtilities.getWindowAncestor(c);

        // Traverse the window hierarchy upwards to find JFrame
        while (window != null) {
            if (window instanceof JFrame) {
                return (JFrame) window;
            }
            // Following owners lets a dialog owned by a frame resolve to that frame; a chain with
            // no JFrame returns null.
            window = window.getOwner(); // go to parent window
        }

        return null; // no JFrame found
    }
}
