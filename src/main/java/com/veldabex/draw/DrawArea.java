/*
 * Hosts the drawing surface: an outer panel that holds an InnerArea in the centre of a
 * BorderLayout and passes notes, overlays and renderers to a DrawManager. Each paint of InnerArea
 * works in a fixed order: background colour, background renderer, notes translated to the active
 * area and scaled by zoom, renderers in plain panel coordinates, overlays translated but not
 * scaled, and the mouse cursor note last. State shared across calls (scale, offsets, curDim,
 * background settings) is read on every paint. activeArea is rewritten by each paint and exposed
 * through getActiveArea.
 */
package com.veldabex.draw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Area to draw, basically a desktop to manage the drawing objects
 */
public class DrawArea extends JPanel {
    /** draw manager */
    private DrawManager drawManager = new DrawManager();

    /** canvas for draw commands */
    private InnerArea innerArea;

    /** background color */
    private Color backgroundColor = null;

    /** scaling factor */
    private float scale = 1.0f;

    /** draw area size */
    private Dimension curDim = null;

    /** background renderer */
    private DNRenderer backgroundRenderer = null;

    /** active rect to draw into */
    private Rectangle activeArea = new Rectangle();

    /** visible part */
    private Rectangle screenRect = new Rectangle();

    /** offset of the draw area */
    private double offsetX1 = 0, offsetY1 = 0, offsetX2 = 0, offsetY2 = 0;

    /** draw note to be shown as mouse cursor */
    private DrawNote mouseCursorImage = null;

    /** flag if rendering is enabled */
    private boolean rendering = true;

    /**
     * Creates a new instance of DrawArea
     */
    public DrawArea() {
        // create inner area
        innerArea = new InnerArea();

        // innerArea must exist before this call, because initComponents adds it to this panel's
        // layout.
        initComponents();
    }

    /**
     * Creates a new draw area with the given size
     *
     * @param size size of the draw area
     */
    public DrawArea(final Dimension size) {
        // create inner area
        innerArea = new InnerArea();

        // Outer and inner panels get the same preferred size. curDim is what painting uses to size
        // the active rectangle.
        setPreferredSize(size);
        innerArea.setPreferredSize(size);
        curDim = size;

        initComponents();
    }

    /**
     * Sets new canvas size
     *
     * @param size size to assign
     */
    public void setCanvasSize(final Dimension size) {
        // set size
        setPreferredSize(size);
        innerArea.setPreferredSize(size);

        // curDim stays null after the no-argument constructor until this is called. Painting
        // without a clip and paintDrawArea both read its width and height, so a size must be set
        // before the first paint.
        curDim = size;
    }

    /**
     * Sets new mouse draw note
     *
     * @param mouseNote mouse draw note
     */
    public void setGlassMouseImage(final DrawNote mouseNote) {
        // The cursor note is painted after everything else, so it appears on top. Passing null
        // turns it off.
        mouseCursorImage = mouseNote;
    }

    /**
     * Initializes all graphics components
     */
    private void initComponents() {
        // create the components
        setLayout(new BorderLayout());

        // add components
        add(innerArea, BorderLayout.CENTER);
    }

    /**
     * Clears the draw area, does nothing by default
     */
    public void clear() {
    }

    /**
     * Enables/disables rendering
     *
     * @param bEnabled set to TRUE to enable rendering
     */
    public void enableRendering(final boolean bEnabled) {
        // Checked at the start of every paint. When false, only the inner panel's own background
        // is cleared and nothing else is drawn.
        rendering = bEnabled;
    }

    /**
     * Returns size of the draw area
     *
     * @return size of the canvas
     */
    public Dimension getDrawAreaSize() {
        // Returns the same Dimension object that was passed in, not a copy. It is null if no size
        // was ever given.
        return curDim;
    }

