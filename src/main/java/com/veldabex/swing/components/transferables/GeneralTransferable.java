/*
 * Wraps any object for drag and drop inside this JVM under a single flavor. Both getTransferData
 * and getTransferable return the wrapped object as is.
 */
package com.veldabex.swing.components.transferables;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class GeneralTransferable implements Transferable
{
	/**
	 * The local-object mime type hands across the reference itself, not a copy.
	 */
	public static final DataFlavor GeneralDataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType, "GENERAL_DATA");
	
	private Object o = null;
	
	public GeneralTransferable(Object o)
	{
		this.o = o;
	}
	
	public Object getTransferable()
	{
		return o;
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() 
	{
		return new DataFlavor[]{GeneralDataFlavor};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) 
	{
		return flavor.equals(GeneralDataFlavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException 
	{
		// The requested flavor is ignored.
		return o;
	}
}
