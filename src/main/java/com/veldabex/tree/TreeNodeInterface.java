/*
 * Contract for objects that supply a Swing tree, icons for the collapsed and expanded states, a
 * display name, and hidden and disabled flags.
 */
package com.veldabex.tree;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public interface TreeNodeInterface
{
   public DefaultMutableTreeNode getTree();
   
   public Icon getTreeIcon();
   
   public Icon getTreeIconExpanded();
   
   public String getTreeName();
   
   public boolean isTreeNodeHidden();
   
   public boolean isDisabled();
}
