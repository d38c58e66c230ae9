/*
 * Keeps Swing text components from entering overwrite mode through the Insert key, and gives them
 * a caret that follows every document change. initialize registers, once, a listener on the focus
 * manager that patches each text component when it becomes the permanent focus owner, so components
 * are handled lazily as they get focus, and a caret that a look-and-feel switch installs is patched
 * when its component next gets focus.
 */
package com.veldabex.utils.functions;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

public class GlobalDisableOverwriteMode {

    private static boolean initialized;

    public static void initialize() {

        if (initialized) {
            return;
        }
        initialized = true;

        // Patch whenever a text component receives focus
        KeyboardFocusManager kfm =
                KeyboardFocusManager.getCurrentKeyboardFocusManager();

        kfm.addPropertyChangeListener("permanentFocusOwner", e -> {
            // The new value is null when focus leaves the application; instanceof is false for
            // null, so that case is skipped.
            Component cmp = (Component) e.getNewValue();
            if (cmp instanceof JTextComponent) {
                patchTextComponent((JTextComponent) cmp);
            }
        });
    }

    private static void patchTextComponent(JTextComponent tc) {

        // Avoid patching the same caret twice
        if (tc.getCaret() != null && tc.getCaret() == tc.getClientProperty("overwriteModePatched")) {
            return;
        }
        // The property holds the patched caret, so a caret installed by a look-and-feel change
        // is patched again.

        // 1) Disable Insert key (kills overwrite toggle)
        InputMap im = tc.getInputMap(JComponent.WHEN_FOCUSED);
        // The focused input map belongs to this component, with the look and feel's shared map as
        // its parent, so binding Insert here shadows the inherited binding for this component
        // only.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "none");

        // 2) Ensure a DefaultCaret that always updates its position
        Caret caret = tc.getCaret();
        // setUpdatePolicy exists only on DefaultCaret, so any other caret is replaced first;
        // ALWAYS_UPDATE makes the caret follow document changes even when they come from outside
        // the event dispatch thread.
        if (!(caret instanceof DefaultCaret)) {
            caret = new DefaultCaret();
            tc.setCaret(caret);
        }
        ((DefaultCaret) caret).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        tc.putClientProperty("overwriteModePatched", caret);
    }
}
