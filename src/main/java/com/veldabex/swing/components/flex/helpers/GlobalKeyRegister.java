/*
 * Records whether chosen keys are held down by installing a dispatcher on the current
 * KeyboardFocusManager, which sees every key event in the application. Callers register keys with
 * addKey and then poll isKeyPressed.
 */
package com.veldabex.swing.components.flex.helpers;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the pressed state of registered keys through a global key event dispatcher.
 */
public class GlobalKeyRegister {
	
	private Map<Integer, Boolean> keyMap;

	public GlobalKeyRegister() {
		keyMap = new HashMap<>();
		initialize();
	}

	private void initialize() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(key -> {
			Integer nKey = key.getKeyCode();
			// Only keys already registered are updated, and KEY_TYPED events are ignored;
			// returning false lets every event still reach its normal target.
			if(keyMap.containsKey(nKey)) {
				if(key.getID() == KeyEvent.KEY_PRESSED) {
					keyMap.put(nKey, true);
				} else if(key.getID() == KeyEvent.KEY_RELEASED) {
					keyMap.put(nKey, false);
				}
			}
			return false;
		});
	}

	public void addKey(int key) {
		// Only key codes 32 to 127 are registered. Re-adding a key resets it to not pressed.
		if (key > 31 && key < 128) {
			keyMap.put(key, false);
		}
	}

	public boolean isKeyPressed(int key) {
		// Unregistered keys give null here and are reported as not pressed.
		Boolean pressed = keyMap.get(key);
		if(pressed == null) {
			return false;
		}
		return pressed.booleanValue();
	}
}
