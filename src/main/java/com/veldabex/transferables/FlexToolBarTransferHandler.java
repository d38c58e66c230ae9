/*
 * Transfer handler that offers a FlexToolBar as its own transferable data during a drag.
 */
package com.veldabex.transferables;

import com.veldabex.swing.components.flex.FlexToolBar;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class FlexToolBarTransferHandler extends TransferHandler
{
   @Override
   public int getSourceActions(JComponent c) 
   {
      // Both copy and move are offered as source actions.
      return TransferHandler.COPY_OR_MOVE;
   }

   @Override
   protected Transferable createTransferable(JComponent c) 
   {
      FlexToolBar toolBar = null;
      
      if (c instanceof FlexToolBar)
      {
         toolBar = (FlexToolBar)c;
      }
      
      // Returns null when c is not a FlexToolBar. The cast relies on FlexToolBar implementing
      // Transferable.
      return (Transferable)toolBar;
   }

   @Override
   protected void exportDone(JComponent source, Transferable data, int action) {}
}