    /**
     * Paints all draw area items
     *
     * @param g    graphics
     * @param zoom zoom
     */
    public void paintDrawArea(final Graphics g, final float zoom) {
        // Paints into a caller's Graphics with a clip at (0,0) of size curDim. The background fill
        // and activeArea then ignore the offsets and the visible rectangle. This call also
        // overwrites activeArea.
        innerArea.paintComponent(g, zoom, new Rectangle(0, 0, curDim.width, curDim.height));
    }

    /**
     * Adds a draw note
     *
     * @param note draw note to add
     */
    public void addChild(final DrawNote note) {
        // DrawManager ignores a null or already-present note and re-sorts by z-order after each
        // call.
        drawManager.addNote(note);
    }

    /**
     * Adds a draw note
     *
     * @param note   draw note to add
     * @param zOrder z-order of the draw note
     */
    public void addChild(final DrawNote note, final int zOrder) {
        // The zOrder is applied only if the note is not already in the list.
        drawManager.addNote(note, zOrder);
    }

    /**
     * Removes a draw note
     *
     * @param note note to remove
     */
    public void removeChild(final DrawNote note) {
        drawManager.removeNote(note);
    }

    /**
     * Add a note to the overlays list
     *
     * @param note note to be added
     */
    public void addOverlay(final DrawNote note) {
        // Overlays are painted after the renderers, translated to the active area but not scaled.
        drawManager.addOverlayNote(note);
    }

    /**
     * Add a note to the overlays list
     *
     * @param note   note to be added
     * @param zOrder z-order of the sprite
     */
    public void addOverlay(final DrawNote note, final int zOrder) {
        drawManager.addOverlayNote(note, zOrder);
    }

    /**
     * Remove a sprite from the overlays list
     *
     * @param note note to be removed
     */
    public void removeOverlay(final DrawNote note) {
        drawManager.removeOverlayNote(note);
    }

    /**
     * Add a renderer
     *
     * @param note renderer to be added
     */
    public void addRenderer(final DNRenderer note) {
        // Renderers are given the visible and active rectangles on each paint and draw in plain
        // panel coordinates.
        drawManager.addRenderer(note);
    }

    /**
     * Add a renderer
     *
     * @param note   renderer to be added
     * @param zOrder z-order of the renderer
     */
    public void addRenderer(final DNRenderer note, final int zOrder) {
        drawManager.addRenderer(note, zOrder);
    }

    /**
     * Remove a renderer from the renderer list
     *
     * @param note renderer to be removed
     */
    public void removeRenderer(final DNRenderer note) {
        drawManager.removeRenderer(note);
    }

    /**
     * Add a list of notes to the draw area
     *
     * @param note notes to be added
     */
    public void addChild(final ArrayList<DrawNote> note) {

        // Each element goes through addNote separately, so the list is re-sorted once per element
        // and null entries are skipped.
        for (DrawNote dn : note) {
            // add the note
            drawManager.addNote(dn);
        }
    }

    /**
     * Sets background color
     *
     * @param color color to set
     */
    public void setBackgroundColor(final Color color) {
        // With null, no background fill is done.
        backgroundColor = color;
    }

    /**
     * Returns the background color
     *
     * @return current background color
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background renderer
     *
     * @param bgRenderer background renderer
     */
    public void setBackgroundRenderer(final DNRenderer bgRenderer) {
        // Painted before all notes, and only while isDrawable returns true.
        backgroundRenderer = bgRenderer;
    }

    /**
     * Returns the draw manager
     *
     * @return draw manager
     */
    public DrawManager getDrawManager() {
        return drawManager;
    }

    /**
     * Sets the size of draw area
     *
     * @param size             size of the draw area
     * @param resizeScrollPane if set then the area is repainted
     */
    public void setAreaSize(final Dimension size, final boolean resizeScrollPane) {
        // set
        setPreferredSize(size);
        innerArea.setPreferredSize(size);

        // revalidate makes the parent re-lay out with the new preferred size. curDim is left
        // unchanged here.
        revalidate();

        if (resizeScrollPane) {
            // A repaint is only requested when the flag is set.
            repaint();
        }
    }

