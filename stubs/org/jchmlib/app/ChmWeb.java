/*
 * Stand-in for the CHM-reading library org.jchmlib, which no package registry serves: only the
 * members this project calls, written from how its callers use them. It opens a zip archive or a
 * folder of HTML pages in place of a .chm file.
 *
 * A small HTTP server on the loopback address for one such file: GET /@index.html gives a page
 * linking every topic, GET /dir/page.html gives that object's bytes, anything else 404. The server
 * is this thread, accepting until the program ends; each request is answered on its own thread.
 */
package org.jchmlib.app;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.jchmlib.ChmFile;
import org.jchmlib.ChmTopicsTree;
import org.jchmlib.ChmUnitInfo;

public class ChmWeb extends Thread {
  private ChmFile chmFile;
  private String title;
  private ServerSocket serverSocket;

  /** Opens the file at path and serves it on port (0: any free port); false if either fails. */
  public boolean serveChmFile(int port, String path) {
    try {
      chmFile = new ChmFile(path);
      title = new File(path).getName();
      serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    start();
    return true;
  }

  public int getServerPort() {
    return serverSocket == null ? -1 : serverSocket.getLocalPort();
  }

  @Override
  public void run() {
    while (true) {
      try {
        Socket client = serverSocket.accept();
        Thread answer = new Thread(() -> answer(client));
        answer.setDaemon(true);
        answer.start();
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }
    }
  }

  private void answer(Socket client) {
    try (client) {
      BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
      String request = in.readLine();
      for (String header = request; header != null && !header.isEmpty(); header = in.readLine()) {
        // headers are not needed
      }
      String[] parts = request == null ? new String[0] : request.split(" ");
      String path = parts.length > 1 ? URLDecoder.decode(parts[1].replaceFirst("[?#].*", "").replace("+", "%2B"), StandardCharsets.UTF_8) : "";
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
      String status = body == null ? "404 Not Found" : "200 OK";
      if (body == null) {
        body = ("<html><body>Not found: " + escape(path) + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
      }
      OutputStream out = client.getOutputStream();
      out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + body.length + "\r\n"
          + (type == null ? "" : "Content-Type: " + type + "\r\n") + "Connection: close\r\n\r\n")
          .getBytes(StandardCharsets.ISO_8859_1));
      out.write(body);
      out.flush();
    } catch (IOException e) {
      e.printStackTrace();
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
