/*
 * Wraps a TabTransferData built from a tabbed pane and a tab index and offers it under
 * FlexTabbedPane.FLAVOR. getTransferData returns that data whatever flavor is asked for.
 */
package com.veldabex.swing.components.transferables;

import com.veldabex.swing.components.flex.FlexTabbedPane;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class TabTransferable implements Transferable
{

	private TabTransferData m_data = null;
	
	/**
	 * Creates a new instance of TabTransferable
	 */
	public TabTransferable(FlexTabbedPane tabbedPane, int tabIndex)
	{
		m_data = new TabTransferData(tabbedPane, tabIndex);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	public Object getTransferData(DataFlavor flavor)
	{
		return m_data;
	}

	/* (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor arr[] = new DataFlavor[1];
		arr[0] = FlexTabbedPane.FLAVOR;
		return arr;
	}

	/* (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// Support is decided by the flavor's human-presentable name rather than by DataFlavor
		// equality, so any flavor named "TabTransferData" is accepted.
		String humanName = flavor.getHumanPresentableName();
		if(humanName.equals("TabTransferData"))
			return true;
		else
			return false;
	}
}
