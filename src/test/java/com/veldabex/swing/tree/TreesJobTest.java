/*
 * Tree icons: the tree renderer draws a node's own icon and keeps the default icon for
 * nodes without one.
 */
package com.veldabex.swing.tree;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/**
 * Calls the renderer directly with leaf set to true, so any node without its own icon falls back
 * to the renderer's leaf icon.
 */
class TreesJobTest {

	@Test
	void rendererUsesNodeIconOrDefault() {
		IconTreeRenderer renderer = new IconTreeRenderer();
		JTree tree = new JTree();
		IconMutableTreeNode withIcon = new IconMutableTreeNode("a");
		ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_ARGB));
		withIcon.setIcon(icon);

		// The exact ImageIcon set on the node must be returned, not a copy.
		assertSame(icon, ((JLabel) renderer.getTreeCellRendererComponent(tree, withIcon, false, false, true, 0, false)).getIcon());
		// Both an IconMutableTreeNode without an icon and a plain DefaultMutableTreeNode get the
		// default leaf icon.
		assertSame(renderer.getLeafIcon(), ((JLabel) renderer.getTreeCellRendererComponent(tree,
				new IconMutableTreeNode("b"), false, false, true, 1, false)).getIcon());
		assertSame(renderer.getLeafIcon(), ((JLabel) renderer.getTreeCellRendererComponent(tree,
				new DefaultMutableTreeNode("c"), false, false, true, 2, false)).getIcon());
	}
}