    /**
     * Sets the size of draw area
     *
     * @param size             size of the draw area
     * @param left             left offset
     * @param right            right offset
     * @param top              top offset
     * @param bottom           bottom offset
     * @param resizeScrollPane if set then the area is repainted
     */
    public void setAreaSize(final Dimension size, final float left, final float right, final float top, final float bottom, final boolean resizeScrollPane) {
        // left and top become the active area's origin on the next paint without a clip.
        offsetX1 = left;
        offsetY1 = top;
        offsetX2 = right;
        offsetY2 = bottom;

        // set
        setPreferredSize(new Dimension((int) (size.getWidth() + left + right), (int) (size.getHeight() + top + bottom)));
        // The outer panel gets the padded size, the inner panel the bare size. Example: size
        // 800x600 with left 10, right 20, top 5, bottom 5 gives an outer size of 830x610. The
        // float sums are truncated by the int cast.
        innerArea.setPreferredSize(size);

        revalidate();

        if (resizeScrollPane) {
            repaint();
        }
    }

    /**
     * Sets the size of draw area
     *
     * @param size             size of the draw area
     * @param left             left offset
     * @param right            right offset
     * @param top              top offset
     * @param bottom           bottom offset
     */
    public void setScrollSize(final Dimension size, final float left, final float right, final float top, final float bottom) {
        // Same offset and outer sizing as setAreaSize, but the inner panel's size is left alone
        // and a repaint always follows.
        offsetX1 = left;
        offsetY1 = top;
        offsetX2 = right;
        offsetY2 = bottom;

        // set
        setPreferredSize(new Dimension((int) (size.getWidth() + left + right), (int) (size.getHeight() + top + bottom)));

        revalidate();
        repaint();
    }

    /**
     * Sets a new scale
     *
     * @param scale scale the draw area
     */
    public void setScale(final float scale) {
        // Read as the zoom only by InnerArea's one-argument paintComponent. Nothing is repainted
        // here.
        this.scale = scale;
    }

    /**
     * Returns the scale factor
     *
     * @return current scale factor
     */
    public float getScale() {
        return scale;
    }

    /**
     * Set new offset
     * @param x x
     * @param y y
     */
    public void setOffset(final double x, final double y) {
        // Only the left and top offsets change. They take effect as the active area origin on the
        // next paint without a clip.
        offsetX1 = x;
        offsetY1 = y;
    }

    /**
     * Returns active area of the draw panel
     *
     * @return active rect
     */
    public Rectangle getActiveArea() {
        // Returns a copy, so callers cannot change the rectangle that painting writes. It reflects
        // the most recent paint.
        return new Rectangle(activeArea);
    }

    /**
     * Inner class which paints on the draw area canvas
     */
    private class InnerArea extends JPanel {
        /**
         * Creates a new instance of InnerArea
         */
        public InnerArea() {
        }

        /**
         * Paints the component
         */
        @Override
        public void paintComponent(final Graphics g) {
            // Swing's normal paint path uses the current scale and no clip, so the visible
            // rectangle and the offsets decide the layout.
            paintComponent(g, scale, null);
        }

        /**
         * Paints component
         *
         * @param g    graphics object
         * @param zoom zoom
         */
        public void paintComponent(final Graphics g, final float zoom) {
            paintComponent(g, zoom, null);
        }

