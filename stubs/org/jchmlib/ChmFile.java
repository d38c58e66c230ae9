/*
 * Stand-in for the CHM-reading library org.jchmlib, which no package registry serves: only the
 * members this project calls, written from how its callers use them. It opens a zip archive or a
 * folder of HTML pages in place of a .chm file (no ITSF/LZX decoding).
 *
 * Every file inside is an object named by its path from the top, "/dir/page.html". The topics
 * tree has one topic per HTML page, titled by the page's <title> (else its file name), inside one
 * topic per folder; a zip keeps its entry order, a folder is listed by name.
 */
package org.jchmlib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChmFile {
  private static final Pattern TITLE =
      Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  private final File file;
  private final ZipFile zip;
  private final Map<String, ChmUnitInfo> units = new HashMap<>();
  private final Map<String, ChmTopicsTree> folders = new HashMap<>();
  private final List<ChmTopicsTree> pages = new ArrayList<>();
  private final ChmTopicsTree topics = new ChmTopicsTree("", "/");

  public ChmFile(String path) throws IOException {
    file = new File(path);
    List<String> names = new ArrayList<>();
    if (file.isDirectory()) {
      zip = null;
      Path top = file.toPath();
      try (Stream<Path> walk = Files.walk(top)) {
        walk.filter(Files::isRegularFile).map(p -> top.relativize(p).toString().replace(File.separatorChar, '/'))
            .sorted().forEach(names::add);
      }
    } else {
      zip = new ZipFile(file);
      zip.stream().filter(e -> !e.isDirectory()).forEach(e -> names.add(e.getName()));
    }
    folders.put("/", topics);
    for (String name : names) {
      String unit = "/" + name;
      units.put(unit, new ChmUnitInfo(unit));
      String lower = unit.toLowerCase();
      if (lower.endsWith(".html") || lower.endsWith(".htm")) {
        Matcher m = TITLE.matcher(text(unit));
        String title = m.find() ? m.group(1).trim() : unit.substring(unit.lastIndexOf('/') + 1);
        ChmTopicsTree page = new ChmTopicsTree(title, unit);
        folder(unit.substring(0, unit.lastIndexOf('/') + 1)).children.add(page);
        pages.add(page);
      }
    }
  }

  /** The topic of a folder path ending in '/', made with its parents when first asked for. */
  private ChmTopicsTree folder(String dir) {
    ChmTopicsTree node = folders.get(dir);
    if (node == null) {
      String parent = dir.substring(0, dir.lastIndexOf('/', dir.length() - 2) + 1);
      node = new ChmTopicsTree(dir.substring(parent.length(), dir.length() - 1), dir);
      folder(parent).children.add(node);
      folders.put(dir, node);
    }
    return node;
  }

  public ChmTopicsTree getTopicsTree() {
    return topics;
  }

  /** The object at path ("/dir/page.html"), or null if the file holds none there. */
  public ChmUnitInfo resolveObject(String path) {
    return path == null ? null : units.get(path);
  }

  /** The object's bytes in a heap buffer of exactly their length, or null if they can't be read. */
  public ByteBuffer retrieveObject(ChmUnitInfo ui) {
    try {
      if (zip == null) {
        return ByteBuffer.wrap(Files.readAllBytes(new File(file, ui.path.substring(1)).toPath()));
      }
      ZipEntry entry = zip.getEntry(ui.path.substring(1));
      try (InputStream in = zip.getInputStream(entry)) {
        return ByteBuffer.wrap(in.readAllBytes());
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The pages whose title (or, unless titlesOnly, title or text without tags) holds text,
   * ignoring case; with wholeWords only where it stands as a whole word. Maps path to title.
   */
  public HashMap<String, String> indexSearch(String text, boolean wholeWords, boolean titlesOnly) {
    String quoted = Pattern.quote(text);
    Pattern find = Pattern.compile(wholeWords ? "\\b" + quoted + "\\b" : quoted,
        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    HashMap<String, String> hits = new HashMap<>();
    for (ChmTopicsTree page : pages) {
      String where = titlesOnly ? page.title : page.title + " " + text(page.path).replaceAll("<[^>]*>", " ");
      if (find.matcher(where).find()) {
        hits.put(page.path, page.title);
      }
    }
    return hits;
  }

  private String text(String path) {
    ByteBuffer buf = retrieveObject(units.get(path));
    return buf == null ? "" : new String(buf.array(), StandardCharsets.UTF_8);
  }
}
