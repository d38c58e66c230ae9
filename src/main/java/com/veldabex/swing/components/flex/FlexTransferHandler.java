/*
 * TransferHandler that passes isDND straight to the GlobalDNDHandler singleton to toggle
 * application-wide drag state.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.global.GlobalDNDHandler;

import javax.swing.TransferHandler;

public class FlexTransferHandler extends TransferHandler {

	public void notifyGlobalDND(boolean isDND){
		GlobalDNDHandler.getInstance().enableGlobalDNDEvent(isDND);
	}

}
