/*
 * Tree node that can carry its own Icon, which IconTreeRenderer draws in place of the default one.
 */
package com.veldabex.swing.tree;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class IconMutableTreeNode extends DefaultMutableTreeNode
{
   /**
    * Stays null unless setIcon is called, and null keeps the renderer's default icon.
    */
   private Icon icon = null;
   
   public IconMutableTreeNode()
   {
      super();
   }
   
   public IconMutableTreeNode(Object o)
   {
      super(o);
   }
   
   public Icon getIcon()
   {
      return icon;
   }
   
   public void setIcon(Icon icon)
   {
      this.icon = icon;
   }
}
