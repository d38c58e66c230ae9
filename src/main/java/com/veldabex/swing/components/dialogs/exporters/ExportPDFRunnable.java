/*
 * Builds a multi-page PDF from a list of images on whatever thread runs it, then notifies an
 * optional listener. The constructor fixes the images and the target path. setID and
 * setExportCompleteListener only take effect if they are called before run. Each image becomes one
 * page the size of its pixels, and the pages are labelled in order starting at "1".
 */
package com.veldabex.swing.components.dialogs.exporters;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDPageLabelRange;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Exports a list of images into a PDF file.
 * 
 */
public class ExportPDFRunnable implements Runnable {

	/** The 0-indexed list of images to append to the PDF */
	private List<BufferedImage> imageList = null;

	/** The full path to save the exported PDF */
	private String path = null;

	/** A listener for when the export has been completed */
	private ExportCompleteListener listener = null;

	/** An identification number for the export operation */
	private int id = 0;

	/**
	 * 
	 * @param imageList
	 *            the given list of images to append
	 * @param path
	 *            the given path to save to
	 */
	public ExportPDFRunnable(List<BufferedImage> imageList, String path) {
		this.imageList = imageList;
		this.path = path;
	}

	/**
	 * 
	 * @param id
	 *            the given ID to associate with the image export operation for
	 *            tracking purposes
	 */
	public void setID(int id) {
		// Passed back unchanged to the listener, so a caller running several exports can tell them
		// apart.
		this.id = id;

	}

	/**
	 * 
	 * @param l
	 *            the given listener
	 */
	public void setExportCompleteListener(ExportCompleteListener l) {
		listener = l;

	}

	/**
	 * Writes every image to its own page, labels the pages and saves the PDF.
	 */
	@Override
	public void run() {
		PDDocument doc = new PDDocument();

		PDPageLabels pageLabels = new PDPageLabels(doc);
		// Counts only the pages that were actually added, so the labels stay consecutive even when
		// an image is skipped.
		int counter = 0;

		for (BufferedImage i : imageList) {
			// The page size equals the image's pixel width and height, so an 800 x 600 image gets
			// an 800 by 600 point page and is drawn unscaled at the origin.
			PDRectangle rect = new PDRectangle(i.getWidth(), i.getHeight());
			PDPage page = new PDPage(rect);
			PDImageXObject pdimage = null;
			try {
				pdimage = LosslessFactory.createFromImage(doc, i);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If conversion failed, the image gets no page at all rather than a blank one.
			if (pdimage != null) {
				try {
					PDPageContentStream contents = new PDPageContentStream(doc,
							page);
					contents.drawImage(pdimage, 0, 0);
					contents.close();
					doc.addPage(page);
					
					//add page numbering
					PDPageLabelRange pageLabelRange = new PDPageLabelRange();
					pageLabelRange.setPrefix("" + (counter+1));
					// Each added page gets its own label range at its 0-based index, with the
					// prefix set to index plus one. For the third added page, counter is 2, so the
					// label is "3" and counter becomes 3.
					pageLabels.setLabelItem(counter++, pageLabelRange);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		doc.getDocumentCatalog().setPageLabels(pageLabels);
		File f = new File(path);
		try {
			doc.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			doc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The listener fires even when saving failed, so it signals completion, not success.
		if (listener != null) {
			listener.exportComplete(id);
		}

	}

}
