/*
 * Keeps three lists: notes, overlay notes and renderers. Each is sorted ascending by z-order with
 * Collections.sort after additions. DrawArea reads these lists through the getters on every paint,
 * so they are live lists, not copies. Null items are ignored, and an item already present, as
 * judged by contains, is not added again.
 */
package com.veldabex.draw;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Manages draw items
 */
public class DrawManager {
    /** list with all draw items */
    private ArrayList<DrawNote> noteList = new ArrayList<>();

    /** list of all drawers */
    private ArrayList<DNRenderer> renderers = new ArrayList<>();

    /** list of all overlay notes */
    private ArrayList<DrawNote> overlayNotes = new ArrayList<>();

    /**
     * Creates a new instance of DrawManager
     */
    public DrawManager() {
    }

    /**
     * Clears the draw notes list
     */
    public void clear() {
        // Only the note list is emptied. Overlays and renderers are kept.
        noteList.clear();
    }

    /**
     * Clear all renderers
     */
    public void clearRenderers() {
        renderers.clear();
    }

    /**
     * Returns the draw note list. This method can be used to iterate over all draw notes.
     *
     * @return draw note list
     */
    public ArrayList<DrawNote> getNoteList() {
        // This is the live list, so any change made through it affects the next paint directly.
        return noteList;
    }

    /**
     * Returns all renderers
     *
     * @return list of renderers
     */
    public ArrayList<DNRenderer> getRenderers() {
        return renderers;
    }

    /**
     * Returns all notes in overlays list
     *
     * @return list of overlay items
     */
    public ArrayList<DrawNote> getOverlayNotes() {
        return overlayNotes;
    }

    /**
     * Adds a draw note
     *
     * @param note note to add
     */
    public void addNote(final DrawNote note) {
        // Null is ignored without error.
        if (note == null) {
            return;
        }

        // add if not exists
        if (!noteList.contains(note)) {
            // New notes are appended at the end. Collections.sort is stable, so among equal
            // z-orders earlier additions stay first and are painted below later ones. A note
            // already present is still re-sorted.
            noteList.add(note);
        }

        // sort after add
        reorderLayers();
    }

    /**
     * Adds a draw note
     *
     * @param note   note to add
     * @param zOrder z-order of the new draw note
     */
    public void addNote(final DrawNote note, final int zOrder) {
        if (note == null) {
            return;
        }

        // add if not exists
        if (!noteList.contains(note)) {
            // The z-order is set only for a new note. Re-adding an existing note with another
            // value leaves its order unchanged.
            note.setZOrder(zOrder);
            noteList.add(note);
        }

        // sort after add
        reorderLayers();
    }

    /**
     * Adds a new overlay note
     *
     * @param note new overlay note to add
     */
    public void addOverlayNote(final DrawNote note) {
        if (note == null) {
            return;
        }

        // add if not exists
        if (!overlayNotes.contains(note)) {
            // Overlays are sorted even when nothing was added.
            overlayNotes.add(note);
        }

        // sort after add
        Collections.sort(overlayNotes);
    }

    /**
     * Adds a new overlay note
     *
     * @param note   new overlay note to add
     * @param zOrder z-order of the new draw note
     */
    public void addOverlayNote(final DrawNote note, final int zOrder) {
        if (note == null) {
            return;
        }

        // add if not exists
        if (!overlayNotes.contains(note)) {
            note.setZOrder(zOrder);
            overlayNotes.add(note);
        }

        // sort after add
        Collections.sort(overlayNotes);
    }

    /**
     * Add a renderer to the list
     *
     * @param renderer new renderer to add
     */
    public void addRenderer(final DNRenderer renderer) {
        if (renderer == null) {
            return;
        }

        // add if not exists
        if (!renderers.contains(renderer)) {
            // Unlike notes and overlays, renderers are sorted only when one is actually added.
            renderers.add(renderer);

            // sort after add
            Collections.sort(renderers);
        }
    }

    /**
     * Add a renderer to the list
     *
     * @param renderer new renderer to add
     * @param zOrder   z-order of the new draw note
     */
    public void addRenderer(final DNRenderer renderer, final int zOrder) {
        if (renderer == null) {
            return;
        }

        // add if not exists
        if (!renderers.contains(renderer)) {
            // As with notes, the z-order is applied only when the renderer is new.
            renderer.setZOrder(zOrder);
            renderers.add(renderer);

            // sort after add
            Collections.sort(renderers);
        }
    }

    /**
     * Removes a draw note
     *
     * @param note draw note to be removed
     */
    public void removeNote(final DrawNote note) {
        // Removes the first element equal to the argument. An absent element or null changes
        // nothing.
        noteList.remove(note);
    }

    /**
     * Removes a draw note from the overlays list
     *
     * @param note draw note to be removed
     */
    public void removeOverlayNote(final DrawNote note) {
        overlayNotes.remove(note);
    }

    /**
     * Removes a renderer from the list
     *
     * @param note renderer to be removed
     */
    public void removeRenderer(final DNRenderer note) {
        renderers.remove(note);
    }

    /**
     * Reorders the layers
     */
    private void reorderLayers() {
        // sort elements after z order
        Collections.sort(noteList);
    }
}
