/*
 * Holds a binary tree of tabbed panes. Each instance shows either one FlexTabbedPane inside an
 * inner BorderLayout panel, or a JSplitPane whose two sides are FlexTabbedPanes or nested
 * FlexSplitPane instances. Child panes call back through FlexPaneListener: splitPane turns one
 * side into a new nested split, and unsplitPane removes or swaps a side, collapsing a level by
 * handing the surviving child to the parent's listener. Drag-and-drop events reaching the top are
 * routed down to the FlexTabbedPane under the pointer, with enter and exit sent as the pointer
 * moves between panes. Rename, close and focus search the tree recursively, and toXDO writes it
 * out as nested sections with orientations and divider positions.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.xdo.ArrayXDO;
import com.veldabex.xdo.FlexSplitPanelXDO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * FlexSplitPane is built on the idea of a recursive or compound split pane.
 * Panes can be split in many directions and expand and contract according to
 * the placement of the split.
 *
 * In order to accomplish this FlexSplitPanel listens for changes in the
 * underlying components and assigns them according to the actions taken by the
 * user.
 *
 */
public class FlexSplitPane extends JPanel implements FlexPaneListener, FlexDND, XdoIO {

    /**
     * Receives unsplitPane when this instance collapses. It is null at the root, which then keeps
     * the surviving child itself.
     */
    private FlexPaneListener listener = null;
    /**
     * Told through onFlexPanelEmpty once both splitPane and panel are null.
     */
    private FlexActionListener flexActionListener = null;
    /**
     * splitPane and panel are the two display modes and at most one is expected to be non-null.
     * When both are null, isEmpty and notifyEmptyPanel treat this instance as empty.
     */
    private JSplitPane splitPane = null;
    private JPanel panel = null;
    private JFrame frame = null;
    /**
     * The pane that last received dragEnter, so a move to another pane can first send it
     * dragExit.
     */
    private FlexTabbedPane prevFTP = null;

    /**
     * A pane that closing never takes out of the layout: closing it only clears its tabs.
     * persistDir true places it on the right of a split, and false on the left.
     */
    private FlexTabbedPane persistTP = null;
    private boolean persistDir = false;
    private FlexTabListener tabListener = null;
    /**
     * Divider read by fromXDO, or -1, and orientation read by fromXDO; forceAddToSpliPane applies
     * them.
     */
    private int restoredDiv = -1;
    private int restoredOrientation = JSplitPane.HORIZONTAL_SPLIT;

    /**
     * Starts empty, with neither splitPane nor panel. The frame and tab listener are handed on to
     * every FlexTabbedPane this instance creates or adopts.
     */
    public FlexSplitPane(JFrame frame, FlexTabListener listener) {
        this.frame = frame;
        this.tabListener = listener;
        // Setup the layout so that it is mostly full.
        setLayout(new BorderLayout());
    }

    /**
     * Also forgets both display modes, so an emptied instance is rebuilt from scratch by the next
     * add rather than into a split or panel that is no longer shown.
     */
    @Override
    public void removeAll() {
        super.removeAll();
        splitPane = null;
        panel = null;
    }

    /**
     * Set by a parent on a nested instance, so this instance's collapse can be reported upward.
     */
    public void setFlexPaneListener(FlexPaneListener listener) {
        this.listener = listener;
    }

    public void setFlexActionListener(FlexActionListener listener) {
        this.flexActionListener = listener;
    }

    /**
     * The add, split and unsplit paths compare panes against persistTP by identity, so it must be
     * set here before they can treat it specially.
     */
    public void setPersistTabbedPane(FlexTabbedPane p, boolean dir) {
        persistTP = p;
        persistDir = dir;
        addFlexTabbedPane(persistTP);
    }

    /**
     * In split mode a non-persistent pane always replaces the left side. In panel mode the single
     * panel is reused and emptied first, so only one pane is shown at a time.
     */
    public void addFlexTabbedPane(FlexTabbedPane p) {
        if (p == null) return;

        // Every adopted pane gets this instance's frame before it is placed.
        p.setFrame(frame);

        if (splitPane != null) { // place into split pane

            // Should only have a single component.
            if (p != persistTP) {
                splitPane.setLeftComponent(p);
            } else {
                if (persistDir == true) {
                    splitPane.setRightComponent(persistTP);
                } else {
                    splitPane.setLeftComponent(persistTP);
                }
            }
        } else { // place it in a plain JPanel
            if (panel == null) {
                panel = new JPanel();
                panel.setLayout(new BorderLayout());
            } else {
                // Clearing first keeps panel at one child, which getPanelComponent reads at index
                // 0.
                panel.removeAll();
            }

            panel.add(p, BorderLayout.CENTER);
            add(panel, BorderLayout.CENTER);
        }

        // Set the listener on this one.
        p.setFlexPaneListener(this);
    }

