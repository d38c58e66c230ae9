/*
 * Writes one PDF page per image, sizing each page to its image, and labels the pages with the
 * image names. A null or empty list or a null file returns before any document is created.
 */
package com.veldabex.image;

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
 * Saves the given images to the PDF document.
 * 
 */
public class PDFExporter extends AbstractImageExporter {

    @Override
    protected boolean performExport(List<Imageable> list, File file) {
        if (list == null) {
            return false;
        }

        if (list.isEmpty()) {
            return false;
        }

        if (file == null) {
            return false;
        }

        PDRectangle rectangle;
        PDDocument doc = new PDDocument();

        PDPageLabels pageLabels = new PDPageLabels(doc);
        int count = 0;
        boolean complete = true;

        for (Imageable img : list) {
            BufferedImage bimage = img.getImage();

            // The page takes the pixel size in PDF units of 1/72 inch, so an 800 by 600 image
            // makes an 800 by 600 point page; the image is drawn at the origin and fills it. A
            // null image from getImage throws here.
            float width = bimage.getWidth();
            float height = bimage.getHeight();
            rectangle = new PDRectangle(width, height);

            PDPage page = new PDPage(rectangle);
            PDImageXObject image = null;
            try {
                image = LosslessFactory.createFromImage(doc, bimage);
            } catch (IOException e1) {
                e1.printStackTrace();
                complete = false;
            }

            // If lossless conversion failed, the page is skipped and count does not advance, so
            // label indices stay aligned with the pages actually added.
            if (image != null) {
                try {
                    PDPageContentStream stream = new PDPageContentStream(doc, page);
                    stream.drawImage(image, 0, 0);
                    stream.close();
                    doc.addPage(page);

                    PDPageLabelRange labelRange = new PDPageLabelRange();
                    // Each page starts its own label range with the image name as prefix, so
                    // viewers show that name for the page.
                    labelRange.setPrefix(img.getName());
                    pageLabels.setLabelItem(count, labelRange);

                    count++;
                } catch (IOException e) {
                    e.printStackTrace();
                    complete = false;
                }
            }
        }

        doc.getDocumentCatalog().setPageLabels(pageLabels);

        boolean saved = false;
        try {
            doc.save(file);
            saved = true;
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Close is attempted separately from save, so the document is released even when saving
        // fails.
        try {
            doc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return saved && complete;
    }


    public String toString() {
        return getExtDesc();
    }


    public String getExt() {
        return "pdf";
    }

    public String getExtDesc() {
        return "PDF (.pdf)";
    }

}
