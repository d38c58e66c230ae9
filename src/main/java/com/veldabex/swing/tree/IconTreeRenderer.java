/*
 * Tree cell renderer that draws a node's own icon for IconMutableTreeNode values and keeps the
 * standard icon for every other value.
 */
package com.veldabex.swing.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IconTreeRenderer extends DefaultTreeCellRenderer
{
   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, 
           boolean expanded, boolean leaf, int row, boolean hasFocus)
   {
      // The superclass sets the text, colors and default icon first, so the icon override below
      // must come after this call.
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      if (value instanceof IconMutableTreeNode)
      {
         IconMutableTreeNode node = (IconMutableTreeNode)value;
         Icon icon = node.getIcon();
         if (icon != null)
         {
            setIcon(icon);
         }
      }

      return this;
   }
}
