/*
 * Starts a drag from a HoverList by wrapping its selected value in a GeneralTransferable. The
 * global drag flag is raised when the export begins and lowered when it ends.
 */
package com.veldabex.swing.components.transferables;

import com.veldabex.swing.components.HoverList;
import com.veldabex.swing.components.flex.FlexTransferHandler;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class GeneralTransferHoverListHandler extends FlexTransferHandler
{
	@Override
	public int getSourceActions(JComponent c) 
	{  
		return TransferHandler.COPY_OR_MOVE; 
	}

	@Override
	protected Transferable createTransferable(JComponent c) 
	{
		GeneralTransferable trans = null;
		if(c instanceof HoverList)
		{
			@SuppressWarnings("unchecked")
			HoverList<Object> hl = (HoverList<Object>)c;
			Object o = hl.getSelectedValue();
			// With no selection no transferable is made and null is returned.
			if(o != null)
				trans = new GeneralTransferable(o);
			notifyGlobalDND(true);
		}
		return trans;
	}
	
	@Override
	protected void exportDone(JComponent c, Transferable t, int action) 
	{
		notifyGlobalDND(false);
	}
}
