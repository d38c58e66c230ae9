/*
 * A help file (a zip of HTML pages in place of a .chm) served on 127.0.0.1 the way
 * CHMOpenInBrowser serves it, and shown in CHMViewer: topic tree, first page, title search.
 * The viewer needs a display (xvfb-run) and JavaFX's GTK 3.
 */
package com.veldabex.swing.chm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.swing.components.SSTextField;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jchmlib.ChmTopicsTree;
import org.jchmlib.app.ChmWeb;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CHMJobTest {

  private static final String WELCOME = "<html><head><title>Welcome</title></head><body>Start</body></html>";
  private static final String SETUP = "<html><head><title>Setup Guide</title></head><body>Install</body></html>";
  private static final String SEARCH = "<html><head><title>Searching</title></head><body>Find</body></html>";

  /**
   * Writes three HTML pages into a zip, one at the root and two under guide/, each with its own
   * title; the tree, index and search assertions rely on these titles.
   */
  private static Path helpZip(Path dir) throws Exception {
    Path zip = dir.resolve("help.zip");
    try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
      String[][] pages = {{"index.html", WELCOME}, {"guide/setup.html", SETUP}, {"guide/search.html", SEARCH}};
      for (String[] page : pages) {
        out.putNextEntry(new ZipEntry(page[0]));
        out.write(page[1].getBytes(StandardCharsets.UTF_8));
      }
    }
    return zip;
  }

  /**
   * Reads the body from the input stream on 200 and from the error stream otherwise, because
   * HttpURLConnection throws on getInputStream for error codes such as 404.
   */
  private static String get(String url, int status) throws Exception {
    HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
    http.setConnectTimeout(5000);
    http.setReadTimeout(5000);
    assertEquals(status, http.getResponseCode());
    try (InputStream in = status == 200 ? http.getInputStream() : http.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  void servesIndexAndPagesOnLoopback(@TempDir Path dir) throws Exception {
    ChmWeb server = new ChmWeb();
    // Port 0 is passed and the real port is read back from getServerPort to build the base URL.
    assertTrue(server.serveChmFile(0, helpZip(dir).toString()));
    String base = "http://127.0.0.1:" + server.getServerPort();
    // The generated "/@index.html" page is expected to hold one link per page, with the page title
    // as its text.
    String index = get(base + "/@index.html", 200);
    assertTrue(index.contains("<a href=\"/guide/setup.html\">Setup Guide</a>"), index);
    assertTrue(index.contains("<a href=\"/index.html\">Welcome</a>"), index);
    assertEquals(SEARCH, get(base + "/guide/search.html", 200));
    get(base + "/guide/missing.html", 404);
    assertTrue(server.isAlive());
  }

  /**
   * Depth-first search over nested containers that returns the first component of the given type,
   * or null when there is none.
   */
  private static <T> T find(Container parent, Class<T> type) {
    for (Component c : parent.getComponents()) {
      if (type.isInstance(c)) {
        return type.cast(c);
      }
      T found = c instanceof Container ? find((Container) c, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Polls up to 500 times, 20 ms apart (about 10 seconds), then asserts once more so a timeout
   * fails the test instead of passing silently.
   */
  private static void await(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  /**
   * Reads the rows on the event thread and waits for that to finish; only visible rows count, so
   * an unexpanded "guide" folder is a single row.
   */
  private static List<String> rows(JTree tree) throws Exception {
    List<String> rows = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < tree.getRowCount(); i++) {
        rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
      }
    });
    return rows;
  }

  @Test
  void viewerShowsTopicsFirstPageAndTitleSearch(@TempDir Path dir) throws Exception {
    String zip = helpZip(dir).toString();
    // A one-element array lets the lambda store the viewer that is built on the event thread.
    CHMViewer[] viewer = new CHMViewer[1];
    AtomicBoolean offEventThread = new AtomicBoolean();
    // The override only records whether onNewCHMEntry ever runs off the event thread before
    // handing the entry on unchanged.
    SwingUtilities.invokeAndWait(() -> viewer[0] = new CHMViewer(zip) {
      @Override
      public void onNewCHMEntry(ChmTopicsTree entry) {
        if (!SwingUtilities.isEventDispatchThread()) {
          offEventThread.set(true);
        }
        super.onNewCHMEntry(entry);
      }
    });
    JTree tree = find(viewer[0], JTree.class);
    CHMView view = find(viewer[0], CHMView.class);
    SSTextField search = find(viewer[0], SSTextField.class);

    // drawForm is expected to return the first page's HTML, here the welcome page, once loading is
    // done.
    await(() -> WELCOME.equals(view.drawForm()));
    JLabel loading = find(view, JLabel.class);
    await(() -> !loading.isVisible()); // the page went into the WebView
    assertEquals(List.of("Welcome", "guide"), rows(tree));
    // The first tree row, "Welcome", is expected to be selected together with the first page.
    assertArrayEquals(new int[] {0}, tree.getSelectionRows());
    assertFalse(offEventThread.get()); // the loaded file is shown on the event thread

    // a title search lists the matching pages flat, whatever their folder; a blank one restores the tree
    SwingUtilities.invokeAndWait(() -> {
      // Setting the text and posting the action on the event thread stands in for pressing Enter;
      // "SE" matches "Setup Guide" and "Searching" but not "Welcome", and the uppercase query
      // shows the match ignores case.
      search.setText("SE");
      search.postActionEvent();
    });
    assertEquals(List.of("Setup Guide", "Searching"), rows(tree));
    // After a search the first match is expected to be shown.
    await(() -> SETUP.equals(view.drawForm()));
    SwingUtilities.invokeAndWait(() -> {
      // A query of a single space counts as blank and brings back the folder tree.
      search.setText(" ");
      search.postActionEvent();
    });
    assertEquals(List.of("Welcome", "guide"), rows(tree));
  }
}