    /**
     * Switches to split mode with first on the left and second on the right, wiring both to this
     * listener and frame. It does nothing unless both arguments are non-null.
     */
    public void addFlexTabbedPane(FlexTabbedPane first, FlexTabbedPane second) {
        if (first ==  null || second == null) return;

        // Remove ourselves from a panel in order to adjust accordingly.
        panel = null;

        // The JSplitPane is created once and reused if this instance is already split; both sides
        // are then overwritten.
        if (splitPane == null) {
            splitPane = new JSplitPane();
            add(splitPane, BorderLayout.CENTER);
        }

        if (first == persistTP) {

            first.setFlexPaneListener(this);
            first.setFrame(frame);
            splitPane.setLeftComponent(first);
        }
        else {
            first.setFlexPaneListener(this);
            first.setFrame(frame);
            splitPane.setLeftComponent(first);
        }

        if (second == persistTP) {
            second.setFlexPaneListener(this);
            second.setFrame(frame);
            splitPane.setRightComponent(second);
        }
        else {
            second.setFlexPaneListener(this);
            second.setFrame(frame);
            splitPane.setRightComponent(second);
        }
    }

    /**
     * Just a convenience method that can be used when adding a new component
     * onto the GUI. It creates a new FlexTabbedPane, adds the component as a tab
     * and listens to the drag and drop actions of the new pane.
     */
    public void addComponentToFTP(JComponent comp, String title) {
        if (comp == null) return;

        // Outside split mode the new pane becomes the single pane of panel. In split mode it
        // replaces the left side.
        FlexTabbedPane p = new FlexTabbedPane(frame, tabListener);
        p.addTab(title, comp);

        // Add the current component on to the left side if we don't already have
        // a set of split pane elements.
        if (splitPane != null) {
            splitPane.setLeftComponent(p);
        } else {
            addFlexTabbedPane(p);
        }

        // Make sure that our new component is listening for the following
        // events.
        p.setFlexPaneListener(this);
    }

    /**
     * Determines the orientation of a JSplitPane. It expects the
     * JSplitPane.VERTICAL_SPLIT or JSplitPane.HORIZONTAL_SPLIT.
     */
    public void setOrientation(int flags) {
        // Ignored while there is no split yet. splitPane calls this only after addFlexTabbedPane
        // has created the JSplitPane.
        if (splitPane != null) splitPane.setOrientation(flags);
    }

    /**
     * Sets the divider location on the JSplitPane.
     */
    public void setDividerLocation(int div) {
        // Also ignored while there is no split.
        if (splitPane != null) splitPane.setDividerLocation(div);
    }

    /**
     * Simple support method used to notify any user that the panel has become
     * empty
     */
    private void notifyEmptyPanel() {
        // Fires only when both modes are gone, for example after the last pane is closed in panel
        // mode.
        if (splitPane == null && panel == null) {
            if (flexActionListener != null) flexActionListener.onFlexPanelEmpty(this);
        }
    }

    /**
     * Checks to see if the current component is contained inside of this
     * FlexSplitPane.
     */
    public boolean containComponent(FlexTabbedPane pane) {
        // Only direct children are checked, so a pane inside a nested FlexSplitPane is not found
        // here. getComponentZOrder returns -1 for a component that is not a child.
        if (panel != null) {
            if (panel.getComponentZOrder(pane) != -1) return true;
        }
        if (splitPane != null) {
            if (splitPane.getLeftComponent() == pane || splitPane.getRightComponent() == pane)
                 return true;
        }

        return false;
    }

    /**
     * Checks to see if the panel has any components in it.
     */
    public boolean isEmpty() {
        // Both modes null counts as empty. A pane that addComponentToFTP adds outside split mode
        // is placed in panel, so the result is then false.
        return (panel == null && splitPane == null);
    }

    /**
     * Returns the single pane shown in panel mode. It returns null in split mode, or when panel
     * holds something other than a FlexTabbedPane.
     */
    private FlexTabbedPane getPanelComponent() {
        if (panel != null) {
            Component p = panel.getComponent(0);

            // Return if this component is the correct instance of the
            // FlexTabbedPane.
            if (p instanceof FlexTabbedPane) return (FlexTabbedPane)p;
        }

        return null;
    }

