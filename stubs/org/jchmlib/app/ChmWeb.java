/*
 * Stand-in for the CHM-reading library org.jchmlib, which no package registry serves: only the
 * members this project calls, written from how its callers use them. It opens a zip archive or a
 * folder of HTML pages in place of a .chm file.
 *
 * A small HTTP server on the loopback address for one such file, on the JDK's HttpServer: GET
 * /@index.html gives a page linking every topic, GET /dir/page.html gives that object's bytes,
 * anything else 404. It serves until the program ends.
 */
package org.jchmlib.app;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.jchmlib.ChmFile;
import org.jchmlib.ChmTopicsTree;
import org.jchmlib.ChmUnitInfo;

public class ChmWeb {
  private ChmFile chmFile;
  private String title;
  private HttpServer server;

  /** Opens the file at path and serves it on port (0: any free port); false if either fails. */
  public boolean serveChmFile(int port, String path) {
    try {
      chmFile = new ChmFile(path);
      title = new File(path).getName();
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    server.createContext("/", this::answer);
    server.start();
    return true;
  }

  public int getServerPort() {
    return server == null ? -1 : server.getAddress().getPort();
  }

  public boolean isAlive() {
    return server != null;
  }

  private void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] body = null;
    String type = "text/html; charset=utf-8";
    if (path.equals("/@index.html")) {
      StringBuilder page = new StringBuilder("<html><head><title>").append(escape(title))
          .append("</title></head><body><h1>").append(escape(title)).append("</h1>\n");
      listTopics(chmFile.getTopicsTree(), page);
      body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    } else {
      ChmUnitInfo ui = chmFile.resolveObject(path);
      ByteBuffer buf = ui == null ? null : chmFile.retrieveObject(ui);
      if (buf != null) {
        body = buf.array();
        type = URLConnection.guessContentTypeFromName(path);
      }
    }
    int status = body == null ? 404 : 200;
    if (body == null) {
      body = ("<html><body>Not found: " + escape(path) + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
    }
    if (type != null) {
      exchange.getResponseHeaders().set("Content-Type", type);
    }
    exchange.sendResponseHeaders(status, body.length);
    try (var out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** Nested lists of links to the topics under node; folders are plain items. */
  private void listTopics(ChmTopicsTree node, StringBuilder page) {
    page.append("<ul>\n");
    for (ChmTopicsTree topic : node.children) {
      page.append("<li>");
      if (chmFile.resolveObject(topic.path) != null) {
        String href;
        try {
          href = new URI(null, null, topic.path, null).toASCIIString();
        } catch (URISyntaxException e) {
          href = topic.path;
        }
        page.append("<a href=\"").append(escape(href)).append("\">").append(escape(topic.title)).append("</a>");
      } else {
        page.append(escape(topic.title));
      }
      if (!topic.children.isEmpty()) {
        listTopics(topic, page);
      }
      page.append("</li>\n");
    }
    page.append("</ul>\n");
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
