/*
 * Panel holding a JTree of CHM topics that is rebuilt on demand from a ChmTopicsTree. It shows
 * either the full hierarchy or a flat list of topics whose paths appear in a filter map. Each node
 * wraps a topic in a private entry whose toString gives the visible title. After each rebuild the
 * first top-level node is selected, and every selection change hands the selected topic to the
 * registered NewCHMEntryListener, so a rebuild with at least one entry also fires a callback.
 */
package com.veldabex.swing.chm;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jchmlib.ChmTopicsTree;

/**
 * This class shows a CHM Indez view overview tree.
 */
public class CHMTreeView extends JPanel implements TreeSelectionListener {

	/**
	 * The root is never shown because initComponents hides it; its children form the visible top
	 * level, and buildView clears and refills this same node.
	 */
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
	private JTree tree = null;
	private DefaultTreeModel treeModel = new DefaultTreeModel(root);
	private CHMTreeRenderer treeRenderer = new CHMTreeRenderer();
	
	private NewCHMEntryListener listener = null;
	/**
	 * Constructor
	 */
	public CHMTreeView() {
		 initComponents();
	}
	
	/**
	 * Initialize all GUI components.
	 */
    public void initComponents() {
    	setLayout(new BorderLayout());
    	
    	tree = new JTree(treeModel);
        tree.setShowsRootHandles(true);
        tree.setRootVisible(false);
        tree.setCellRenderer(treeRenderer);
        // Registering the panel itself routes every selection change through valueChanged.
        tree.addTreeSelectionListener(this);
        
        add(new JScrollPane(tree), BorderLayout.CENTER);
    } 
    
    /**
     * This method returns the renderer for customization.
     * @return Renderer of this tree.
     */
    public CHMTreeRenderer getCHMTreeRenderer() {
		return treeRenderer;
	}
    
    /**
     * Set the callback listener. If Listener is null no callback happends.
     * @param listener call
     */
    public void setNewCHMEntryListener(NewCHMEntryListener listener) {
    	this.listener = listener;
    }

    /**
     * Build the view from the topics tree. If filter entries are given, only matching entries are shown.
	 * @param topicsTree
	 * @param filtereEntries
	 */
    public void buildView(ChmTopicsTree topicsTree, Map<String, String> filtereEntries) {
    	
    	// A null topics tree leaves the tree currently shown untouched.
    	if (topicsTree == null) {
    		return;
    	}
    	
    	// The same root is reused, so old nodes must be removed before either builder adds new
    	// ones.
    	root.removeAllChildren();
    	
    	// A null map gives the full hierarchy; an empty map gives an empty view, since no topic
    	// path can match it.
    	if (filtereEntries == null) {
    		// create a whole new tree view
    		addChildrens(topicsTree, root);
    	} else {
    		// create a flat view of the filtered entries
    		addChildrensRoot(topicsTree, root, filtereEntries);
    	}
    	
    	// reload() tells the JTree that the structure under root changed; without it the view
    	// would keep showing the old nodes.
    	treeModel.reload();
        requestFocusInWindow();
        
        // This selects the first element in this Tree
        if (root.getChildCount() > 0)
        {
            TreeNode firstChildOfRoot = root.getChildAt( 0 );
            TreePath pathToFirstChild = new TreePath( new Object[] { root, firstChildOfRoot } );
            // Selecting the first child fires valueChanged, so the listener gets that topic right
            // after each rebuild.
            tree.setSelectionPath( pathToFirstChild );
        }
    }
    
    
    /**
     * Create a childrens
     * @param chmTree
     * @param parent
     */
    private void addChildrens(ChmTopicsTree chmTree, DefaultMutableTreeNode parent) {
    	
    	if (chmTree == null || parent == null) {
    		return;
    	}
    	
    	DefaultMutableTreeNode newNode = null;
    	LinkedList<ChmTopicsTree> children = chmTree.children;
    	
		if (children != null) {
			for (ChmTopicsTree child : children) {
				// Recursion goes into a child only when a node was created for it, which keeps the
				// same nesting as the topics tree.
				newNode = createEntry(child, parent);

				if (newNode != null) {
					addChildrens(child, newNode);
				}
			}
		}
    }
    
    /**
     * This method adds alls children listed to the parent one.
     * @param chmTree
     * @param parent
     * @param dictPath
     */
    private void addChildrensRoot(ChmTopicsTree chmTree, DefaultMutableTreeNode parent, Map<String, String> dictPath) {
    	
    	if (chmTree == null || parent == null || dictPath == null) {
    		return;
    	}
    	
    	DefaultMutableTreeNode newNode = null;
    	LinkedList<ChmTopicsTree> children = chmTree.children;
    	
		if (children != null) {
			for (ChmTopicsTree child : children) {
				// Matching is by the topic path as a map key; the map values are never read.
				if (dictPath.containsKey(child.path)) {
					newNode = createEntry(child, parent);	
				}

				// The recursion always passes the same parent and descends even into topics that
				// did not match. So matches at any depth become direct children of root: a match
				// two levels below an unmatched topic still appears at the top.
				addChildrensRoot(child, parent, dictPath);
			}
		}
    }

    
    /**
     * Create a new entry.
     * @param child
     * @param parent
     * @return
     */
    private DefaultMutableTreeNode createEntry(ChmTopicsTree child, DefaultMutableTreeNode parent) {

    	if (child == null || parent == null) {
    		return null;
    	}

		// Create a new entry visible to the user.
		CHMTreeEntry newEntry = new CHMTreeEntry(child);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newEntry); 
		parent.add(newNode);
		return newNode;
    }
    
    
	
    /**
     * Called whenever the tree selection changes
     */
    @Override
	public void valueChanged(TreeSelectionEvent e) {
    	
        	// Only the last selected node counts; a cleared selection yields null and no callback.
        	DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (node != null)
            {
                Object userObject = node.getUserObject();
                // The type check skips nodes that carry no topic entry, such as the root with its
                // plain string.
                if (userObject instanceof CHMTreeEntry)
                {
                	CHMTreeEntry entry = (CHMTreeEntry) userObject;
                	if (listener != null) {
                		listener.onNewCHMEntry(entry.topicTree);
                	}
                }
            }
    }

    /**
     * This class represents an indexed entry from within a CMH file.
     */
    private class CHMTreeEntry {
    	public ChmTopicsTree topicTree = null;
    	
		public CHMTreeEntry( ChmTopicsTree entry)
        {
			topicTree = entry;
        }
		
		public String toString() {
	        // JTree shows this title for each node, because the default renderer uses the user
	        // object's text.
	        return topicTree.title;
	    }
    }

}
