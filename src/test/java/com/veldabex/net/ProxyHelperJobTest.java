/*
 * Proxy configuration applied to the JVM: ProxyHelper in "proxy" mode and in "path" mode
 * (a local PAC file) sets https.proxyHost and https.proxyPort; in "proxy" mode the network test's
 * http request reaches the configured proxy.
 */
package com.veldabex.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldabex.utils.RequestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProxyHelperJobTest {

	private Properties saved;
	private ProxySelector savedSelector;

	@BeforeEach
	void save() {
		// initialiseWithConfig changes JVM-wide system properties and possibly the default
		// ProxySelector, so both are saved here and put back after each test to keep one test's
		// proxy out of the next.
		saved = (Properties) System.getProperties().clone();
		savedSelector = ProxySelector.getDefault();
	}

	@AfterEach
	void restore() {
		System.setProperties(saved);
		ProxySelector.setDefault(savedSelector);
	}

	private static NetworkConfigurationsXDO conf(String type) {
		NetworkConfigurationsXDO conf = new NetworkConfigurationsXDO();
		conf.setType(type);
		return conf;
	}

	@Test
	void proxyModeSetsConfiguredHostAndPort() {
		// This test writes "Proxy" and the next writes "proxy"; both spellings are expected to
		// select proxy mode.
		NetworkConfigurationsXDO conf = conf("Proxy");
		conf.setHttpsAddress("proxy.local");
		conf.setHttpsPort(8080);

		new ProxyHelper().initialiseWithConfig(conf);

		assertEquals("proxy.local", System.getProperty("https.proxyHost"));
		// The port goes in as the int 8080 and is expected back as the string property "8080".
		assertEquals("8080", System.getProperty("https.proxyPort"));
	}

	@Test
	void proxyModeSendsHttpThroughTheProxy() throws Exception {
		// A local proxy that takes one request, keeps its request line and answers 200.
		try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Accepting runs on another thread so this thread can make the request; the future
			// yields the first request line or fails with the read error.
			CompletableFuture<String> requestLine = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = proxy.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					String first = in.readLine();
					// The empty loop reads header lines up to the blank line that ends the
					// request, so the reply is written only after the whole request has arrived.
					for (String line = first; line != null && !line.isEmpty(); line = in.readLine()) { }
					String answer = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
					socket.getOutputStream().write(answer.getBytes(StandardCharsets.US_ASCII));
					return first;
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
			NetworkConfigurationsXDO conf = conf("proxy");
			conf.setHttpsAddress(proxy.getInetAddress().getHostAddress());
			conf.setHttpsPort(proxy.getLocalPort());
			new ProxyHelper().initialiseWithConfig(conf);

			// The request line seen by the proxy carries the full target URL, which is the form a
			// client sends to an HTTP proxy; that proves the request went through the configured
			// proxy and not straight out.
			assertTrue(RequestManager.getInstance().netIsAvailable());
			assertEquals("GET http://www.google.com HTTP/1.1", requestLine.get(5, TimeUnit.SECONDS));
		}
	}

	@Test
	void pathModeSetsProxyFromPacFile(@TempDir Path dir) throws Exception {
		Path pac = dir.resolve("proxy.pac");
		Files.writeString(pac, "function FindProxyForURL(url, host) { return \"PROXY 127.0.0.1:3128\"; }");
		NetworkConfigurationsXDO conf = conf("path");
		conf.setAutoPath(pac.toString());

		new ProxyHelper().initialiseWithConfig(conf);

		assertEquals("127.0.0.1", System.getProperty("https.proxyHost"));
		assertEquals("3128", System.getProperty("https.proxyPort"));
	}
}
