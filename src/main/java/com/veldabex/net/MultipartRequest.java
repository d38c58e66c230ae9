/*
 * Builds and sends one multipart/form-data POST over HttpURLConnection. Headers are set on the
 * connection, form fields and file parts are written into the body between boundary lines, and
 * finish closes the body and returns the server's status code mapped to the response text.
 */
package com.veldabex.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;

public class MultipartRequest {

	private static final String LINE_FEED = "\r\n";

	private final String boundary = "===" + System.currentTimeMillis() + "===";
	private final HttpURLConnection connection;
	private final String charset;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public MultipartRequest(URL url, String charset) throws IOException {
		this.charset = charset;
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	public void addHeaderField(String name, String value) {
		connection.setRequestProperty(name, value);
	}

	public void addFormField(String name, String value) {
		write("--" + boundary + LINE_FEED
				+ "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
				+ "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED
				+ value + LINE_FEED);
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		byte[] data = Files.readAllBytes(uploadFile.toPath());
		String fileName = uploadFile.getName();
		String type = URLConnection.guessContentTypeFromName(fileName);
		write("--" + boundary + LINE_FEED
				+ "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
				+ "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_FEED
				+ "Content-Transfer-Encoding: binary" + LINE_FEED + LINE_FEED);
		body.write(data);
		write(LINE_FEED);
	}

	/**
	 * Sends the request and returns a single entry: the status code and the response body. A body
	 * that the server sends with an error status is read from the error stream.
	 */
	public HashMap<Integer, String> finish() throws IOException {
		write("--" + boundary + "--" + LINE_FEED);
		try (OutputStream out = connection.getOutputStream()) {
			body.writeTo(out);
		}
		HashMap<Integer, String> rtn = new HashMap<>();
		try {
			int status = connection.getResponseCode();
			InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
			rtn.put(status, in == null ? "" : new String(in.readAllBytes(), charset));
			if (in != null) in.close();
		} finally {
			connection.disconnect();
		}
		return rtn;
	}

	private void write(String text) {
		body.writeBytes(text.getBytes(Charset.forName(charset)));
	}
}