    /**
     * Retrieves the left most FlexTabbedPane within the structure.
     */
    public FlexTabbedPane getLeftmostFTP() {
        FlexTabbedPane flexTab = null;

        // Check to see if we are a panel and return that component if that is the
        // case.
        flexTab = getPanelComponent();
        // In panel mode the one pane is both the leftmost and the rightmost.
        if (flexTab != null) return flexTab;

        // Walk through all of the elements within the split pane and locate the leftmost
        // FTP.
        if (splitPane != null) {
            Component c = splitPane.getLeftComponent();
            // An empty left side falls back to the right, so a half-filled split still yields a
            // pane.
            if (c == null) {
                c = splitPane.getRightComponent();
            }

            if (c instanceof FlexTabbedPane) {
                flexTab = (FlexTabbedPane)c;
            }
            else if (c instanceof FlexSplitPane) {
                FlexSplitPane sub = (FlexSplitPane)c;
                // Recursion follows left sides down through nested splits until a FlexTabbedPane
                // is reached, for example left side, then a nested split, then that split's left
                // pane.
                flexTab = sub.getLeftmostFTP();
            }
        }

        return flexTab;
    }

    /**
     * Retrieves the right most FlexTabbedPane within the structure.
     */
    public FlexTabbedPane getRightmostFTP() {
        FlexTabbedPane flexTab = null;

        // Check to see if we are a panel and return that component if that is the
        // case.
        flexTab = getPanelComponent();
        if (flexTab != null) return flexTab;

        // Walk through all of the elements within the split pane and locate the rightmost
        // FTP.
        if (splitPane != null) {
            // Mirror of getLeftmostFTP: it prefers the right side, falls back to the left, and
            // descends through nested splits.
            Component c = splitPane.getRightComponent();
            if (c == null) {
                c = splitPane.getLeftComponent();
            }

            if (c instanceof FlexTabbedPane) {
                flexTab = (FlexTabbedPane)c;
            }
            else if (c instanceof FlexSplitPane) {
                FlexSplitPane sub = (FlexSplitPane)c;
                flexTab = sub.getRightmostFTP();
            }
        }

        return flexTab;
    }

    /**
     * Splits the current panel into two separate panels. This event is received
     * by the underlying components to notify us that they are to be split based
     * on the orientation and divider location.
     *
     * @param orig - The original FlexTabbedPane
     * @param p - The new FlexTabbedPane
     * @param orientation - The orientation of the component.
     * @param div - the divider location, or -1 to split in half
     */
    @Override
    public void splitPane(FlexTabbedPane orig, FlexTabbedPane p, int orientation, int div) {
        FlexTabbedPane leftover = null;
        FlexSplitPane split;
        Component c = null;
        int divLocation = 0;
        // createdSplit marks that this instance had no split and now reuses its own new
        // JSplitPane. rightSide records which side of an existing split held orig.
        boolean createdSplit = false;
        boolean rightSide = false;

        // Create a new spliter pane and add our components accordingly.
        if (splitPane == null) {
            // On a first split the single pane is lifted out of panel, so it can become one side
            // of this instance's own JSplitPane.
            splitPane = new JSplitPane();

            // Check to see if we have a panel component that needs to be removed.
            if (panel != null) {
                // An empty panel leaves c null, which fails the FlexTabbedPane check below and
                // ends the call.
                if (panel.getComponentCount() > 0) {
                    // Remove the component from the panel.
                    c = panel.getComponent(0);
                    panel.remove(c);
                    remove(panel);
                    panel = null;
                }
            }

            add(splitPane, BorderLayout.CENTER);

            // Set the flag so that we will add ourself to be a part of the new split.
            createdSplit = true;
        }
        else {
            // Walk through all of the components within the JSplitPane to ensure that
            // we find the component.
            c = splitPane.getLeftComponent();
            // The left side is checked first and the right second. If neither is orig, the request
            // came from a pane that is not a direct child, and nothing changes.
            if (c != orig) {
                c = splitPane.getRightComponent();
                rightSide = true;
            }

            // Make sure we found the component that requested the split.
            if (c != orig) return;

            // Remove the component. If we find that the component is the correct instance
            // that we're expecting, then we will replace it with a new split.
            remove(c);
        }

        // Check to see if the component is the correct instance of FTP.
        leftover = null;
        // Only a FlexTabbedPane can be split; a nested FlexSplitPane or an empty slot ends the
        // call here.
        if (c instanceof FlexTabbedPane) {
            leftover = (FlexTabbedPane)c;
        }
        else return;

        // Copy the divider location from the current split. We will
        // use this number to update the split once we are finished.
        divLocation = splitPane.getDividerLocation();

        // Create our new split.
        split = null;
        // On a first split this instance itself becomes the split. Otherwise a new child
        // FlexSplitPane takes orig's place as a nested level.
        if (createdSplit == true) split = this;
        else split = new FlexSplitPane(frame, tabListener);

        // Check to see which orientation we are placing the pane in and then adjust
        // accordingly (2 = top, 3 = bottom, 4 = left, 5 = right).
        if (orientation == FlexClient.TOP) {
            // For orientation 2 the new pane p goes first and leftover second; orientation 3 swaps
            // them, so leftover stays on top and p lands below. Any value other than 2 to 5 places
            // nothing.
            split.addFlexTabbedPane(p, leftover);
            split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        } else if (orientation == FlexClient.BOTTOM) {
            split.addFlexTabbedPane(leftover, p);
            split.setOrientation(JSplitPane.VERTICAL_SPLIT);
        } else if (orientation == FlexClient.LEFT) {
            split.addFlexTabbedPane(p, leftover);
            split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        } else if (orientation == FlexClient.RIGHT) {
            split.addFlexTabbedPane(leftover, p);
            split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        }

        // Add the new Split Pane to the original, except if we are the original.
        if (createdSplit == false) {
            // The child reports its own later collapse back to this instance through unsplitPane.
            split.setFlexPaneListener(this);
            if (rightSide == true) {
                // The nested split goes on the side where orig was, leaving the opposite side
                // untouched.
                splitPane.setRightComponent(split);
            } else {
                splitPane.setLeftComponent(split);
            }
        }

        // Reset our divider location.
        splitPane.setDividerLocation(divLocation);

        // Set our preferred split location if we have one. Otherwise we'll just cut the
        // split in half.
        if (div != -1) {
            // div is an absolute pixel position for the new split's divider; -1 asks for half of
            // the size of the pane being split.
            split.setDividerLocation(div);
        } else {
            // Set the percentage. 0,0 is upper left corner in Java.
            if (orientation != FlexClient.LEFT && orientation != FlexClient.RIGHT) {
                // Vertical splits (2, 3) halve the height and horizontal splits (4, 5) halve the
                // width. The size is measured on the pane being split, not on the nested split: a
                // 600 by 400 pixel pane split at the bottom gets its divider at 200.
                split.setDividerLocation((int)(leftover.getSize().getHeight() / 2));
            }
            else {
                split.setDividerLocation((int)(leftover.getSize().getWidth() / 2));
            }
        }
    }

