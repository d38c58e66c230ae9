/*
 * A base for helpers that announce new flex tools and modules to a single listener, passing
 * themselves as the source. When no listener is set, both notify methods do nothing, and setting a
 * new listener replaces the old one.
 */
package com.veldabex.swing.components.flex;

public abstract class FlexClientHelper {


	private FlexClientHelperListener flexClientHelperListener = null;
	
	public void setFlexClientHelperListener( FlexClientHelperListener listener ) {
		this.flexClientHelperListener = listener;
	}

	public void notifyNewFlexTool( FlexToolPanel t ) {
		if ( flexClientHelperListener != null ) {
			flexClientHelperListener.onNewFlexTool( t, this );
		}
	}

	public void notifyNewFlexModule( FlexModule flexModule ) {
		if ( flexClientHelperListener != null ) {
			flexClientHelperListener.onNewFlexModule( flexModule, this );
		}
	}	

}
