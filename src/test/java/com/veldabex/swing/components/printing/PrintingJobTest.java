/*
 * Print settings and tiled SVG printing: JSONPrintSettings gives back each value with the
 * type it was stored as; an SVG larger than the page, printed at actual size through
 * SSPrintDialog.printTiledImage, spreads over several pages that the dialog's PrintPreviewPanel
 * renders. Tool and flex panels print one page when fitted, and at actual size as many pages as
 * they cover.
 */
package com.veldabex.swing.components.printing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.flex.AbstractToolPanel;
import com.veldabex.swing.components.flex.FlexPanel;
import com.veldabex.utils.Bundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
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

			// A page field holding no number must not stop the render.
			SwingUtilities.invokeAndWait(() -> find(preview, JTextField.class, new ArrayList<>()).get(0).setText("x"));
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

	/** The pages a Printable gives, asked one by one, as a print job asks, until NO_SUCH_PAGE. */
	private static int pages(Printable p, PageFormat pf) throws Exception {
		int n = 0;
		while (p.print(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), pf, n) == Printable.PAGE_EXISTS) n++;
		return n;
	}

	private static void layOut(Container c) {
		c.doLayout();
		for (Component child : c.getComponents()) {
			if (child instanceof Container) layOut((Container) child);
		}
	}

	private static AbstractToolPanel tool(int w, int h, boolean fit) {
		AbstractToolPanel t = new AbstractToolPanel() {
			public void updateData(Bundle payload) {}
			public void onTimeChanged(long timeInMillis) {}
			public void onDataChanged(ObservableListAction action, Object value, String id) {}
			public void onDataChangedMap(ObservableListAction action, Object value, Object key, String id) {}
			public boolean getCenterOnPage() { return false; }
			public boolean printingEnable() { return true; }
			public int getPrintableWidth() { return w; }
			public int getPrintableHeight() { return h; }
		};
		t.setPrintableScale(1, fit);
		return t;
	}

	@Test
	void panelsPrintWithoutBlankOrLostPages() throws Exception {
		// A4 with 1-inch margins: 451.28 by 697.89 points to print on.
		Paper a4 = new Paper();
		a4.setSize(595.28, 841.89);
		a4.setImageableArea(72, 72, 595.28 - 144, 841.89 - 144);
		PageFormat pf = new PageFormat();
		pf.setPaper(a4);
		assertEquals(1, pages(tool(1000, 1500, true), pf));
		assertEquals(9, pages(tool(1000, 1500, false), pf));
		assertEquals(4, pages(tool(904, 1396, false), pf)); // exactly two pages wide and two high
		pf.setOrientation(PageFormat.LANDSCAPE);
		assertEquals(1, pages(tool(800, 600, true), pf));
		pf.setOrientation(PageFormat.PORTRAIT);

		FlexPanel flex = new FlexPanel() {
			public void onDataChanged(ObservableListAction action, Object value, String id) {}
			public void onDataChangedMap(ObservableListAction action, Object value, Object key, String id) {}
			public boolean printingEnable() { return true; }
			{ mainView.setBackground(Color.RED); }
		};
		flex.setPrintableScale(1, false);
		flex.setSize(904, 1396); // two pages wide and two high
		assertEquals(4, pages(flex, pf));
		flex.setSize(1000, 1500);
		assertEquals(9, pages(flex, pf));

		// The default printToGraphics prints the panel's content, not only its own surface.
		layOut(flex);
		BufferedImage page = new BufferedImage(596, 842, BufferedImage.TYPE_INT_RGB);
		flex.print(page.createGraphics(), pf, 0);
		assertEquals(Color.RED.getRGB(), page.getRGB(200, 300));
	}
}
