/*
 * Builds a CHM reader module: a search field sits above a split pane with the topic tree on the
 * left and an HTML view on the right. The constructor lays out the GUI, then loads the file on a
 * background thread that ends in setChmFile, which shows the full topic tree. Selecting a topic
 * resolves its path inside the loaded file and shows the decoded bytes in the view. Pressing enter
 * in the search field rebuilds the tree as a flat list of index-search hits, or as the full tree
 * when the field is blank.
 */
package com.veldabex.swing.chm;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.SSTextField;
import com.veldabex.swing.components.flex.FlexModule;
import com.veldabex.utils.Bundle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.jchmlib.ChmFile;
import org.jchmlib.ChmTopicsTree;
import org.jchmlib.ChmUnitInfo;

public class CHMViewer extends FlexModule implements NewCHMEntryListener, ActionListener{

	
	private String path = "";
	
	private JLabel lSearch = new JLabel();
	private SSTextField tvSearch = new SSTextField();
	private CHMView chmView = new CHMView();
	private CHMTreeView chmTreeView = new CHMTreeView();
	/**
	 * Stays null until the background load succeeds; the selection and search handlers do nothing
	 * while it is null.
	 */
	private ChmFile chmFile = null;;
	
	public CHMViewer(String path) {
		this.path = path;
		
		initComponents();
		// Loading starts only after the components exist, because the loading thread ends in
		// setChmFile, which rebuilds chmTreeView.
		initializeCHMLoading(path);
	}
	
	/**
	 * CHM Fiel is loaded and we set the new tree view
	 * @param file CHM File to show
	 */
	public void setChmFile(ChmFile file) {
		
		this.chmFile = file;
		// Building the tree selects its first topic, which calls back into onNewCHMEntry; chmFile
		// is assigned first so that the callback can read the content.
		ChmTopicsTree tree = file.getTopicsTree();
		chmTreeView.buildView(tree, null);
	}
	
	private void initializeCHMLoading(String path) {
    	loadCHMRunnable run = new loadCHMRunnable(path);
    	Thread thread = new Thread(run);
    	thread.start();

	}

	
	/**
	 * Initialize all GUI components.
	 */
    private void initComponents() {
    	mainView.setLayout(new GridBagLayout());
    	
    	lSearch.setIcon(CHMResource.getInstance().ICON_SEARCH_ICON);
    	
    	tvSearch.setTextHint("Search...");
    	tvSearch.setText("");
    	tvSearch.setColumns(15);
    	
    	CHMTreeRenderer renderer = chmTreeView.getCHMTreeRenderer();
        renderer.setIconDocument(CHMResource.getInstance().ICON_DOC);
        renderer.setIconFolderClose(CHMResource.getInstance().ICON_FOLDER_CLOSED);
        renderer.setIconFolderOpen(CHMResource.getInstance().ICON_FOLDER_OPEN);
        
        JSplitPane spliter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, chmTreeView, chmView);
        // The divider starts 300 pixels from the left edge, which gives the tree that width.
        spliter.setDividerLocation(300);
        
        JPanel search = new JPanel();
        search.add(lSearch);
        search.add(tvSearch);
        
    	GridBagConstraints c1 = new GridBagConstraints();
    	c1.anchor = GridBagConstraints.WEST;
    	c1.gridy = 0;
    	c1.gridx = 0;
    	mainView.add(search, c1);
    	
    	GridBagConstraints c2 = new GridBagConstraints();
    	// Only the split pane has weight, so it takes all extra space while the search bar keeps
    	// its preferred size in the top row.
    	c2.weighty = 1;
    	c2.weightx = 1;
    	c2.fill = GridBagConstraints.BOTH;
    	c2.gridy = 1;
    	c2.gridx = 0;
    	mainView.add(spliter, c2);
    	
    	
    	chmTreeView.setNewCHMEntryListener(this);
    	tvSearch.addActionListener(this);
    } 
	
	
	// unimportant
	@Override
	public void onDataChanged(ObservableListAction eAction, Object inValue, String strIdentification) {}

	@Override
	public void onDataChangedMap(ObservableListAction eAction, Object key, Object inValue, String strIdentification) {}

	@Override
	public Bundle parseCmd(int cmd, Bundle params) {
		return null;
	}

	
	public static void main(String[] args) {
	
		if (args != null && args.length > 0) {
			JFrame mainapp = new JFrame();
			
			CHMViewer viewer = new CHMViewer(args[0]);
			
			mainapp.setSize(new Dimension(1000, 800));
			JScrollPane pane = new JScrollPane(viewer);
			mainapp.getContentPane().add(pane);
			
			mainapp.setVisible(true);
		}
	}

	@Override
	public void onNewCHMEntry(ChmTopicsTree entry) {
		if (chmFile != null) {
			// If any step fails (the path does not resolve, no buffer comes back, or the buffer
			// has no backing array), the view keeps its previous page.
			ChmUnitInfo info = chmFile.resolveObject(entry.path);
			if (info != null) {
				ByteBuffer buf = chmFile.retrieveObject(info);
				if (buf != null) {
					if (buf.hasArray()) {
						// The whole backing array is decoded with the platform default charset.
						String content = new String(buf.array());
						chmView.setContent(content);
					}
				}
			}
		}
	}

	/*
	 * Only the search is listening here.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == tvSearch) {
			final String searchText = tvSearch.getText();

			HashMap<String, String> filteredEntries = null;
			
			// check for valid search string
			if (searchText != null && !searchText.isBlank()) {
				if (chmFile != null) {
					filteredEntries = chmFile.indexSearch(searchText, false, true);

					if (filteredEntries == null) {
						filteredEntries = new HashMap<String, String>();
					}
				}
			}

			// nothing to show while no chm file is loaded
			if (chmFile == null) {
				return;
			}
			ChmTopicsTree tree = chmFile.getTopicsTree();
			chmTreeView.buildView(tree, filteredEntries);
		}
	}
	
	private class loadCHMRunnable implements Runnable {

		private String path = "";
		
		public loadCHMRunnable(String path) {
			this.path = path;
		}
		
		private ChmFile loadCHM(String path){
			if (path == null) {
				return null;
			}

			// Blank paths and paths that are not regular files are rejected before ChmFile is
			// built; a read error is printed and also yields null, so nothing is shown.
			if (path.isBlank()) {
				return null;
			}
			
			File fileCHM = new File(path);

			if (!fileCHM.isFile()) {
				return null;
			}
			
			ChmFile file = null;
			try {
				file = new ChmFile(path);
	
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return file;
		}

		@Override
		public void run() {
			ChmFile file = loadCHM(path);	

			if (file != null) {
				SwingUtilities.invokeLater(() -> setChmFile(file));
			}
		}
		
	}
}
