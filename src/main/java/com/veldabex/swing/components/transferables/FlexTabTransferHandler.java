/*
 * Starts a drag of one tab of a FlexTabbedPane. The tab index is fixed when the handler is built
 * and is packed with the pane into a TabTransferable. The global drag flag is raised when that
 * transferable is made and lowered when the export ends.
 */
package com.veldabex.swing.components.transferables;

import com.veldabex.swing.components.flex.FlexTabbedPane;
import com.veldabex.swing.components.flex.FlexTransferHandler;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class FlexTabTransferHandler extends FlexTransferHandler
{
	private int index = 0;
	
	public FlexTabTransferHandler(int index) 
	{
		this.index = index;
	}

	@Override
	public int getSourceActions(JComponent c) 
	{  
		return TransferHandler.COPY_OR_MOVE; 
	}

	@Override
	protected Transferable createTransferable(JComponent c) 
	{
		TabTransferable trans = null;
		if(c instanceof FlexTabbedPane)
		{
			FlexTabbedPane ftp = (FlexTabbedPane)c;
			trans = new TabTransferable(ftp, index);
			notifyGlobalDND(true);
		}
		// Any component that is not a FlexTabbedPane gets null, so no transfer is made and the
		// flag stays as it was.
		return trans;
	}
	
	@Override
	protected void exportDone(JComponent c, Transferable t, int action) 
	{
		notifyGlobalDND(false);
	}
}
