/*
 * Plain HTTP requests: NetworkHelper sends a GET with its parameters to a local server, which
 * answers with the method and query it received.
 */
package com.veldabex.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;
import com.veldabex.utils.Bundle;

class NetworkHelperJobTest {

	@Test
	void getRequestSendsItsParametersAsTheQuery() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/items", exchange -> {
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery())
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			Bundle result = new NetworkHelper().httpGetRequest(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/items", "page=2&size=10", null);
			assertEquals("GET page=2&size=10\r", result.getString("response"));
			assertEquals(200, result.getInt("code"));
		} finally {
			server.stop(0);
		}
	}
}
