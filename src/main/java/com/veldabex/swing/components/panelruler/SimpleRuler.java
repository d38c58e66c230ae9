/*
 * Holds the shared settings and the cached-image scheme for both ruler directions. Setters only
 * record a value and raise the refresh flag or drop the corner copy; nothing is redrawn until a
 * subclass's paintComponent calls checkForResize. That call also detects a change in length along
 * the ruler's axis and then runs refresh. refresh allocates a backImage at least contentLength
 * long, has the subclass draw the scale into it, and copies the corner square. A "UI" property
 * change rereads the colors from UIManager.
 */
package com.veldabex.swing.components.panelruler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.UIManager;

public abstract class SimpleRuler extends JPanel implements PropertyChangeListener {

    protected String unitShort = "px";
    protected int thickness = 20;
    protected boolean isHorizontal = false;
    protected boolean drawUnitShort = true;
    protected float zoomLevel = 1;
    protected BufferedImage backImage = null;
    protected BufferedImage shortUnitImage = null;
    protected int origin = 0;      //origin on the panel - the 0 coordinate
    /**
     * Last seen panel size along the ruler's axis, compared in checkForResize to detect a resize.
     */
    private int length = 0;
    protected int partSize = 100;
    protected Color backgroundColor = UIManager.getColor("Panel.background");
    protected Color textColor = UIManager.getColor("TextArea.foreground");
    protected Color cursorColor = UIManager.getColor("Slider.trackValueColor");
    /**
     * Length of the scrolled content; the scale covers it plus the panel, so scrolling by offset
     * still shows ticks up to the panel's end.
     */
    protected int contentLength = 0;
    /**
     * Scroll distance subtracted when the cached image is drawn.
     */
    protected int offset = 0;
    /**
     * Pending-rebuild flag, consumed by checkForResize during the next paint.
     */
    private boolean refresh = false;

    /**
     * position line on ruler
     */
    protected int linePosition = 0;

    public SimpleRuler(boolean horizontal) {
        this.isHorizontal = horizontal;
        // Only the "UI" property is watched, so a look-and-feel switch reloads the colors.
        this.addPropertyChangeListener("UI", this);
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
        refresh = true;
        // Dropping the corner copy makes refresh recopy it at the new thickness.
        shortUnitImage = null;
    }

    /**
     * unit short
     */
    public void setUnitShort(String unit) {
        this.unitShort = unit;
        shortUnitImage = null;
        refresh = true;
    }

    public void setZoomLevel(float zoomLevel) {
        // An unchanged zoom leaves the flag alone, so no rebuild happens.
        if (this.zoomLevel != zoomLevel) {
            this.zoomLevel = zoomLevel;
            refresh = true;
        }
    }

    public int getThickness() {
        return thickness;
    }

    public String getUnitShortName() {
        return unitShort;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
        refresh = true;
    }

    public void setLinePosition(int position) {
        this.linePosition = position;
        // Only a repaint is needed, because the cursor line is drawn on every paint rather than
        // stored in backImage.
        repaint();
    }

    /**
     * setOffset of the component content
     */
    public void setOffset(int offset) {
        // Nothing is repainted or rebuilt here; the new offset is used at the next paint.
        this.offset = offset;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setDrawUnitShort(boolean drawUnitShort) {
        this.drawUnitShort = drawUnitShort;
        // This raises refresh, so the cached background reflects the new mode at the next paint.
        shortUnitImage = null;
        refresh = true;
    }

    public void checkForResize(int width, int height) {
        // Only the length along the axis counts; a change in thickness-direction size alone does
        // not rebuild.
        if (this.isHorizontal) {
            if (length != width) {
                length = width;
                refresh = true;
            }
        } else {
            if (length != height) {
                length = height;
                refresh = true;
            }
        }
        if (refresh) {
            // The flag is cleared before rebuilding, so one refresh absorbs every change made
            // since the last paint.
            refresh = false;
            refresh();
        }
    }

    public void refresh() {
        if (this.isHorizontal) {
            // contentLength 2000 with a panel 800 wide allocates a 2800-wide image.
            backImage = new BufferedImage(contentLength + getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        } else {
            backImage = new BufferedImage(getWidth(), contentLength + getHeight(), BufferedImage.TYPE_INT_ARGB);
        }
        Graphics backGraphics = backImage.getGraphics();
        drawBackgroundImage(backGraphics);
        backGraphics.dispose();
        // The copy is taken after the scale is drawn, so it holds the unit-label corner of the
        // unshifted image, sized thickness by thickness.
        if (shortUnitImage == null && drawUnitShort) {
            shortUnitImage = new BufferedImage(thickness, thickness, BufferedImage.TYPE_INT_ARGB);
            Graphics g = shortUnitImage.getGraphics();
            g.drawImage(backImage, 0, 0, null);
            g.dispose();
        }
    }

    public void updateColors() {
        backgroundColor = UIManager.getColor("Panel.background");
        textColor = UIManager.getColor("TextArea.foreground");
        cursorColor = UIManager.getColor("Slider.trackValueColor");
        // Colors take effect at the next refresh; the corner copy is dropped so it is recopied in
        // the new colors.
        shortUnitImage = null;
        refresh = true;
    }

    /**
     * draw background and ruler segments
     */
    public abstract void drawBackgroundImage(Graphics g);

    public void setContentLength(int contentLength) {
        if (this.contentLength != contentLength) {
            this.contentLength = contentLength;
            refresh = true;
        }
    }

    public int getContentLength() {
        return contentLength;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        updateColors();
    }

    @Override
    public Dimension getPreferredSize() {
        // Only the thickness is fixed; the size along the axis echoes the panel's current size.
        if (this.isHorizontal) {
            return new Dimension(getWidth(), thickness);
        } else {
            return new Dimension(thickness, getHeight());
        }
    }

    @Override
    public Dimension getMinimumSize() {
        if (this.isHorizontal) {
            return new Dimension(getWidth(), thickness);
        } else {
            return new Dimension(thickness, getHeight());
        }
    }
}
