/*
 * Stand-in for the CHM-reading library org.jchmlib, which no package registry serves: only the
 * members this project calls, written from how its callers use them. It opens a zip archive or a
 * folder of HTML pages in place of a .chm file.
 *
 * One entry of such a file, as ChmFile.resolveObject finds it and ChmFile.retrieveObject reads it.
 */
package org.jchmlib;

public class ChmUnitInfo {
  final String path;

  ChmUnitInfo(String path) {
    this.path = path;
  }
}
