/*
 * Builds a prefix tree from a map of items to file-system paths. Each path is split on the
 * platform file separator, and each segment becomes a child node keyed by its name. An item is
 * stored on the node where its path ends. initPath is called on a root node, which then holds the
 * first segments. TreeBuilder reads the result through getPathTree, getItems and getPathIndex, and
 * printTree writes an indented view to standard output.
 */
package com.veldabex.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PathNote
{
   private String name = "";
   private ArrayList<Object> itemList = null;
   private HashMap<String, PathNote> pathList = null;
   /**
    * Indent depth for this node's children in printTree. addPath sets it to the index it descends
    * with, so a node at pathIndex p that has children ends up with p+1, and the root ends up with
    * 0.
    */
   private int pathCount = 0;
   /**
    * Position of this node's segment in the split path, with 0 for a first segment.
    */
   private int pathIndex = 0;

   public PathNote(String n, int pathIndex)
   {
      name = n;
      this.pathIndex = pathIndex;
   }

   public String getName()
   {
      return name;
   }

   public HashMap<String, PathNote> getPathTree()
   {
      return pathList;
   }

   public ArrayList<Object> getItems()
   {
      return itemList;
   }

   public int getPathCount()
   {
      return pathCount;
   }
   

   public int getPathIndex()
   {
      return pathIndex;
   }

   public void initPath(HashMap<Object, String> items)
   {
      for (Map.Entry<Object, String> entry : items.entrySet())
      {
         String path = entry.getValue();
         // Pattern.quote stops a backslash separator from being read as a regex escape.
         String[] pathSplit = path.split(Pattern.quote(System.getProperty("file.separator")));
         addPath(pathSplit, 0, entry.getKey());
      }
   }

   private void addPath(String[] pathSplit, int index, Object item)
   {
      PathNote node = null;

      // The map is created on every node that addPath reaches, so a node where paths only end
      // still gets an empty child map.
      if (pathList == null)
         pathList = new HashMap<>();

      if (index < pathSplit.length)
      {
         node = pathList.get(pathSplit[index]);

         if (node == null)
         {
            node = new PathNote(pathSplit[index], index);
            pathList.put(pathSplit[index], node);
         }

         pathCount = index;
         node.addPath(pathSplit, ++index, item);
      }
      else
      {
         if (itemList == null)
            itemList = new ArrayList<>();

         itemList.add(item);
      }
   }

   public void printTree()
   {
      if (pathList == null) return;
      PathNote node = null;
      ArrayList<Object> items = null;
      
      for (Map.Entry<String, PathNote> entry : pathList.entrySet())
      {
         node = entry.getValue();
         items = node.getItems();
         
         // A node that holds items is printed as a leaf: its items get one more level of indent,
         // and its own children are not visited.
         if (items != null)
         {
            // Example with separator "/" and the path "a/b": the root prints "a I" with no indent,
            // then a prints "  b I" and the item below it as "    item F".
            for (int i = 0; i < pathCount; i++)
            {
               System.out.print("  ");
            }
            System.out.println(node.getName() + " I");
            
            for (Object item : items)
            {
               for (int i = 0; i <= pathCount; i++)
               {
                  System.out.print("  ");
               }
               System.out.println(item + " F");
            }
         }
         else
         {
            for (int i = 0; i < pathCount; i++)
            {
               System.out.print("  ");
            }
            System.out.println(node.getName() + " I");
            node.printTree();
         }
      }
   }
   
   @Override
   public String toString()
   {
      return name;
   }
}
