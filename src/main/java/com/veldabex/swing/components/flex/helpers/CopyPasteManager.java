/*
 * Stores clipboard payloads as Bundle values in a map, either under a caller-chosen id or under
 * one shared default key. It also records whether the last operation was a copy or a cut. The
 * state and the payloads are set independently, so callers update both.
 */
package com.veldabex.swing.components.flex.helpers;

import com.veldabex.utils.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds copied or cut payloads, keyed by id, together with the current copy/cut state.
 */
public class CopyPasteManager {

	public static int STATE_COPY = 0;
	public static int STATE_CUT = 1;

	private Bundle bundle = null;
	private int curState = STATE_COPY;
	private Map<String, Bundle> copyMap = new HashMap<>();
	private static final String GENERAL_ID = "general_id";

	public int getState() {
		return curState;
	}

	/**
	 * Any value other than STATE_CUT, including unknown numbers, falls back to STATE_COPY, so
	 * curState only ever holds one of the two constants.
	 */
	public void setState(int state) {
		if (state == STATE_CUT) {
			curState = STATE_CUT;
		} else {
			curState = STATE_COPY;
		}
	}

	public void setPayload(Bundle bundle, String id) {
		// A null id stores nothing, and a repeated id replaces the earlier payload.
		if (id != null) {
			copyMap.put(id, bundle);
		}
	}

	public Bundle getPayload(String id) {
		return copyMap.get(id);
	}

	public void setPayload(Bundle bundle) {
		copyMap.put(GENERAL_ID, bundle);
	}

	public Bundle getPayload() {
		return copyMap.get(GENERAL_ID);
	}
}
