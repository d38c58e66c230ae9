/*
 * A single-method handler contract through which a Command reaches its receiver; Command.send
 * calls sendCmd only after checking that the receiver is not null.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.utils.Bundle;

public interface CommandInterface {

	/**
	 * this call can be synchronus or asynchronus returning or not a messagebundle.
	 * the responce is optional
	 * @param command - the command to send to the GUI, it can be consumed at any level
	 * - look up the sub-command to see if it is yours and deal with it, and return 
	 * or forward to the next level.
	 */
	public Bundle sendCmd(Command command);
}
