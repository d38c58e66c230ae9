/*
 * Stand-in for the outside library com.onemileup.common, which no package registry serves:
 * only the members this project calls, written from how its callers use them.
 *
 * Registers the XDO classes that a folder lists, so that BaseXDO.initFromXML rebuilds their
 * tags as those classes. A folder lists classes the standard Java way: a file
 * META-INF/services/com.onemileup.common.xdo.BaseXDO naming one class a line, with the classes
 * either in the folder or on the class path. The class path's own listings are registered too.
 */
package com.onemileup.common;

import com.onemileup.common.xdo.BaseXDO;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

public class Factory {
  public Factory(String dir) throws IOException {
    File folder = new File(dir);
    if (!folder.isDirectory()) {
      throw new IOException("Not a folder: " + folder.getAbsolutePath());
    }
    ClassLoader loader = new URLClassLoader(new URL[] {folder.toURI().toURL()},
        Factory.class.getClassLoader());
    BaseXDO.registerListed(loader);
  }
}