    /**
     * Support method that performs the purging of the actual components.
     */
    private void performPurge(Component c) {
        // Recurse down the tree to get the rest of the components.
        if (c instanceof FlexSplitPane) {
            // Nested splits purge their own sides recursively.
            FlexSplitPane s = (FlexSplitPane)c;
            s.purgeAllPanels();
        }

        // Start to strip down the components and perform any necessary actions
        // in order to get rid of the component.
        else if (c instanceof FlexTabbedPane) {
            FlexTabbedPane f = (FlexTabbedPane)c;

            // Each tab that is an AbstractToolPanel gets dispatchPanel. Tabs are not closed or
            // removed here.
            for (int i = 0;i < f.getTabCount();i++) {
                Component t = f.getComponentAt(i);

                // Dispatch to see if this is a panel that needs to clean up its events.
                if (t instanceof AbstractToolPanel) {
                    ((AbstractToolPanel)t).dispatchPanel();
                }
            }
        }
    }

    /**
     * This is the call to remove all panels and release them so that a GC cycle
     * can come through and dispose of the objects. This method doesn't make
     * any assumptions about the current configuration of the layout. It walks
     * through the split panes and panels recursively.
     */
    public void purgeAllPanels() {
        // In split mode both sides are purged. A null side matches neither type in performPurge
        // and is skipped.
        if (splitPane == null) {
            if (panel != null && panel.getComponentCount() > 0) {
                performPurge(panel.getComponent(0));
            } else if (getComponentCount() > 0) {
                performPurge(getComponent(0));
            }
        } else {
            Component c1 = splitPane.getLeftComponent();
            Component c2 = splitPane.getRightComponent();
            performPurge(c1);
            performPurge(c2);
        }
    }


