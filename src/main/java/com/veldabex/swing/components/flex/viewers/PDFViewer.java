/*
 * Displays one PDF page at a time as a rendered image, with previous and next buttons, a page
 * number field and arrow-key shortcuts. An Export button copies the source file to a chosen place.
 * Each constructor lays out the view, starts a worker that loads the document with PDFBox, and
 * registers hotkeys. The worker stores doc and renderer, then on the event thread shows the page
 * total and renders page 0. pageIndex is the zero-based index of the shown page, and callers echo
 * pageIndex + 1 into the field.
 */
package com.veldabex.swing.components.flex.viewers;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.flex.FlexModule;
import com.veldabex.utils.Bundle;

import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFViewer extends FlexModule implements ActionListener {

	private JLabel pdfView = new JLabel();
	private JLabel lLoading = new JLabel("Opening PDF...");
	private BufferedImage image = null;

	protected double scaleFactor = .6;
	protected JPanel editPanel;
	protected JScrollPane editScroller;
	private String path = null;
	private boolean fitOnPage = true;
	private volatile PDDocument doc = null;
	private PDFRenderer renderer = null;

	private JButton bExport = new JButton("Export");

	/**
	 * Shows the total once loading finishes, e.g. "of 12".
	 */
	private JLabel lPagesNum = new JLabel("of 1");
	private JTextField tvPageNum = new JTextField("1");
	private JButton bTurnLeft = new JButton("<");
	private JButton bTurnRight = new JButton(">");

	private String fName = "PDF";
	/**
	 * Zero-based index of the page currently rendered, not the number of pages.
	 */
	private int pageIndex = 0;

	public PDFViewer(String path) {
		initComponent();
		this.path = path;
		loadPDF(path);
		initHotKeys();
	}

	public PDFViewer(String fName, byte[] data) {
		initComponent();
		this.fName = fName;
		loadPDF(data);
		initHotKeys();
	}

	/**
	 * The arrow keys mirror the < and > buttons: move one page, then write the resulting one-based
	 * number into the field.
	 */
	private void initHotKeys() {
		AbstractAction leftArrow = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setPage(pageIndex - 1);
				tvPageNum.setText((pageIndex + 1) + "");
			}
		};

		AbstractAction rightArrow = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setPage(pageIndex + 1);
				tvPageNum.setText((pageIndex + 1) + "");
			}
		};

		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "right pressed");
		getActionMap().put("right pressed", rightArrow);
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "left pressed");
		getActionMap().put("left pressed", leftArrow);
	}

	/**
	 * Row 0 holds the loading label at west and Export at east. Row 1 holds the scroller spanning
	 * both columns and taking extra space through its weights. Row 2 holds the page controls. With
	 * fill left at its NONE default, the scroller keeps its preferred size within its cell.
	 */
	private void initComponent() {
		this.mainView.setLayout(new GridBagLayout());
		this.editScroller = new JScrollPane(pdfView);

		JPanel pageButtonPanel = new JPanel();
		FlowLayout l = (FlowLayout) pageButtonPanel.getLayout();
		l.setVgap(2);
		l.setHgap(2);
		pageButtonPanel.add(bTurnLeft);
		tvPageNum.setColumns(3);
		pageButtonPanel.add(tvPageNum);
		pageButtonPanel.add(lPagesNum);
		pageButtonPanel.add(bTurnRight);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = 2;
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.gridy = 1;
		gbc.gridx = 0;
		this.mainView.add(editScroller, gbc);

		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = 0;
		gbc.gridx = 0;
		this.mainView.add(lLoading, gbc);

		gbc = new GridBagConstraints();
		gbc.gridwidth = 2;
		gbc.gridy = 2;
		gbc.gridx = 0;
		this.mainView.add(pageButtonPanel, gbc);

		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(3, 3, 3, 3);
		gbc.gridy = 0;
		gbc.gridx = 1;
		this.mainView.add(bExport, gbc);
		bTurnLeft.addActionListener(this);
		bTurnRight.addActionListener(this);
		bExport.addActionListener(this);
		// A JTextField fires its action on Enter, so typing a number and pressing Enter jumps to
		// that page.
		tvPageNum.addActionListener(this);
	}

	/**
	 * Does nothing until the worker has set doc. Example with 5 pages, showing index 2: setPage(3)
	 * renders index 3, setPage(7) returns leaving index 2, and setPage(-1) renders index 0.
	 */
	private void setPage(int page) {
		if (doc == null) {
			return;
		}

		if (doc.getNumberOfPages() - 1 < page) {
			return;
		}

		if (page < 0) {
			if (pageIndex == 0) {
				return;
			}
			pageIndex = 0;
		} else if (doc.getNumberOfPages() - 1 < page) {
			if (pageIndex == doc.getNumberOfPages() - 1) {
				return;
			}
			pageIndex = doc.getNumberOfPages() - 1;
		} else {
			pageIndex = page;
		}
		
		try {
			// pageIndex already holds the new index here, even if rendering fails; a failed render
			// is printed and the label keeps its previous image.
			image = renderer.renderImage(pageIndex);
			ImageIcon icon = new ImageIcon(image);
			pdfView.setIcon(icon);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets fName on the calling thread; loading and parsing run on a new thread.
	 */
	private void loadPDF(String path) {
		File f = new File(path);
		fName = f.getName();
		PDFLoadingRunnable r = new PDFLoadingRunnable(f);
		Thread t = new Thread(r);
		t.start();
	}

	private void loadPDF(byte[] data) {
		PDFLoadingByteRunnable r = new PDFLoadingByteRunnable(data);
		Thread t = new Thread(r);
		t.start();
	}

	/**
	 * Copies the original file rather than saving doc, so with a null path, as the byte
	 * constructor leaves it, nothing is written.
	 */
	private void savePDF(String savePath) {
		if (path == null) {
			return;
		}

		File source = new File(path);
		File dest = new File(savePath);
		try {
			FileUtils.copyFile(source, dest);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Unable to export PDF.", "Export error", JOptionPane.WARNING_MESSAGE);
		}
	}

	@Override
	public void onDataChanged(ObservableListAction action, Object item, String list) {

	}

	@Override
	public void onDataChangedMap(ObservableListAction action, Object key, Object item, String map) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == bExport) {
			if (path == null) {
				JOptionPane.showMessageDialog(this, "Unable to export PDF, cannot find file.", "Export error", JOptionPane.WARNING_MESSAGE);
			} else {
				File f = new File(path);
				if (f.exists()) {
					// The save dialog is modal, so show returns only after the user picks a file
					// or cancels.
					Frame owner = new Frame();
					FileDialog fd = new FileDialog(owner, "Export PDF", FileDialog.SAVE);
					fd.show();
					owner.dispose();
					String fName = fd.getFile();
					// Dialog was cancelled
					if (fName == null) {
						return;
					}
					String ext = com.veldabex.utils.FileUtils.getExtension(fName);
					// When getExtension gives null or anything other than pdf, ignoring case,
					// ".pdf" is appended to the chosen name.
					if (ext == null) {
						fName = fName + ".pdf";
					} else if (!ext.toLowerCase().equals("pdf")) {
						fName = fName + ".pdf";
					}
					savePDF(fd.getDirectory() + File.separator + fName);
				} else {
					JOptionPane.showMessageDialog(this, "Unable to export PDF, cannot find file.", "Export error",
							JOptionPane.WARNING_MESSAGE);
				}
			}
		} else if (e.getSource() == bTurnLeft) {
			setPage(pageIndex - 1);
			tvPageNum.setText((pageIndex + 1) + "");
		} else if (e.getSource() == bTurnRight) {
			setPage(pageIndex + 1);
			tvPageNum.setText((pageIndex + 1) + "");
		} else if (e.getSource() == tvPageNum) {
			Integer nPage;
			try {
				// The field is one-based, so 3 means index 2. If setPage ignores the request, e.g.
				// 9 in a 5-page file, the field is reset to the shown page; non-numeric text is
				// left as typed.
				nPage = Integer.parseInt(tvPageNum.getText());
				setPage(nPage - 1);
				if (nPage - 1 != pageIndex) {
					tvPageNum.setText((pageIndex + 1) + "");
				}
			} catch (NumberFormatException ex) {
				
			}
		}
	}

	@Override
	public Bundle parseCmd(int cmd, Bundle args) {
		return null;
	}

	/**
	 * Loads the document off the event thread; doc stays null until this succeeds, which is why
	 * setPage checks it before any early click.
	 */
	private class PDFLoadingRunnable implements Runnable {

		private File f = null;

		public PDFLoadingRunnable(File f) {
			this.f = f;
		}

		@Override
		public void run() {
			if (f == null) {
				return;
			}

			boolean success = false;
			try {
				PDDocument loaded = Loader.loadPDF(f);
				renderer = new PDFRenderer(loaded);
				doc = loaded;
				success = true;
			} catch (IOException e) {
				e.printStackTrace();

				// On failure only the label text changes; doc stays null, so paging does nothing.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						image = null;
						lLoading.setText("Failed to open PDF.");
					}
				});
			}

			if (success) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mainView.remove(lLoading);
						// The page total is shown and the first page rendered together on the
						// event thread, after the loading label is removed.
						lPagesNum.setText("of " + doc.getNumberOfPages());
						setPage(0);
						mainView.revalidate();
						mainView.repaint();
					}
				});
			}
		}

	}

	/**
	 * Follows the same flow as PDFLoadingRunnable but parses the PDF from the in-memory byte
	 * array.
	 */
	private class PDFLoadingByteRunnable implements Runnable {

		private byte[] data = null;

		public PDFLoadingByteRunnable(byte[] data) {
			this.data = data;
		}

		@Override
		public void run() {
			if (data == null) {
				return;
			}

			boolean success = false;
			try {
				PDDocument loaded = Loader.loadPDF(data);
				renderer = new PDFRenderer(loaded);
				doc = loaded;
				success = true;
			} catch (IOException e) {
				e.printStackTrace();

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						image = null;
						lLoading.setText("Failed to open PDF.");
					}
				});
			}

			if (success) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mainView.remove(lLoading);
						lPagesNum.setText("of " + doc.getNumberOfPages());
						setPage(0);
						mainView.revalidate();
						mainView.repaint();
					}
				});
			}
		}
	}

	/**
	 * Gives the file's name for path-built viewers, or the name passed to the byte constructor.
	 */
	@Override
	public String toString() {
		return fName;
	}
}
