/*
 * A command code with an optional Bundle payload and a source, which can be sent to a
 * CommandInterface. The int packs three fields, read by masks without shifting: 0x01020003 gives
 * main 0x0003, sub 0x020000 and type 0x01000000.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.utils.Bundle;

public class Command {
	private int cmd = 0;
	private Bundle payload = null;
	private Object source = null;

	public Command(int cmd, Bundle payload, Object source) {
		this.cmd = cmd;
		this.payload = payload;
		this.source = source;
	}

	public int getCmd() {
		return cmd;
	}

	public Bundle getPayload() {
		return payload;
	}

	public Object getSource() {
		return source;
	}

	public int getMainCommand() {
		return cmd & 0xFFFF;
	}

	public int getSubCommand() {
		return cmd & 0xFF0000;
	}

	public int getCommandType() {
		return cmd & 0xFF000000;
	}

	public Bundle send(CommandInterface cmdobject) {
		// A null target gives null, and no call is made.
		if (cmdobject == null) {
			return null;
		}
		return cmdobject.sendCmd(this);
	}	  
}
