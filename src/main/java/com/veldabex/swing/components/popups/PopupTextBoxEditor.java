/*
 * Provides a popup holding one borderless text pane, used to edit text in place. setData turns a
 * TextSettings into paragraph attributes scaled by cScale, picks a background, and re-adds the
 * pane with a grid anchor for vertical alignment. It then requests focus on a later event-queue
 * pass. setAlignment applies only the two alignment codes, and setSizeValue sizes the popup.
 * Horizontal codes 0, 1 and 2 mean left, center and right, with anything else justified; vertical
 * codes 0 and 1 mean top and center, with anything else bottom.
 */
package com.veldabex.swing.components.popups;

import com.veldabex.containers.TextSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class PopupTextBoxEditor extends JPopupMenu {

    /**
     * Protected so subclasses can attach listeners to its document.
     */
    protected JTextPane textPane = new JTextPane();
    private int horizontalAlign = 0;
    private int verticalAlign = 0;

    public PopupTextBoxEditor() {
        textPane.setBorder(null);
        SimpleAttributeSet attr = new SimpleAttributeSet();
        // The pane starts centered until setAlignment or setData overrides it.
        StyleConstants.setAlignment(attr, StyleConstants.ALIGN_CENTER);
        textPane.setParagraphAttributes(attr, true);
        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1;
        // Horizontal fill with weightx 1 stretches the pane across the popup, while its height
        // follows the content.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.CENTER;
        textPane.setMargin(new Insets(0, 0, 0, 0));
        this.add(textPane, c);
    }

    public void setAlignment(int horizontal, int vertical) {
        this.horizontalAlign = horizontal;
        this.verticalAlign = vertical;
        SimpleAttributeSet attr = new SimpleAttributeSet();

        // horizontal: 0 left, 1 center, 2 right, otherwise justified
        if (horizontal == 0) {
            StyleConstants.setAlignment(attr, StyleConstants.ALIGN_LEFT);
        } else if (horizontal == 1) {
            StyleConstants.setAlignment(attr, StyleConstants.ALIGN_CENTER);
        } else if (horizontal == 2) {
            StyleConstants.setAlignment(attr, StyleConstants.ALIGN_RIGHT);
        } else {
            StyleConstants.setAlignment(attr, StyleConstants.ALIGN_JUSTIFIED);
        }
        textPane.setParagraphAttributes(attr, true);

        // GridBag constraints are fixed when a component is added, so the pane is removed and
        // re-added to apply the new anchor.
        this.remove(textPane);
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.gridx = 0;

        // vertical: 0 top, 1 center, otherwise bottom
        if (verticalAlign == 0) {
            c.anchor = GridBagConstraints.NORTH;
        } else if (this.verticalAlign == 1) {
            c.anchor = GridBagConstraints.CENTER;
        } else {
            c.anchor = GridBagConstraints.SOUTH;
        }
        this.add(textPane, c);
    }

    public void setData(TextSettings settings, String text, float cScale) {
        if (settings != null) {
            int horizontal = (int) settings.horizontalAlign;
            int vertical = (int) settings.verticalAlign;

            SimpleAttributeSet attr = new SimpleAttributeSet();
            textPane.getStyledDocument();

            if (horizontal == 0) {
                StyleConstants.setAlignment(attr, StyleConstants.ALIGN_LEFT);
            } else if (horizontal == 1) {
                StyleConstants.setAlignment(attr, StyleConstants.ALIGN_CENTER);
            } else if (horizontal == 2) {
                StyleConstants.setAlignment(attr, StyleConstants.ALIGN_RIGHT);
            } else {
                StyleConstants.setAlignment(attr, StyleConstants.ALIGN_JUSTIFIED);
            }
            // Character styling goes into the same attribute set and is applied as paragraph
            // attributes with replace true, so earlier paragraph styling is discarded.
            StyleConstants.setFontFamily(attr, settings.font.getFontName());
            // The size is scaled and then truncated: size 12 at cScale 1.5 gives 18, and at 0.8
            // gives 9.
            StyleConstants.setFontSize(attr, (int) (settings.size * cScale));
            StyleConstants.setBold(attr, settings.bold);
            StyleConstants.setItalic(attr, settings.italic);
            StyleConstants.setUnderline(attr, settings.underline);
            StyleConstants.setForeground(attr, settings.textColor);
            StyleConstants.setBackground(attr, settings.backColor);

            // Indents and the negative space above and line spacing all scale with cScale, so the
            // spacing matches the scaled font.
            StyleConstants.setLeftIndent(attr, 2 * cScale);
            StyleConstants.setRightIndent(attr, 2 * cScale);
            StyleConstants.setSpaceAbove(attr, -4 * cScale);
            StyleConstants.setSpaceBelow(attr, 0);
            StyleConstants.setLineSpacing(attr, -0.1f * cScale);

            textPane.setParagraphAttributes(attr, true);

            // Backgrounds with alpha below 200 show as white, for example alpha 128; only
            // near-opaque colors are used as they are.
            if (settings.backColor.getAlpha() < 200) {
                textPane.setBackground(Color.WHITE);
                this.setBackground(Color.WHITE);
            } else {
                textPane.setBackground(settings.backColor);
                this.setBackground(settings.backColor);
            }
            this.remove(textPane);
            GridBagConstraints c = new GridBagConstraints();
            c.weightx = 1;
            // weighty 1 gives this cell the popup's spare height, so the NORTH, CENTER or SOUTH
            // anchor sets where the pane sits vertically.
            c.weighty = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridy = 0;
            c.gridx = 0;
            if (vertical == 0) {
                c.anchor = GridBagConstraints.NORTH;
            } else if (vertical == 1) {
                c.anchor = GridBagConstraints.CENTER;
            } else {
                c.anchor = GridBagConstraints.SOUTH;
            }
            this.add(textPane, c);
        }
        // A null text keeps the current content, so settings can be reapplied without losing
        // edits.
        if (text != null) {
            textPane.setText(text);
        }
        // invokeLater defers the focus request until after the current event handling, by which
        // time the caller may have shown the popup.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                textPane.requestFocusInWindow();
            }
        });
    }

    /**
     * get text pane in the popup
     */
    public JTextPane getTextPane() {
        return textPane;
    }

    public void setSizeValue(int width, int height) {
        // The preferred size followed by revalidate makes the popup lay itself out again at the
        // requested size.
        this.setPreferredSize(new Dimension(width, height));
        this.revalidate();
    }
}
