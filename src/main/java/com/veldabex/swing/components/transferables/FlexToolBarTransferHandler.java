/*
 * Starts a drag of a FlexToolBar and records its parent container and its z-order position in the
 * transferable. The toolbar is kept in a field so that exportDone can reset its background to the
 * look-and-feel panel colour, repaint it and clear the global drag flag.
 */
package com.veldabex.swing.components.transferables;

import com.veldabex.swing.components.flex.FlexToolBar;
import com.veldabex.swing.components.flex.FlexTransferHandler;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

public class FlexToolBarTransferHandler extends FlexTransferHandler
{
	private FlexToolBar ftb = null;
	
	@Override
	public int getSourceActions(JComponent c) 
	{  
		return TransferHandler.COPY_OR_MOVE; 
	}

	@Override
	protected Transferable createTransferable(JComponent c) 
	{
		FlexToolBarTransferable trans = null;
		if(c instanceof FlexToolBar)
		{
			ftb = (FlexToolBar)c;
			// The index stays -1 when the toolbar has no parent.
			int index = -1;
			if(ftb.getParent() != null)
				index = ftb.getParent().getComponentZOrder(ftb);
			trans = new FlexToolBarTransferable(ftb, ftb.getParent(), index);
			notifyGlobalDND(true);
		}
		return trans;
	}
	
	@Override
	protected void exportDone(JComponent c, Transferable t, int action) 
	{
		// This acts only after this handler has exported a toolbar, so the flag is not cleared
		// here before that.
		if(ftb != null)
		{
			ftb.setBackground(UIManager.getColor("Panel.background"));
			ftb.repaint();
			notifyGlobalDND(false);
		}
	}
}
