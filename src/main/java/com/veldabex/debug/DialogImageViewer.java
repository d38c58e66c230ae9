/*
 * A non-modal, resizable dialog that shows one image in a scrolling label. It is an
 * ImageLoadListener, so once it is registered with a loader, the loaded image appears when loading
 * completes. Construction builds the components, packs to the 500 by 500 preferred size, and
 * centres the dialog on its owner. A failed load leaves the label unchanged.
 */
package com.veldabex.debug;

import com.veldabex.swing.listeners.ImageLoadListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * The Class DialogImageViewer.
 */
public class DialogImageViewer extends JDialog implements ImageLoadListener {

    /** The label. */
    private JLabel label = new JLabel();

    /**
     * Instantiates a new dialog image viewer.
     *
     * @param parent the parent
     */
    public DialogImageViewer(JFrame parent) {
        // false makes the dialog non-modal, so the parent frame stays usable while it is open.
        super(parent, false);
        setResizable(true);
        setTitle("Image Viewer");
        initComponents();

        // pack must follow initComponents so it sizes the dialog from the preferred size set
        // there. setLocationRelativeTo then centres using that packed size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Inits the components.
     */
    private void initComponents() {
        setPreferredSize(new Dimension(500, 500));
        setLayout(new BorderLayout());
        // The scroll pane lets images larger than the dialog be scrolled instead of clipped.
        add(new JScrollPane(label), BorderLayout.CENTER);
    }

    /* (non-Javadoc)
     * @see com.veldabex.swing.listeners.ImageLoadListener#onImageLoadCompleted(java.awt.image.BufferedImage)
     */
    @Override
    public void onImageLoadCompleted(BufferedImage img) {
        // Each completed load replaces the previously shown image.
        label.setIcon(new ImageIcon(img));
    }

    /* (non-Javadoc)
     * @see com.veldabex.swing.listeners.ImageLoadListener#onImageLoadFailed()
     */
    @Override
    public void onImageLoadFailed() {
    }
}
