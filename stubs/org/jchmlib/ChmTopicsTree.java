/*
 * Stand-in for the CHM-reading library org.jchmlib, which no package registry serves: only the
 * members this project calls, written from how its callers use them. It opens a zip archive or a
 * folder of HTML pages in place of a .chm file.
 *
 * One topic of the file's table of contents: a page (path "/dir/page.html") or a folder
 * (path "/dir/") with its topics as children. The root holds the top-level topics.
 */
package org.jchmlib;

import java.util.LinkedList;

public class ChmTopicsTree {
  public LinkedList<ChmTopicsTree> children = new LinkedList<>();
  public String title;
  public String path;

  ChmTopicsTree(String title, String path) {
    this.title = title;
    this.path = path;
  }
}
