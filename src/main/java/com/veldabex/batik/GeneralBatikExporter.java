/*
 * Shows a small modal dialog while a background thread writes images into a PDF file. showDialog
 * opens the dialog and starts the worker thread once it is shown; the dialog blocks the caller
 * until the worker disposes it; the return value comes from the shared status field. For one image, the inner
 * runnable turns it into SVG text and feeds that to Batik's PDF transcoder. For a list, an
 * external runnable does the export and a completion listener closes the dialog.
 */
package com.veldabex.batik;

import com.veldabex.swing.components.ResizeableLabel;
import com.veldabex.swing.components.dialogs.exporters.ExportCompleteListener;
import com.veldabex.utils.SVGUtils;
import com.veldabex.utils.SwingUtilsExtra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.fop.svg.PDFTranscoder;

public class GeneralBatikExporter extends JDialog {
    private ResizeableLabel lDesc = new ResizeableLabel();
    /**
     * Zero until the single-image worker has opened its output file, or the list export has
     * finished, then 1 (back to zero if transcoding fails); showDialog reads it after the modal
     * dialog closes to choose its result.
     */
    protected Integer status = 0;

    public static final String PDF = "PDF";
    public static final String PNG = "PNG";
    public static final String JPG = "JPG";

    public GeneralBatikExporter(JFrame parent) {
        this(parent, null, null);
    }

    /**
     * A null title or description falls back to a default text. The dialog is modal to its parent,
     * so setVisible(true) blocks until it is disposed.
     */
    public GeneralBatikExporter(JFrame parent, String description, String title) {
        super(parent, true);

        if (title == null)
            this.setTitle("Export");
        else
            this.setTitle(title);

        if (description == null)
            this.lDesc.setText("Exporting file...");
        else
            this.lDesc.setText(description);

        this.initComponents();
        this.pack();
        this.setLocationRelativeTo(this.getOwner());
        this.setResizable(false);
    }

    private void initComponents() {
        this.setPreferredSize(new Dimension(300, 200));

        this.getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gridBagConstraints.weighty = 1;
        gridBagConstraints.weightx = 1;

        this.getContentPane().add(this.lDesc, gridBagConstraints);
    }

    public boolean showDialog(BufferedImage image, String type, String path) {
        if (image == null)
            return false;

        // Only PDF starts a worker; for any other type no thread runs and the dialog stays open
        // until the user closes it.
        if (GeneralBatikExporter.PDF.equals(type)) {
            ExportPDFRunnable runnable = new ExportPDFRunnable(image, path);
            Thread thread = new Thread(runnable);
            // setVisible on a modal dialog does not return until the worker disposes the dialog.
            SwingUtilsExtra.startWhenShown(this, thread);
        }

        this.setVisible(true);

        // True when status is nonzero, which the single-image worker sets just before transcoding.
        return this.status == 0 ? false : true;
    }

    public boolean showDialog(List<BufferedImage> images, String type, String path) {
        if (images == null)
            return false;

        if (GeneralBatikExporter.PDF.equals(type)) {
            com.veldabex.swing.components.dialogs.exporters.ExportPDFRunnable runnable = new com.veldabex.swing.components.dialogs.exporters.ExportPDFRunnable(images, path);
            // The listener ignores the state it receives, records that the export finished and
            // disposes the dialog, which releases the blocked setVisible call below.
            runnable.setExportCompleteListener(new ExportCompleteListener() {
                @Override
                public void exportComplete(int state) {
                    GeneralBatikExporter.this.status = 1;
                    GeneralBatikExporter.this.dispose();
                }
            });
            Thread thread = new Thread(runnable);
            SwingUtilsExtra.startWhenShown(this, thread);
        }


        this.setVisible(true);

        return this.status == 0 ? false : true;
    }

    private class ExportPDFRunnable implements Runnable {
        private BufferedImage image = null;
        private String path = null;

        public ExportPDFRunnable(BufferedImage image, String path) {
            this.image = image;
            this.path = path;
        }

        /**
         * With a null image or path nothing is written, but the dialog is still disposed at the
         * end.
         */
        public void run() {
            if (this.image != null && this.path != null) {
                File file = new File(this.path);
                PDFTranscoder transcoder = new PDFTranscoder();
                // The page size hints equal the image's pixel size; the 1000 by 1000 image in main
                // gives hints of 1000f for width and height.
                transcoder.addTranscodingHint(PDFTranscoder.KEY_WIDTH, (float) image.getWidth());
                transcoder.addTranscodingHint(PDFTranscoder.KEY_HEIGHT, (float) image.getHeight());
                String svg;
                try {
                    svg = new SVGUtils().convertImageToSVG(image);

                    System.out.println(svg);


                    // The SVG text is encoded in the platform default charset and passed to Batik
                    // through an in-memory stream.
                    InputStream is = new ByteArrayInputStream(svg.getBytes());
                    OutputStream out = new FileOutputStream(file);

                    TranscoderInput input = new TranscoderInput(is);
                    TranscoderOutput output = new TranscoderOutput(out);

                    GeneralBatikExporter.this.status = 1;

                    try {
                        transcoder.transcode(input, output);                    // export
                    } catch (TranscoderException e) {
                        GeneralBatikExporter.this.status = 0;
                        e.printStackTrace();
                    } finally {
                        // Flushes and closes the file even when transcoding throws; an IOException
                        // from either call goes to the outer handler.
                        out.flush();
                        out.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


            }

            // Always reached on the worker thread, so the modal dialog closes whether the export
            // succeeded or failed.
            GeneralBatikExporter.this.dispose();
        }
    }

    /**
     * Manual test that draws four nested squares, each inset 100 pixels inside the last (black,
     * white, red, green), and exports them as a PDF.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setVisible(true);

        String path = "C:\\Users\\exampleuser\\Desktop\\exportPDFTest.pdf";

        // Create a buffered image in which to draw
        BufferedImage bufferedImage = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_ARGB);

        // Create a graphics context on the buffered image
        Graphics g2d = bufferedImage.getGraphics();

        // Draw on the buffered image
        g2d.setColor(Color.BLACK);
        g2d.fillRect(0, 0, 1000, 1000);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(100, 100, 800, 800);
        g2d.setColor(Color.RED);
        g2d.fillRect(200, 200, 600, 600);
        g2d.setColor(Color.GREEN);
        g2d.fillRect(300, 300, 400, 400);

        GeneralBatikExporter exporter = new GeneralBatikExporter(frame);
        exporter.showDialog(bufferedImage, GeneralBatikExporter.PDF, path);

        // Reached only after the worker has disposed the modal dialog.
        frame.dispose();
    }
}