    /**
     * Forces the given components into the split pane, creating the split pane
     * if necessary.
     */
    public void forceAddToSpliPane(Component c1, Component c2) {
        // Switches to split mode and fills whichever sides are given; a null argument leaves that
        // side as it was.
        panel = null;
        if (splitPane == null) {
            splitPane = new JSplitPane(restoredOrientation);
            add(splitPane, BorderLayout.CENTER);
        }

        if (c1 != null) {
            prepareComponentForAdding(c1);
            splitPane.setLeftComponent(c1);
        }

        if (c2 != null) {
            prepareComponentForAdding(c2);
            splitPane.setRightComponent(c2);
        }

        if (restoredDiv >= 0) setDividerLocation(restoredDiv);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Basic Methods used for dealing with controlling components
    ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Support method used for configuring components.
     */
    private void prepareComponentForAdding(Component component) {
        // Makes this instance the listener of a child split or tabbed pane, and gives tabbed panes
        // the frame. Their later split and unsplit requests then reach this level.
        if (component == null) return;

        if (component instanceof FlexSplitPane) {
            FlexSplitPane fsp = (FlexSplitPane)component;
            fsp.setFlexPaneListener(this);
        }
        else if (component instanceof FlexTabbedPane) {
            FlexTabbedPane tabPane = (FlexTabbedPane)component;

            // Start listening for changes to the component.
            tabPane.setFlexPaneListener(this);
            tabPane.setFrame(frame);
        }
    }

    /**
     * This method is called by the FTP when it wants us to remove the given
     * original component or replace it with the replacement.
     */
    @Override
    public void unsplitPane(Component orig, Component replacement) {

        // Quich escape if we are both null.
        if (orig == null && replacement == null) return;

        // A null replacement means orig is being closed; otherwise orig is swapped for replacement
        // on the same side.
        if (replacement == null) {

            // Since we have selected a FTP instance to be removed from the structure we will
            // perform the following operations.
            // 1.) Locate the FTP component that requested to be closed.
            // 2.) Remove the GUI component from within the JSplitPane.
            // 3.) Re-wire the new FlexPaneListener to support the previous
            //      FlexSplitPane instance.
            // 4.) Re-add the replacement component into this FlexSplitPane.

            // Check to see if we are split or not.
            if (splitPane == null) {

                // Since we are not a split pane, we will be forced to perform our
                // close by the components that were added to us in the panel.
                if (panel != null && panel.getComponentCount() > 0) {
                    Component comp = panel.getComponent(0);

                    // Check to see if we are going to be closing a persistant component.
                    if (comp == persistTP) {
                        // The persistent pane stays in place and only loses its tabs.
                        persistTP.removeAll();
                    }
                    else if (orig == comp) {

                        // Remove ourself. The only option to take in this situation is
                        // to completely remove the panel.
                        panel.remove(comp);
                        // Closing the only pane leaves both modes null, which notifyEmptyPanel
                        // reports at the end.
                        remove(panel);
                        panel = null;

                        // Revalidate and repaint.
                        revalidate();
                        repaint();
                    }
                }
            } else {
                // Check to see if the original is contained on the left
                // or right side of the split pane structure.
                boolean right = false;

                Component c1 = splitPane.getLeftComponent();
                // The same left-then-right search as in splitPane; orig must be a direct side.
                if (c1 != orig) {
                    c1 = splitPane.getRightComponent();
                    right = true;
                }

                // Verify that we found the same component.
                if (c1 != orig) return;

                // Create a local pointer to the component that will be left
                // over from the JSplitPane.
                c1 = null;
                // c1 now becomes the survivor, the side opposite orig.
                if (right == true) {
                    c1 = splitPane.getLeftComponent();
                }
                else {
                    c1 = splitPane.getRightComponent();
                }

                // A persistent pane keeps its slot. Returning here also skips notifyEmptyPanel,
                // since the layout is unchanged.
                if (persistTP == orig) {
                    persistTP.removeAll();
                    revalidate();
                    repaint();
                    return;
                }

                // Clean up our pointer locations now that we have the remaining
                // pointer to save. The fields are still needed below, so the override that
                // clears them is skipped.
                super.removeAll();

                // With a parent, this level collapses. The parent's unsplitPane gets this instance
                // as orig and the survivor as replacement, so the survivor takes this instance's
                // place one level up. Afterwards both fields are null, so notifyEmptyPanel also
                // reports this instance as empty.
                if (listener != null) {
                    // Reset the reference kept in the parent's FlexPane. It needs to know we
                    // our migrating up from the JSplitPane out of us.
                    splitPane.removeAll();
                    splitPane = null;

                    listener.unsplitPane(this, c1);
                }
                else {
                    splitPane.removeAll();
                    splitPane = null;

                    // At the root there is no one to hand the survivor to, so this instance drops
                    // back to panel mode showing it.
                    panel = new JPanel();
                    panel.setLayout(new BorderLayout());
                    panel.add(c1, BorderLayout.CENTER);

                    add(panel, BorderLayout.CENTER);

                    // Update if we are floating at the top.
                    revalidate();
                    repaint();
                }
            }
        } else {
            // If we are replacing then we need to swap the original component
            // for the replacement on the same side of the split.
            if (splitPane != null) {

                // Check to see which split it is coming from and add it accordingly.
                // First check the current location.
                boolean right = false;
                Component c1 = splitPane.getLeftComponent();
                // The divider location is saved before the side is replaced and reapplied at the
                // end.
                int loc = splitPane.getDividerLocation();

                // If the left side is empty, right stays false and replacement fills the left side
                // without any search.
                if (c1 != null) {
                    // Find the component that is going to be replaced.
                    if (c1 != orig) {
                        c1 = splitPane.getRightComponent();
                        right = true;
                    }

                    if (c1 != orig) return;

                    // Fix up the old component that we want to replace.
                    if (c1 == persistTP) {
                        persistTP.removeAll();
                    }
                    else {
                        // Detaches orig from whatever container holds it, normally this
                        // JSplitPane.
                        c1.getParent().remove(c1);
                    }
                }

                // Check to see if we need to add a component to the left or the right side
                // of the JSplitPane.
                if (right == true) {
                    splitPane.setRightComponent(replacement);
                }
                else {
                    splitPane.setLeftComponent(replacement);
                }

                // Set the listener on the component
                if (replacement instanceof FlexSplitPane) {
                    // Rewires the replacement so its future split and unsplit requests come to
                    // this instance, for example a survivor handed up from a collapsed child.
                    FlexSplitPane fsp = (FlexSplitPane)replacement;
                    fsp.setFlexPaneListener(this);
                }
                else if (replacement instanceof FlexTabbedPane) {
                    FlexTabbedPane ftp = (FlexTabbedPane)replacement;
                    ftp.setFlexPaneListener(this);
                }

                // Restore the old divider location.
                setDividerLocation(loc);
            }
            else {
                // Without a split, the replacement becomes the single pane of panel, which is
                // created if needed.
                if (panel == null) {
                    panel = new JPanel();
                    panel.setLayout(new BorderLayout());
                    add(panel, BorderLayout.CENTER);
                }

                // Reset the component layout.
                panel.removeAll();
                panel.add(replacement, BorderLayout.CENTER);

                revalidate();
                repaint();
            }
        }

        // We always notify only when our child component has finished with us.
        // That way we don't bubble up excessive callbacks to our clients.
        notifyEmptyPanel();
    }

    /////////////////////////////////////////////////////////////////
    // Drag and Drop Methods
    /////////////////////////////////////////////////////////////////

    /**
     * Locate the correct FlexTabbedPane within the event boundaries.
     */
    private FlexTabbedPane locateFlexTabbedPane(Point p, Component c) {
        // Do a quick check to make sure we have the data to do the necessary operation.
        if (p == null || c == null) return null;

        // getComponentAt returns the container itself when no child is under the point, and null
        // when the point lies outside it. A null result ends the recursion at the next call.
        Component comp = c.getComponentAt(p);

        // Check to see what we actually retrieved from the components. We determine this by
        // how we are currently spread out in the JFrame.
        //
        // First check to see if the component isn't a FTP object. We then look in other
        // places to ensure that the data is correct.
        if (comp == c) {
            return null;
        }
        else if (comp instanceof FlexTabbedPane) {
            // Return the component.
            Point loc = SwingUtilities.convertPoint(c, p, comp);
            // The caller's Point is changed in place to the found pane's coordinates, so the drop
            // and drag handlers pass the pane a point relative to itself.
            p.setLocation(loc.x, loc.y);

            return (FlexTabbedPane)comp;
        }
        else {
            Point loc = SwingUtilities.convertPoint(c, p, comp);
            // The point is converted at every level while descending through panels, JSplitPanes
            // and nested splits.
            p.setLocation(loc.x, loc.y);
        }

        // Search deeper within the found component.
        return locateFlexTabbedPane(p, comp);
    }

    /**
     * Attempts to rename a component contained within the current instance.
     */
    public boolean renameTab(Component comp, String name) {
        if (comp == null || name == null) return false;

        // Walk through the components and find the one that contains the data.
        Component[] list = getComponents();
        // Only direct children are scanned, plus both sides of a JSplitPane child and the pane
        // inside panel; the divider matches neither type and is skipped. The search stops at the
        // first pane that reports success.
        if (list != null) {
            for (int i = 0;i < list.length;i++) {
                Component child = list[i];

                // Perform what is needed to be done if we happen to find the correct component.
                if (child instanceof FlexTabbedPane) {
                    FlexTabbedPane ftp = (FlexTabbedPane)child;
                    if (ftp.renameTab(comp, name)) return true;
                }
                else if (child instanceof FlexSplitPane) {
                    FlexSplitPane fsp = (FlexSplitPane)child;
                    if (fsp.renameTab(comp, name)) return true;
                }

                // Now we want to check to see if the component is a JSplitPane, or the panel
                // holding the single pane, and get down to the FTP's.
                else if (child instanceof JSplitPane || child == panel) {
                    JComponent pane = (JComponent)child;

                    Component[] subList = pane.getComponents();
                    for (int j = 0;j < subList.length;j++) {
                        Component sub = subList[j];

                        if (sub instanceof FlexTabbedPane) {
                            FlexTabbedPane ftp = (FlexTabbedPane)sub;
                            if (ftp.renameTab(comp, name)) return true;
                        }
                        else if (sub instanceof FlexSplitPane) {
                            FlexSplitPane fsp = (FlexSplitPane)sub;
                            if (fsp.renameTab(comp, name)) return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Attempts to remove a panel within the FlexSplitPane by asking the
     * contained panes to find and close the component.
     */
    public boolean removeTab(Component comp) {

        // The same walk as renameTab, with closeTab as the test at each FlexTabbedPane.
        if (comp == null) return false;

        // Walk through the components and find the one that contains the data.
        Component[] list = getComponents();
        if (list != null) {
            for (int i = 0;i < list.length;i++) {
                Component child = list[i];

                // Perform what is needed to be done if we happen to find the correct component.
                if (child instanceof FlexTabbedPane) {
                    FlexTabbedPane ftp = (FlexTabbedPane)child;
                    if (ftp.closeTab(comp)) return true;
                }
                else if (child instanceof FlexSplitPane) {
                    FlexSplitPane fsp = (FlexSplitPane)child;
                    if (fsp.removeTab(comp)) return true;
                }

                // Now we want to check to see if the component is a JSplitPane, or the panel
                // holding the single pane, and get down to the FTP's.
                else if (child instanceof JSplitPane || child == panel) {
                    JComponent pane = (JComponent)child;

                    Component[] subList = pane.getComponents();
                    for (int j = 0;j < subList.length;j++) {
                        Component sub = subList[j];

                        if (sub instanceof FlexTabbedPane) {
                            FlexTabbedPane ftp = (FlexTabbedPane)sub;
                            if (ftp.closeTab(comp)) return true;
                        }
                        else if (sub instanceof FlexSplitPane) {
                            FlexSplitPane fsp = (FlexSplitPane)sub;
                            if (fsp.removeTab(comp)) return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Attempts to set the correct component as the one that is in focus by
     * searching the contained panes recursively.
     */
    public boolean setFocusOnComponent(Component comp) {
        // The same walk again, with selectAndFocus as the test at each pane.
        if (comp == null) return false;

        // Walk through the components and find the one that contains the data.
        Component[] list = getComponents();
        if (list != null) {
            for (int i = 0;i < list.length;i++) {
                Component child = list[i];

                System.out.println("Component: " + comp + " " + comp.getClass());
                System.out.println(this + " " + child + " " + child.getClass());

                // Perform what is needed to be done if we happen to find the correct component.
                if (child instanceof FlexTabbedPane) {
                    FlexTabbedPane ftp = (FlexTabbedPane)child;
                    if (ftp.selectAndFocus(comp)) return true;
                }
                else if (child instanceof FlexSplitPane) {
                    FlexSplitPane fsp = (FlexSplitPane)child;
                    if (fsp.setFocusOnComponent(comp)) return true;
                }

                // Now we want to check to see if the component is a JSplitPane, or the panel
                // holding the single pane, and get down to the FTP's.
                else if (child instanceof JSplitPane || child == panel) {
                    JComponent pane = (JComponent)child;

                    Component[] subList = pane.getComponents();
                    for (int j = 0;j < subList.length;j++) {
                        Component sub = subList[j];

                        if (sub instanceof FlexTabbedPane) {
                            FlexTabbedPane ftp = (FlexTabbedPane)sub;
                            if (ftp.selectAndFocus(comp)) return true;
                        }
                        else if (sub instanceof FlexSplitPane) {
                            FlexSplitPane fsp = (FlexSplitPane)sub;
                            if (fsp.setFocusOnComponent(comp)) return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void dragExit(DropTargetEvent ev, Point loc) {
        // Exit goes only to the pane that last saw dragEnter. The tracking is then reset, so the
        // next dragOver sends a fresh enter.
        if (prevFTP != null) {
            prevFTP.dragExit(ev, loc);
            prevFTP = null;
        }
    }

    @Override
    public void drop(DropTargetDropEvent ev, Point loc) {
        // Locate the FlexTabbedPane under the drop point.
        FlexTabbedPane p = locateFlexTabbedPane(loc, FlexSplitPane.this);
        // When no pane is under the point, the drop is finished as unsuccessful.
        if (p != null) {
            p.drop(ev, loc);
        } else {
            ev.dropComplete(false);
        }
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent ev, Point p) {
        // Locate the FlexTabbedPane under the drag point.
        FlexTabbedPane pane = locateFlexTabbedPane(p, FlexSplitPane.this);
        if (pane != null) pane.dropActionChanged(ev, p);
        else ev.rejectDrag();
    }

    @Override
    public void dragOver(DropTargetDragEvent ev, Point p) {
        // Locate the FlexTabbedPane under the drag point.
        FlexTabbedPane pane = locateFlexTabbedPane(p, FlexSplitPane.this);
        if (pane != null) {
            // Moving onto a different pane sends dragExit to the old pane and dragEnter to the new
            // one before the normal dragOver, so each pane sees enter, over and exit in order.
            if (prevFTP != pane) {
                if (prevFTP != null) {
                    prevFTP.dragExit(ev, p);
                }

                pane.dragEnter(ev, p);
                prevFTP = pane;
            }

            pane.dragOver(ev, p);
        } else {
            ev.rejectDrag();
        }
    }

    @Override
    public void dragEnter(DropTargetDragEvent ev, Point p) {
        // Attempt to determine where we are going to be able to drop the
        // components.  We walk down the tree until we hit a FlexTabbedPane.
        // When we find that component we will do the necessary work.
        FlexTabbedPane pane = locateFlexTabbedPane(p, FlexSplitPane.this);
        // Routes the drag to the pane under the point, or rejects it when none is found.
        if (pane != null) {
            pane.dragEnter(ev, p);
            prevFTP = pane;
        } else {
            ev.rejectDrag();
        }
    }

    @Override
    public boolean isDragAcceptable(DropTargetDragEvent ev) {
        // Every drag and drop is accepted at this level. Rejection happens per pane, or when no
        // pane is under the pointer.
        return true;
    }

    @Override
    public boolean isDropAcceptable(DropTargetDropEvent ev) {
        return true;
    }

    @Override
    public boolean isDNDEnabled() {
        return true;
    }

    /////////////////////////////////////////////////////////////
    /// XdoIO
    ////////////////////////////////////////////////////////////

    /**
     * Restores the name and keeps the divider and orientation until forceAddToSpliPane has built
     * the split they belong to.
     */
    @Override
    public void fromXDO(BaseXDO xdo) {
        if (xdo instanceof FlexSplitPanelXDO) {
            setName(((FlexSplitPanelXDO)xdo).getID());
            restoredDiv = ((FlexSplitPanelXDO)xdo).getDiv();
            restoredOrientation = ((FlexSplitPanelXDO)xdo).getOrientation();
        }
    }

    /**
     * Used to save the components off to an XDO instance.
     */
    @Override
    public BaseXDO toXDO() {
        // The output holds an ID from getName and, in split mode, the orientation and divider plus
        // up to two ArrayXDO sections named first and second, each wrapping one child's XDO.
        FlexSplitPanelXDO xdo = new FlexSplitPanelXDO();
        xdo.setID(getName() == null ? "" : getName());

        // Check to see if the splitPane exists and if it does loop through
        // its content.
        if (splitPane != null) {
            Component comp1 = splitPane.getLeftComponent();
            Component comp2 = splitPane.getRightComponent();
            xdo.setDiv(splitPane.getDividerLocation());
            xdo.setOrientation(splitPane.getOrientation());

            ArrayXDO section;
            BaseXDO comp;

            // Go through each of the sections and setup the contents.
            if (comp1 instanceof XdoIO) {
                section = new ArrayXDO();
                section.setID("first");

                // A nested FlexSplitPane recurses through this same method, so the sections nest
                // to match the tree.
                comp = ((XdoIO)comp1).toXDO();
                if (comp != null) {
                    section.add(comp);
                    // A side that is not XdoIO, or that yields null, is left out, so a reader
                    // cannot assume both sections exist.
                    xdo.add(section);
                }
            }

            if (comp2 instanceof XdoIO) {
                section = new ArrayXDO();
                section.setID("second");

                comp = ((XdoIO)comp2).toXDO();
                if (comp != null) {
                    section.add(comp);
                    xdo.add(section);
                }
            }
        } else if (panel != null) {
            // In panel mode the single pane is written as the first section, with no divider.
            Component[] list = panel.getComponents();
            if (list != null) {
                for (int i = 0;i < list.length;i++) {
                    Component comp = list[i];

                    if (comp instanceof XdoIO) {
                        ArrayXDO section = new ArrayXDO();
                        section.setID("first");

                        BaseXDO current = ((XdoIO)comp).toXDO();
                        if (current != null) {
                            section.add(current);
                            xdo.add(section);
                        }
                    }
                }
            }
        }

        return xdo;
    }
}
