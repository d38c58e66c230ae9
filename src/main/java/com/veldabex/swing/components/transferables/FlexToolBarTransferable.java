/*
 * Carries a dragged FlexToolBar, its former parent and its index under one flavor. getTransferData
 * hands back this transferable object itself, so a receiver reads the toolbar, parent and index
 * through the getters.
 */
package com.veldabex.swing.components.transferables;

import com.veldabex.swing.components.flex.FlexToolBar;

import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class FlexToolBarTransferable implements Transferable
{
	/**
	 * The local-object mime type passes the object reference within this JVM instead of
	 * serializing it.
	 */
	public static final DataFlavor FlexToolBarDataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType, "FLEX_TOOL_BAR");
	
	private FlexToolBar ftb = null;
	private Container parent = null;
	private int index = 0;
	
	public FlexToolBarTransferable(FlexToolBar ftb, Container parent, int index)
	{
		this.ftb = ftb;
		this.parent = parent;
		this.index = index;
	}
	
	public FlexToolBar getFlexToolBar()
	{
		return ftb;
	}
	
	public Container getParentComponent()
	{
		return parent;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() 
	{
		return new DataFlavor[]{FlexToolBarDataFlavor};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) 
	{
		return flavor.equals(FlexToolBarDataFlavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException 
	{
		// The flavor argument is not consulted, and the receiver casts the result to
		// FlexToolBarTransferable.
		return this;
	}
}
