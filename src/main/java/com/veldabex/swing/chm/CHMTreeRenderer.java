/*
 * Draws JTree cells with three icons supplied by the caller and chosen by node state. The default
 * icons are replaced after the superclass has set up text, colours and selection.
 */
package com.veldabex.swing.chm;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class overrides the standard DefaultTreeCellRenderer in order to override
 * the icons by jchmlib file objects.
 */
public class CHMTreeRenderer extends DefaultTreeCellRenderer {

	/**
	 * All three icons start null, so cells are drawn with no icon until the setters are called.
	 */
	private Icon iconDoc = null;
	private Icon iconClose = null;
	private Icon iconOpen = null;
	
	
	/**
	 * Set the entry representing the document
	 * @param icon
	 */
	public void setIconDocument(Icon icon) {
		iconDoc = icon;
	}
	
	/**
	 * Set the entry representing the closed folder
	 * @param icon
	 */
	public void setIconFolderClose(Icon icon) {
		iconClose = icon;
	}

	/**
	 * Set the icon representing the opend folder.
	 * @param icon
	 */
	public void setIconFolderOpen(Icon icon) {
		iconOpen = icon;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,hasFocus);
		// Leaf status wins over expansion: a leaf always gets the document icon, and any other
		// node gets the open or closed folder icon according to expanded.
		if (leaf) {
			setIcon(iconDoc);
		} else if (expanded) {
			setIcon(iconOpen);
		} else {
			setIcon(iconClose);
		}
		return this;
	}

}
