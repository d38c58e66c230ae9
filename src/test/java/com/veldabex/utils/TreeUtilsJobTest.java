/*
 * Tree helpers: sorting, searching, finding, moving and reloading Swing trees through
 * their model keep every node and the expanded rows.
 */
package com.veldabex.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * Builds small trees of DefaultMutableTreeNode under a DefaultTreeModel and checks the TreeUtils
 * helpers against them. The first test covers sorting the children at every level, searching by
 * text, finding a node by its user object and collecting all nodes. The second test puts a JTree
 * on the same model. It moves the selected node, reloads the tree without losing its expanded
 * paths, and selects the visible rows under a node.
 */
class TreeUtilsJobTest {

	/**
	 * Gives the node the user object and appends the children in the order they are passed.
	 */
	private static DefaultMutableTreeNode node(Object o, DefaultMutableTreeNode... children) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
		for (DefaultMutableTreeNode c : children) n.add(c);
		return n;
	}

	/**
	 * Returns the toString of each direct child in child order, so a sort result can be compared
	 * as a list.
	 */
	private static List<String> names(DefaultMutableTreeNode parent) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < parent.getChildCount(); i++) out.add(parent.getChildAt(i).toString());
		return out;
	}

	@Test
	void sortSearchAndFindWholeTree() {
		DefaultMutableTreeNode inner = node("b", node("z"), node("Y"));
		DefaultMutableTreeNode root = node("root", inner, node("a"), node("b"));
		DefaultTreeModel model = new DefaultTreeModel(root);

		// The nested node's children are sorted as well, and both "b" siblings are kept after the
		// sort.
		TreeUtils.sortNodes(root, model, true);
		assertEquals(List.of("a", "b", "b"), names(root));
		assertEquals(List.of("Y", "z"), names(inner));

		List<DefaultMutableTreeNode> found = new ArrayList<>();
		// Two nodes hold "b": the inner node and the later leaf. The search finds both.
		TreeUtils.performSearch(root, found, "b");
		assertEquals(2, found.size());
		// After the sort, the first leaf under inner is "Y", and its user object must lead back to
		// that same node instance.
		Object y = inner.getFirstLeaf().getUserObject();
		assertSame(inner.getFirstLeaf(), TreeUtils.getTreeNodeFromUserObject(root, y));
		// Six is the root plus its five descendants, so the root is counted too.
		assertEquals(6, TreeUtils.getAllChilds(root).size());
	}

	@Test
	void moveAndReloadKeepExpandedRows() {
		DefaultMutableTreeNode open = node("open", node("x"));
		DefaultMutableTreeNode moved = node("moved");
		DefaultMutableTreeNode root = node("root", open, node("closed", node("c")), moved);
		DefaultTreeModel model = new DefaultTreeModel(root);
		JTree tree = new JTree(model);
		tree.setSelectionPath(new TreePath(moved.getPath()));
		// The tree's selected node, moved, ends up under open; the same model is passed as both
		// source and target.
		TreeUtils.moveNode(model, model, open, tree);
		assertSame(open, moved.getParent());

		tree.expandPath(new TreePath(open.getPath()));
		TreeUtils.reloadTree(tree, root);
		assertTrue(tree.isExpanded(new TreePath(open.getPath())));
		// The five rows are root, open, x, moved and closed, which holds only if open stays
		// expanded and closed stays collapsed.
		assertEquals(5, tree.getRowCount());

		// Rows 1 to 3 are open and its two children, so the node's own row is selected along with
		// them.
		TreeUtils.selectVisibleDescendantRows(tree, open);
		int[] rows = tree.getSelectionRows();
		// The rows are sorted so the comparison doesn't depend on the order they come back in.
		Arrays.sort(rows);
		assertArrayEquals(new int[] {1, 2, 3}, rows);
	}
}
