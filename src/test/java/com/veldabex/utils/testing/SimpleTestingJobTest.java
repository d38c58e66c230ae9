/*
 * The test workspace as its main builds it, with the print menu, the Edit items that
 * move the canvas and the table on the canvas.
 */
package com.veldabex.utils.testing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.draw.table.DNTable;

import java.awt.Rectangle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Runs SimpleTesting.main and then reads the static frame, fpList and canvas fields that it fills,
 * so main must have built them before it returns. The File menu must come first, with a
 * PrintListener on its first item. Edit must come second, and its first two items zoom out and
 * move the visible area. Menu clicks and the final dispose run on the event thread through
 * invokeAndWait.
 */
class SimpleTestingJobTest {

  @Test
  void workspaceIsJoined() throws Exception {
    SimpleTesting.main(new String[0]);
    try {
      JMenuBar bar = SimpleTesting.frame.getJMenuBar();
      JMenu file = bar.getMenu(0);
      JMenu edit = bar.getMenu(1);
      assertInstanceOf(PrintListener.class, file.getItem(0).getActionListeners()[0]);
      // Exactly one printable page is listed, and it must have a positive width.
      assertEquals(1, SimpleTesting.fpList.size());
      assertTrue(SimpleTesting.fpList.get(0).getPrintableWidth() > 0);
      assertTrue(SimpleTesting.canvas.getDrawArea().getDrawManager().getNoteList().stream()
          .anyMatch(note -> note instanceof DNTable));

      float zoom = SimpleTesting.canvas.getZoomLevel();
      // invokeAndWait returns only after doClick has run on the event thread, so the zoom level
      // can be read straight afterwards.
      SwingUtilities.invokeAndWait(() -> edit.getItem(0).doClick());
      assertTrue(SimpleTesting.canvas.getZoomLevel() < zoom);
      Rectangle before = SimpleTesting.canvas.getVisibleRect();
      SwingUtilities.invokeAndWait(() -> edit.getItem(1).doClick());
      // Only a change of the visible rectangle is checked, not the direction it moved in.
      assertNotEquals(before, SimpleTesting.canvas.getVisibleRect());
    } finally {
      SwingUtilities.invokeAndWait(() -> SimpleTesting.frame.dispose());
    }
  }
}
