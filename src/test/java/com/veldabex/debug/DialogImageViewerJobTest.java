/*
 * View images: DialogImageViewer, registered with an image loader, shows the image the
 * loader hands it.
 */
package com.veldabex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldabex.imageloader.GenericImageLoader;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

/**
 * Passes the viewer as the loader's callback for a 40 by 20 SVG, then takes the label from the
 * scroll pane that is the content pane's first component and checks its icon size.
 */
class DialogImageViewerJobTest {

	@Test
	void showsLoadedImage() {
		DialogImageViewer viewer = new DialogImageViewer(null);
		try {
			String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='20'><rect width='40' height='20'/></svg>";
			new GenericImageLoader().loadImage("a.svg", svg.getBytes(), viewer);

			Component view = ((JScrollPane) viewer.getContentPane().getComponent(0)).getViewport().getView();
			Icon icon = ((JLabel) view).getIcon();
			assertEquals(40, icon.getIconWidth());
			assertEquals(20, icon.getIconHeight());
			// The dialog is 500 wide although the image is 40 wide, so its width does not follow
			// the image.
			assertEquals(500, viewer.getWidth());
		} finally {
			viewer.dispose();
		}
	}
}
