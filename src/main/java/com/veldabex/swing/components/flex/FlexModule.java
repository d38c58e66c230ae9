/*
 * An abstract FlexPanel that also takes part in XDO persistence and in an animation loop. By
 * default a module is not persistent, gives no XDO to save, reads nothing on restore and does no
 * per-frame work. Each subclass must still handle its commands in parseCmd.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.animations.AnimationLoopInterface;
import com.veldabex.utils.Bundle;

public abstract class FlexModule extends FlexPanel implements XdoIO, AnimationLoopInterface {	


	//************************************//
	// Override these if needs saving


	/* Override This 
	 * A function to dictate that
	 * the module needs to be saved.
	 * Default : Does not need saving
	 * */
	public boolean isPersistence(){
		return false;
	}

	/*
	 * The common xdo implementation that can be overridden.
	 * 
	 */
	@Override
	public BaseXDO toXDO() {
		// With isPersistence false by default, a module keeps no saved state unless it overrides
		// these methods.
		return null;
	}


	@Override
	public void fromXDO(BaseXDO obj) {
	}

	//************************************//


	/**
	 * Parse the command here
	 * payload = null protocol of no payload required;
	 */
	public abstract Bundle parseCmd(int command,Bundle payload);

	//************************************//		

	@Override
	public void animLoop(double deltaTime) {
	}
	
}
