/*
 * Sorts, edits, searches, selects and expands Swing trees made of DefaultMutableTreeNode, all
 * through static methods that keep no state. Changes made through a DefaultTreeModel notify the
 * JTree, while sortNodesByUserObjects edits nodes directly and leaves the refresh to the caller.
 * Because reload drops the expanded state, reloadTree records which rows are expanded first and
 * expands them again afterwards.
 */
package com.veldabex.utils;

import com.veldabex.utils.comparators.ObjectComparator;
import com.veldabex.utils.comparators.StrComparator;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeUtils {

	/**
	 * Sorts alphabetically and positionally the nodes of a Tree.
	 * 
	 * @param node
	 * @param model
	 * @param ascendent
	 */
	public static void sortNodes(DefaultMutableTreeNode node, DefaultTreeModel model, boolean ascendent) {
		int numChilds = node.getChildCount();
		if (numChilds > 1) {
			Map<String, MutableTreeNode> nodesMap = new HashMap<String, MutableTreeNode>(numChilds);
			DefaultMutableTreeNode child;
			int i = 0, sort = 0;
			for (i = 0; i < numChilds; i++) {
				child = (DefaultMutableTreeNode) node.getChildAt(i);
				// The child's position is added to each key, so children labelled "b", "a", "b"
				// become "b_0", "a_1", "b_2" and none overwrites another in the map.
				nodesMap.put(child.toString() + "_" + (sort++), child);
				if (child.getChildCount() > 0) {
					// Deeper levels are sorted before this level is reordered, so the whole
					// subtree ends up sorted.
					sortNodes(child, model, ascendent);
				}
			}

			List<String> sortedList = new ArrayList<String>(nodesMap.keySet());
			Collections.sort(sortedList, new StrComparator(ascendent));

			// All children are detached through the model and inserted again at indexes 0, 1, 2,
			// and so on in sorted key order, which fires the events the JTree needs.
			Collection<MutableTreeNode> children = nodesMap.values();
			for (MutableTreeNode n : children) {
				model.removeNodeFromParent(n);
			}

			for (i = 0; i < sortedList.size(); i++) {
				model.insertNodeInto(nodesMap.get(sortedList.get(i)), node, i);
			}
			model.reload();
		}
	}

	/**
	 * Sorts nodes by user data.
	 * 
	 * @param node
	 * @param ascendent
	 * @param levelLimit
	 * @param comparator
	 *            optional.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void sortNodesByUserObjects(DefaultMutableTreeNode node, boolean ascendent, int levelLimit,
			Comparator comparator) {
		int numChilds = node.getChildCount();
		if (numChilds > 1) {
			Map<Object, MutableTreeNode> nodesMap = new HashMap<Object, MutableTreeNode>(numChilds);
			DefaultMutableTreeNode child;
			int i = 0;
			for (i = 0; i < numChilds; i++) {
				if (node.getChildAt(i) instanceof DefaultMutableTreeNode) {
					child = (DefaultMutableTreeNode) node.getChildAt(i);
					nodesMap.put(child, child);
					// getLevel counts from the tree's absolute root, not from the node passed in,
					// so with levelLimit 2 a child at level 2 is not sorted further.
					if (child.getChildCount() > 0 && child.getLevel() < levelLimit) {
						sortNodesByUserObjects(child, ascendent, levelLimit, comparator);
					}
				}
			}
			List sortedList = null;
			// A supplied comparator decides the order alone and ascendent is not passed to it.
			if (comparator == null) {
				sortedList = new ArrayList<Object>(nodesMap.keySet());
				Collections.sort(sortedList, byUserObject(new ObjectComparator(ascendent)));
			} else {
				sortedList = new ArrayList<Object>(nodesMap.keySet());
				Collections.sort(sortedList, byUserObject(comparator));
			}

			Collection<MutableTreeNode> children = nodesMap.values();
			for (MutableTreeNode n : children) {
				// Nodes are changed without the model, so no events fire and the caller must
				// reload the model. Because add appends, any child that is not a
				// DefaultMutableTreeNode ends up before the sorted ones.
				node.remove(n);
			}

			for (Object object : sortedList) {
				node.add(nodesMap.get(object));
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Comparator<Object> byUserObject(final Comparator c) {
		return (a, b) -> c.compare(((DefaultMutableTreeNode) a).getUserObject(),
				((DefaultMutableTreeNode) b).getUserObject());
	}

	/**
	 * Nothing happens when nothing is selected or when the selection is the root, which has no
	 * parent.
	 */
	public static void removeCurrentNode(DefaultTreeModel model, JTree tree) {
		final TreePath currentSelection = tree.getSelectionPath();
		if (currentSelection != null) {
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
			MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
			if (parent != null) {
				model.removeNodeFromParent(currentNode);
				return;
			}
		}
	}

	/**
	 * Appends the selected node as the last child of newParent in newModel; with no selection or a
	 * selected root, neither model changes.
	 */
	public static void moveNode(DefaultTreeModel oldModel, DefaultTreeModel newModel, DefaultMutableTreeNode newParent,
			JTree tree) {
		final TreePath currentSelection = tree.getSelectionPath();
		if (currentSelection != null) {
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
			MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
			if (parent != null) {
				oldModel.removeNodeFromParent(currentNode);
				newModel.insertNodeInto(currentNode, newParent, newParent.getChildCount());
				newModel.reload();
				return;
			}
		}
	}

	public static DefaultMutableTreeNode addNode(DefaultMutableTreeNode currentNode, DefaultMutableTreeNode rootNode,
			DefaultTreeModel model, JTree tree, Object userObject, boolean showAddedNode) {

		// A null currentNode means the new node goes under rootNode, always as the last child.
		DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(userObject);

		if (currentNode == null) {
			currentNode = rootNode;
		}

		model.insertNodeInto(newChild, currentNode, currentNode.getChildCount());

		if (showAddedNode) {
			// Makes the new added node visible.
			tree.scrollPathToVisible(new TreePath(newChild.getPath()));
		}
		return newChild;
	}

	/**
	 * Expands all nodes of a tree object.
	 * 
	 * @param tree
	 */
	public static void expandAllNodes(JTree tree) {
		// The row count is read again after each expansion because expanding a row adds rows below
		// it, so the loop also reaches those.
		int j = tree.getRowCount();
		int i = 0;
		while (i < j) {
			tree.expandRow(i);
			i += 1;
			j = tree.getRowCount();
		}
	}

	public static void reloadTree(JTree tree, DefaultMutableTreeNode root) {
		if (tree != null && root != null) {
			ArrayList<TreePath> expanded = new ArrayList<>();
			// A row is expanded exactly when the next row is its descendant, since a node's first
			// child is shown right below it; the last row has no next row, hence the bound.
			for (int i = 0; i < tree.getRowCount() - 1; i++) {
				TreePath parent = tree.getPathForRow(i);
				TreePath child = tree.getPathForRow(i + 1);
				if (parent.isDescendant(child)) {
					expanded.add(parent);
				}
			}
			((DefaultTreeModel) tree.getModel()).reload();
			for (TreePath tp : expanded) {
				tree.expandPath(tp);
			}
		}
	}
	
	public static void reloadTree(JTree tree, DefaultMutableTreeNode root, List<? extends DefaultMutableTreeNode> nodesToExpand) {
		if (tree != null && root != null) {
			ArrayList<TreePath> expanded = new ArrayList<>();
			for (int i = 0; i < tree.getRowCount() - 1; i++) {
				TreePath parent = tree.getPathForRow(i);
				TreePath child = tree.getPathForRow(i + 1);
				if (parent.isDescendant(child)) {
					expanded.add(parent);
				}
			}
			
			// These nodes and their ancestors are expanded as well, even if they were collapsed
			// before.
			if (nodesToExpand != null) {
				for (DefaultMutableTreeNode node : nodesToExpand) {
					expanded.add(new TreePath(node.getPath()));
				}
			}
			
			((DefaultTreeModel) tree.getModel()).reload();
			for (TreePath tp : expanded) {
				tree.expandPath(tp);
			}
		}
	}

	public static void scrollToTreePathIfNotVisible(JTree tree, JScrollPane sp, DefaultMutableTreeNode node) {
		if (tree != null && sp != null && node != null) {
			TreePath treePath = new TreePath(node.getPath());
			// getRowForPath gives -1 when the node isn't shown, for example under a collapsed
			// ancestor; that case goes to scrollPathToVisible, which also expands the ancestors.
			int rowNumber = tree.getRowForPath(treePath);
			// No View calculations needed if the element is not even being displayed.
			if (rowNumber != -1) {
				// Bounds of the node's row.
				Rectangle r = tree.getRowBounds(rowNumber);
				// The visible area of the scroll pane.
				Rectangle scrollPaneArea = sp.getViewport().getViewRect();
				// The row bounds are checked against the viewport moved right by one row height
				// and shortened by two row heights; only when that check fails does the view
				// scroll.
				if (!GeneralUtils.checkForCollition(r.x, r.y, r.width, r.height, scrollPaneArea.x + r.height,
						scrollPaneArea.y, scrollPaneArea.width, scrollPaneArea.height - 2 * r.height)) {
					tree.scrollPathToVisible(treePath);
					int value = sp.getVerticalScrollBar().getValue();

					// After scrolling, the bar moves half a viewport further towards where the row
					// lay, bringing it nearer the middle; with a 400-pixel viewport the value
					// changes by 200.
					if (r.y > scrollPaneArea.y) {
						sp.getVerticalScrollBar().setValue(value + scrollPaneArea.height / 2);
					} else {
						sp.getVerticalScrollBar().setValue(value - scrollPaneArea.height / 2);
					}
				}
			} else {
				tree.scrollPathToVisible(treePath);
			}
		}
	}

	/**
	 * Expands all the nodes of a tree.
	 * 
	 * @param tree
	 * @param startingIndex
	 * @param rowCount
	 */
	public static void expandAllNodes(JTree tree, int startingIndex, int rowCount) {
		for (int i = startingIndex; i < rowCount; ++i) {
			tree.expandRow(i);
		}

		// If the expansions added rows, the call repeats over indexes from the old count to the
		// new one, ending once a pass leaves the count unchanged.
		if (tree.getRowCount() != rowCount) {
			expandAllNodes(tree, rowCount, tree.getRowCount());
		}
	}

	/**
	 * Expands all nodes of a tree.
	 * 
	 * @param tree
	 * @param parent
	 */
	public static void expandAll(JTree tree, TreePath parent) {
		// Traverse children
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				// Every child must be a DefaultMutableTreeNode, or the cast throws
				// ClassCastException.
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path);
			}
		}
		// Expansion is done bottom-up
		tree.expandPath(parent);
	}

	public static Object getFirstUserObjectOfClass(DefaultMutableTreeNode node, Class s) {
		if ((node == null) || (s == null)) {
			return null;
		}
		Object object = node.getUserObject();
		// Falls back to getUserObjectPath, which runs from the tree root down to the node, so the
		// match nearest the root wins.
		if (s.isInstance(object)) {
			return object;
		} else {
			Object[] path = node.getUserObjectPath();
			for (Object elem : path) {
				if (s.isInstance(elem)) {
					return elem;
				}
			}
			return null;

		}
	}

	/**
	 * Gets a tree node by user object.
	 * 
	 * @param rootNode
	 * @param userObj
	 * @return the node holding the user object, or null if none does
	 */
	public static DefaultMutableTreeNode getTreeNodeFromUserObject(DefaultMutableTreeNode rootNode, Object userObj) {
		// Matching uses ==, so only the same object is found, not an equal one.
		if (userObj == null || rootNode == null) {
			return null;
		}

		// All done when found
		if (rootNode.getUserObject() == userObj) {
			return rootNode;
		}

		// Process every node down one level
		int N = rootNode.getChildCount();
		// Each non-leaf child's subtree is searched fully before the next sibling, and the first
		// match in that order is returned.
		for (int i = 0; i < N; i++) {
			DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			if (!aNode.isLeaf()) {
				// Recursion
				DefaultMutableTreeNode resultNode = TreeUtils.getTreeNodeFromUserObject(aNode, userObj);
				if (resultNode != null) {
					// All done if found
					return resultNode;
				}
			} else {
				// Simpler comparison where its safe to look at leaf nodes
				if (aNode.getUserObject() == userObj) {
					// All done when found
					return aNode;
				}
			}
		}

		// Not found in this subtree
		return null;
	}

	/**
	 * Performs a recursive search.
	 * 
	 * @param node
	 * @param list
	 * @param value
	 */
	public static void performSearch(DefaultMutableTreeNode node, List<DefaultMutableTreeNode> list, String value) {
		// The starting node itself is never checked; matches by toString are appended in pre-order
		// after whatever the caller's list already holds.
		if (list == null || node == null || value == null) {
			return;
		}
		int limit = node.getChildCount();
		DefaultMutableTreeNode nodeAux = null;
		for (int i = 0; i < limit; i++) {
			nodeAux = (DefaultMutableTreeNode) node.getChildAt(i);
			if (value.equals(nodeAux.toString())) {
				list.add(nodeAux);
			}
			performSearch(nodeAux, list, value);
		}
	}

	/**
	 * Adds all of the direct children in the selection of a tree.
	 * 
	 * @param tree
	 * @param root
	 */
	public static void selectDirectChildren(JTree tree, DefaultMutableTreeNode root) {
		if (tree != null && root != null) {
			TreePath parentPath = new TreePath(root.getPath());
			List<TreePath> paths = new ArrayList<>();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(i);
				paths.add(parentPath.pathByAddingChild(child));
			}
			// Root's own path joins its direct children, but no deeper descendants;
			// setSelectionPaths replaces any earlier selection.
			paths.add(parentPath);
			tree.setSelectionPaths(paths.toArray(new TreePath[0]));
		}
	}

	public static void selectVisibleDescendantRows(JTree tree, DefaultMutableTreeNode node) {

		// There is no null check, so tree and node must be non-null.
		TreePath parentPath = new TreePath(node.getPath());
		int row = tree.getRowForPath(parentPath);

		if (row == -1)
			return; // Not visible

		List<Integer> rowsToSelect = new ArrayList<>();

		int totalRows = tree.getRowCount();
		// A shown node's descendants occupy the rows right after it, so the scan stops at the
		// first non-descendant; only rows currently shown are selected.
		for (int i = row + 1; i < totalRows; i++) {
			TreePath candidate = tree.getPathForRow(i);
			if (parentPath.isDescendant(candidate)) {
				rowsToSelect.add(i);
			} else {
				break; // Stop when no longer a descendant
			}
		}

		rowsToSelect.add(row); // Include the parent
		tree.setSelectionRows(rowsToSelect.stream().mapToInt(Integer::intValue).toArray());
	}

	public static void selectAllDescendants(JTree tree, DefaultMutableTreeNode root) {
		if (tree != null && root != null) {			
			List<TreePath> paths = new ArrayList<>();
	        collectPaths(root, paths);
	        tree.setSelectionPaths(paths.toArray(new TreePath[0]));
		}	        
	    }

	private static void collectPaths(DefaultMutableTreeNode node, List<TreePath> paths) {
		// Only the absolute tree root, which has no parent, is left out; a subtree root with a
		// parent is added itself.
		if (node.getParent() != null) {
	        paths.add(new TreePath(node.getPath()));
	    }
	    for (int i = 0; i < node.getChildCount(); i++) {
	        DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
	        collectPaths((DefaultMutableTreeNode) node.getChildAt(i), paths);
	    }
	}
	
	public static List<DefaultMutableTreeNode> getAllChilds(DefaultMutableTreeNode node) {
		List<DefaultMutableTreeNode> nodes = new ArrayList<>();
		if (node == null) {
			return nodes;
		}
		 // depthFirstEnumeration yields children before parents, so the list ends with the given
		 // node itself.
		 Enumeration enumeration = node.depthFirstEnumeration();
		 while (enumeration.hasMoreElements()) {
			 nodes.add((DefaultMutableTreeNode) enumeration.nextElement());
		 }
		return nodes;
	}

}
