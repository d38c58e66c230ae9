/*
 * Job L9 (proxy configuration applied to the JVM): ProxyHelper in "proxy" mode and in "path" mode
 * (a local PAC file) sets https.proxyHost and https.proxyPort.
 */
package com.veldabex.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProxyHelperJobTest {

	private Properties saved;
	private ProxySelector savedSelector;

	@BeforeEach
	void save() {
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
		NetworkConfigurationsXDO conf = conf("Proxy");
		conf.setHttpsAddress("proxy.local");
		conf.setHttpsPort(8080);

		new ProxyHelper().initialiseWithConfig(conf);

		assertEquals("proxy.local", System.getProperty("https.proxyHost"));
		assertEquals("8080", System.getProperty("https.proxyPort"));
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
