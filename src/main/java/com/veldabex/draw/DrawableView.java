/*
 * A note that holds a list of child notes and a viewport. This class only stores them; its
 * inherited draw does nothing.
 */
package com.veldabex.draw;

import com.veldabex.containers.draw.Viewport;

import java.util.ArrayList;

public class DrawableView extends DrawNote {
    /** notes list */
    protected ArrayList<DrawNote> notesList = new ArrayList<>();

    /** viewport */
    protected Viewport viewport = new Viewport();

    /**
     * Adds a new draw note to the list
     * @param note note to add
     */
    public void addDrawNote(final DrawNote note) {
        // Null is ignored. There is no duplicate check or z-order sort, so the list keeps
        // insertion order.
        if (note == null) {
            return;
        }

        // add note
        notesList.add(note);
    }

    /**
     * Removes draw note from the list
     * @param note note to remove
     */
    public void removeDrawNote(final DrawNote note) {
        // Only the first equal entry is removed.
        if (notesList.contains(note)) {
            notesList.remove(note);
        }
    }

    /**
     * Returns list of notes
     * @return notes list
     */
    public ArrayList<DrawNote> getDrawNotes() {
        // Returns the live list, not a copy.
        return notesList;
    }

    /**
     * Updates viewport
     * @param v new viewport data
     */
    public void updateViewport(final Viewport v) {
        // Keeps its own Viewport object and passes v to that object's setViewport.
        viewport.setViewport(v);
    }

    /**
     * Removes all notes
     */
    public void removeAll() {
        notesList.clear();
    }

    /**
     * Returns viewport
     * @return viewport data
     */
    public Viewport getViewport() {
        return viewport;
    }
}