        /**
         * Paints component
         *
         * @param g    graphics object
         * @param zoom zoom
         * @param clip clip to use
         */
        public void paintComponent(final Graphics g, final float zoom, final Rectangle clip) {
            // Called first so the panel background is cleared even when rendering is disabled.
            super.paintComponent(g);

            Rectangle visible = null;

            // don't draw if rendering disabled
            if (!rendering) {
                return;
            }

            // get the visible rectangle
            if (clip != null) {
                // With a clip, the fill and renderers use the clip bounds. Otherwise they use the
                // part of this panel currently visible.
                visible = new Rectangle(clip);
            } else {
                visible = getVisibleRect();
            }

            // fill the background
            if (backgroundColor != null) {
                g.setColor(backgroundColor);
                g.fillRect(visible.x, visible.y, visible.width, visible.height);
            }

            // calculate active rect
            if (clip != null) {
                // With a clip, the active area is exactly the clip.
                activeArea.setBounds(clip);
            } else {
                // Example: offsets (10,5) and curDim 800x600 give an active area of
                // (10,5,800,600).
                activeArea.setBounds((int) offsetX1, (int) offsetY1, curDim.width, curDim.height);
            }

            // prepare the graphics
            final Graphics2D g2d = (Graphics2D) g;

            // set the rendering quality hints
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // These hints stay set on the Graphics object for everything drawn below.
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RESOLUTION_VARIANT, RenderingHints.VALUE_RESOLUTION_VARIANT_SIZE_FIT);
            g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

            // draw background renderer
            if (backgroundRenderer != null) {
                if (backgroundRenderer.isDrawable()) {
                    // set the sizes
                    backgroundRenderer.setVisibleRect(visible);
                    // Both rectangles are handed over fresh on each paint, before draw is called.
                    backgroundRenderer.setActiveRect(activeArea);

                    // draw background
                    backgroundRenderer.draw(g2d, zoom);
                }
            }

            // draw all items
            final ArrayList<DrawNote> noteList = drawManager.getNoteList();

            // translate active area and scale by zoom
            final AffineTransform noteTransform = g2d.getTransform();
            // Translate, then scale, so notes use canvas coordinates. Example: a note at (100,50)
            // with zoom 2 and active origin (10,5) lands at (210,105).
            g2d.translate(activeArea.x, activeArea.y);
            g2d.scale(zoom, zoom);

            // go through the notes and draw them scaled
            for (DrawNote note : noteList) {
                // if note drawable then draw
                if (note.isDrawable()) {
                    // The zoom is still passed even though the transform already scales.
                    note.draw(g2d, zoom);
                }
            }

            // restore matrix
            g2d.setTransform(noteTransform);

            // go through renders and paint them
            ArrayList<DNRenderer> renderList = drawManager.getRenderers();

            // The transform was restored before this loop, so renderers draw unscaled in panel
            // coordinates and must place themselves using the rectangles they were given.
            for (DNRenderer renderer : renderList) {
                // if renderer drawable
                if (renderer.isDrawable()) {
                    // set the visible & active rect
                    renderer.setVisibleRect(visible);
                    renderer.setActiveRect(activeArea);
                    renderer.draw(g2d, zoom);
                }
            }

            // draw all not scaled overlay items
            ArrayList<DrawNote> overlayNotes = drawManager.getOverlayNotes();
            // Overlays are only translated, not scaled. Example: an overlay at (100,50) with
            // origin (10,5) sits at (110,55) at any zoom.
            g2d.translate(activeArea.x, activeArea.y);

            // go through overlay items and draw
            for (DrawNote note : overlayNotes) {
                // if note drawable then draw
                if (note.isDrawable()) {
                    note.draw(g2d, zoom);
                }
            }

            // restore the matrix
            g2d.translate(-activeArea.x, -activeArea.y);

            // draw the mouse cursor note
            if (mouseCursorImage != null) {
                // The cursor uses the same unscaled translation as the overlays and is undone
                // right after.
                if (mouseCursorImage.isDrawable()) {
                    // move to origin
                    g2d.translate(activeArea.x, activeArea.y);

                    mouseCursorImage.draw(g2d, zoom);

                    // restore the matrix
                    g2d.translate(-activeArea.x, -activeArea.y);
                }
            }
        }
    }
}
