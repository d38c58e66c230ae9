/*
 * Shows the HTML string last passed to setContent, reloading the page on each call.
 */
package com.veldabex.swing.chm;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.html.HTMLViewerPaneFX;

public class CHMView extends HTMLViewerPaneFX {

	private String content = null;
	
	public void setContent(String value) {
		content = value;
		reloadPage();
	}
	
	@Override
	public void onDataChanged(ObservableListAction action, Object newObj, String paramName) {
		
	}

	@Override
	public void onDataChangedMap(ObservableListAction action, Object key, Object newObj, String paramName) {
		
	}

	@Override
	protected String drawForm() {
		String res = null;
		
		if (content != null) {
			res = content;
		}
		return res;
	}

}
