/*
 * Copies a PathNote tree into a Swing DefaultMutableTreeNode tree whose user objects are the
 * PathNote instances, with buildMutableTreeNode and addToMutableTreeNode calling each other in
 * turn. Existing children are matched by identity, so building again into the same root adds only
 * the nodes that are missing. The overloads that take topLevelNodes also record the Swing node for
 * each first path segment, keyed by name.
 */
package com.veldabex.tree;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeBuilder
{
   /***
    * Builds the MutableTreeNode recursively with the root node
    * @param root
    * @param pathNote 
    * @param topLevelNodes 
    */
   public void buildMutableTreeNode(DefaultMutableTreeNode root, PathNote pathNote, HashMap<String, DefaultMutableTreeNode> topLevelNodes)
   {
      if (root == null || topLevelNodes == null) return;
      
      PathNote entryPathNote = null;

      // Relies on getPathTree() being non-null. PathNote.addPath creates that map on every node it
      // reaches, so a leaf has an empty map, and that ends the recursion.
      for (Map.Entry<String, PathNote> entry : pathNote.getPathTree().entrySet())
      {
         entryPathNote = entry.getValue();
         addToMutableTreeNode(root, entryPathNote, topLevelNodes);
      }
   }
   
   private void addToMutableTreeNode(DefaultMutableTreeNode root, PathNote pathNote, HashMap<String, DefaultMutableTreeNode> topLevelNodes)
   {
      boolean exists = false;
      DefaultMutableTreeNode treeNode = null;
      
      for (int i = 0; i < root.getChildCount(); i++)
      {
         treeNode = (DefaultMutableTreeNode)root.getChildAt(i);
         // Identity comparison: a different PathNote with the same name still gets its own node.
         if (treeNode.getUserObject() == pathNote)
         {
            exists = true;
            break;
         }
      }

      if (!exists)
      {
         treeNode = new DefaultMutableTreeNode(pathNote);
         root.add(treeNode);
      
         // pathIndex 0 marks a first segment. A later node with the same name replaces the earlier
         // entry.
         if (pathNote.getPathIndex() == 0)
         {
            topLevelNodes.put(pathNote.getName(), treeNode);
         }
      }

      // Recurse into the matched or newly added node, so its own children are added under it.
      buildMutableTreeNode(treeNode, pathNote, topLevelNodes);
   }
   
   /***
    * Builds the MutableTreeNode recursively without recording the top level nodes
    * @param root
    * @param pathNote 
    */
   public void buildMutableTreeNode(DefaultMutableTreeNode root, PathNote pathNote)
   {
      if (root == null) return;
      
      PathNote entryPathNote = null;

      for (Map.Entry<String, PathNote> entry : pathNote.getPathTree().entrySet())
      {
         entryPathNote = entry.getValue();
         addToMutableTreeNode(root, entryPathNote);
      }
   }
   
   private void addToMutableTreeNode(DefaultMutableTreeNode root, PathNote pathNote)
   {
      boolean exists = false;
      DefaultMutableTreeNode treeNode = null;
      
      for (int i = 0; i < root.getChildCount(); i++)
      {
         treeNode = (DefaultMutableTreeNode)root.getChildAt(i);
         // Same identity match as the recording overload, so repeated builds do not duplicate
         // children.
         if (treeNode.getUserObject() == pathNote)
         {
            exists = true;
            break;
         }
      }
      
      if (!exists)
      {
         treeNode = new DefaultMutableTreeNode(pathNote);
         root.add(treeNode);
      }

      buildMutableTreeNode(treeNode, pathNote);
   }
}
