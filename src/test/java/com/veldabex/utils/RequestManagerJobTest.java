/*
 * HTTP requests, multipart: RequestManager sends a request with a form field and a file
 * as multipart/form-data to a local server, which checks both parts and answers.
 */
package com.veldabex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import com.veldabex.swing.containers.RequestEntry;

/**
 * Starts an HTTP server on a free loopback port whose /upload handler answers 200 only for a
 * multipart POST that carries the X-Key header, the note field and the data.txt file part, and 400
 * otherwise. The test then sends a RequestEntry to it through the RequestManager singleton. The
 * callback completes a future with the status, the body and the request id, and the test waits on
 * that future. The server is stopped in finally, so a failed assertion doesn't leave it running.
 */
class RequestManagerJobTest {

	@Test
	void multipartRequestCarriesFieldAndFile(@TempDir Path dir) throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress when the
		// URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Everything after "boundary=" (9 characters) is the boundary, and the two dashes that
			// open each delimiter in the body are put in front of it.
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			// Each value must be followed by CRLF and a delimiter, and the file content by the
			// closing delimiter with its trailing "--", so the file part has to be the last one.
			boolean ok = "POST".equals(exchange.getRequestMethod())
					&& type.startsWith("multipart/form-data")
					&& "token".equals(exchange.getRequestHeaders().getFirst("X-Key"))
					&& body.contains("name=\"note\"\r\n") && body.contains("\r\n\r\nhello\r\n" + boundary)
					&& body.contains("name=\"doc\"; filename=\"data.txt\"")
					&& body.contains("\r\n\r\nfile-content\r\n" + boundary + "--");
			byte[] answer = (ok ? "both parts" : "bad").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			File file = dir.resolve("data.txt").toFile();
			Files.writeString(file.toPath(), "file-content");
			RequestEntry entry = new RequestEntry("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
			entry.addHeader("X-Key", "token");
			entry.addBodyPart("note", "hello");
			entry.addFilePart("doc", file);

			CompletableFuture<String> result = new CompletableFuture<>();
			// The id 7 comes back unchanged as the callback's third argument, which is why it ends
			// the expected string.
			RequestManager.getInstance().addRequest(entry, 7, (code, text, id) -> result.complete(code + " " + text + " " + id));

			// The timeout keeps the test from hanging if the callback never fires; in that case
			// get throws TimeoutException.
			String answer = result.get(10, TimeUnit.SECONDS);
			assertEquals("200 both parts 7", answer);
		} finally {
			server.stop(0);
		}
	}
}
