/*
 * FlatLaf toolbar UI in which a mouse press on a floatable toolbar starts a Swing drag-and-drop
 * export of the toolbar itself, in place of the inherited docking drag.
 */
package com.veldabex.swing.ui;

import com.formdev.flatlaf.ui.FlatToolBarUI;
import com.veldabex.swing.components.transferables.FlexToolBarTransferHandler;
import com.veldabex.utils.SSResources;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

public class FlexToolBarUI extends FlatToolBarUI 
{
   /**
    * Factory that UIManager calls by reflection, creating a separate instance for each component.
    */
   public static ComponentUI createUI(JComponent c)
   {
      return new FlexToolBarUI();
   }

   /**
    * Installs FlexDockingListener as the toolbar's docking listener.
    */
   protected MouseInputListener createDockingListener()
   {
      return new FlexDockingListener();
   }

   private class FlexDockingListener implements MouseInputListener
   {
      public void mouseClicked(MouseEvent ev) { }
      
      public void mousePressed(MouseEvent ev) 
      {
         if (toolBar.isFloatable()) 
         {
             // Each press installs a new handler, replacing any transfer handler already set on
             // the toolbar.
             FlexToolBarTransferHandler handler = new FlexToolBarTransferHandler();
             toolBar.setTransferHandler(handler);
             handler.setDragImage(SSResources.emptyImage);
             // The drag starts on the press itself, with the COPY action and the image in
             // SSResources.emptyImage. Presses on non-floatable toolbars do nothing.
             handler.exportAsDrag(toolBar, ev, TransferHandler.COPY);
         }
      }

      public void mouseReleased(MouseEvent ev) { }

      public void mouseEntered(MouseEvent ev) { }

      public void mouseExited(MouseEvent ev) { }

      public void mouseDragged(MouseEvent ev) {}

      public void mouseMoved(MouseEvent ev) { }
   }
}
