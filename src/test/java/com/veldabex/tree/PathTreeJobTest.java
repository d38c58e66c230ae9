/*
 * Path trees: items keyed by file paths become a tree of path segments with each item on
 * the node where its path ends, and building the Swing tree again adds no duplicate nodes.
 */
package com.veldabex.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class PathTreeJobTest {

	private static String path(String... parts) {
		return String.join(File.separator, parts);
	}

	@Test
	void pathsBecomeSegmentTreeWithItemsAtTheirEnds() {
		HashMap<Object, String> items = new HashMap<>();
		items.put("readme", path("docs", "readme.txt"));
		items.put("logo", path("docs", "img", "logo.png"));
		items.put("main", path("src", "Main.java"));
		PathNote root = new PathNote("", 0);
		root.initPath(items);

		PathNote docs = root.getPathTree().get("docs");
		assertEquals(List.of("readme"), docs.getPathTree().get("readme.txt").getItems());
		assertEquals(List.of("logo"), docs.getPathTree().get("img").getPathTree().get("logo.png").getItems());

		DefaultMutableTreeNode top = new DefaultMutableTreeNode();
		HashMap<String, DefaultMutableTreeNode> topLevel = new HashMap<>();
		TreeBuilder builder = new TreeBuilder();
		builder.buildMutableTreeNode(top, root, topLevel);
		builder.buildMutableTreeNode(top, root, topLevel);
		assertEquals(2, top.getChildCount());
		assertEquals(3, top.getLeafCount());
		assertSame(docs, topLevel.get("docs").getUserObject());
		assertEquals(2, topLevel.get("docs").getChildCount());
	}
}
