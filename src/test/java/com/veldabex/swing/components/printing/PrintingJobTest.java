/*
 * Job L13 (print settings and tiled SVG printing): JSONPrintSettings gives back each value with the
 * type it was stored as; an SVG larger than the page, printed at actual size through
 * SSPrintDialog.printTiledImage, spreads over several pages that the dialog's PrintPreviewPanel
 * renders.
 */
package com.veldabex.swing.components.printing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.print.Printable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class PrintingJobTest {

	@Test
	void jsonPrintSettingsKeepValuesAndTypes() {
		JSONPrintSettings s = new JSONPrintSettings();
		assertEquals(100L, s.getScale());
		assertEquals(0.25, s.getMarginTop());

		s.setPaperName("iso-a5");
		s.setOrientation(false);
		s.setMarginLeft(0.5);
		s.setQuality(2L);

		assertEquals("iso-a5", s.getPaperName());
		assertEquals(false, s.getOrientation());
		assertEquals(0.5, s.getMarginLeft());
		assertEquals(2L, s.getQuality());
	}

	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> out) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) out.add(type.cast(child));
			if (child instanceof Container) find((Container) child, type, out);
		}
		return out;
	}

	@Test
	void largeSvgTilesOverSeveralPreviewPages() throws Exception {
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='2000' height='300'>"
				+ "<rect x='10' y='10' width='1980' height='280' fill='blue'/></svg>";
		Document doc = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
				.createDocument("file:/tiled.svg", new StringReader(svg));
		SSPrintDialog[] dialog = new SSPrintDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new SSPrintDialog(new JFrame()));
		try {
			PrintPreviewPanel preview = find(dialog[0].getContentPane(), PrintPreviewPanel.class, new ArrayList<>()).get(0);
			SwingUtilities.invokeAndWait(() -> {
				for (JComboBox<?> combo : find(dialog[0].getContentPane(), JComboBox.class, new ArrayList<>())) {
					if (SSPrintDialog.FIT_IN_WINDOW.equals(combo.getSelectedItem())) combo.setSelectedItem(SSPrintDialog.ACTUAL_SIZE);
				}
			});

			Printable tiled = dialog[0].printTiledImage(doc);
			preview.setPrintable(tiled);

			// The preview renders on its own thread and then shows "of N" pages in single view.
			JLabel pages = null;
			for (JLabel l : find(preview, JLabel.class, new ArrayList<>())) if (l.getText().startsWith("of ")) pages = l;
			long end = System.currentTimeMillis() + 10000;
			while (pages.getText().equals("of 1") && System.currentTimeMillis() < end) Thread.sleep(20);
			int count = Integer.parseInt(pages.getText().substring(3));
			assertTrue(count > 1, pages.getText());
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				((JFrame) dialog[0].getOwner()).dispose();
				dialog[0].dispose();
			});
		}
	}
}
