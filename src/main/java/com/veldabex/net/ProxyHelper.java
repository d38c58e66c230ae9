/*
 * Configures JVM-wide proxy settings from a NetworkConfigurationsXDO and loads and saves that
 * object as XML. initialiseWithConfig dispatches on the type string: proxy writes the configured
 * host and port into the http and https system properties, path builds a PAC-based selector from a
 * script file or URL, auto or any unknown type searches platform settings, and direct changes
 * nothing. The search and script paths both install a default ProxySelector and copy the first
 * non-direct proxy it returns into the https properties. main chains loading, editing and saving
 * for a standalone run.
 */
package com.veldabex.net;

import com.github.markusbernhardt.proxy.ProxySearch;
import com.github.markusbernhardt.proxy.ProxySearch.Strategy;
import com.github.markusbernhardt.proxy.util.PlatformUtil;
import com.github.markusbernhardt.proxy.util.PlatformUtil.Platform;
import com.github.markusbernhardt.proxy.util.ProxyUtil;
import com.onemileup.common.Factory;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.utils.FileUtils;
import com.veldabex.xdo.ToolsConfigurationXDO;
import com.veldabex.xdo.XDOUtils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.swing.JFrame;

public class ProxyHelper {

	private static final String CONF_FILE_NAME = "networkConf.xml";
	
	public void searchForProxy() {
		ProxySearch proxySearch = new ProxySearch();
		// Strategies are queued in the order the library tries them: six sources on Windows,
		// desktop environments plus one browser on Linux, and only the OS default elsewhere.
		if(PlatformUtil.getCurrentPlattform() == Platform.WIN) {
			proxySearch.addStrategy(Strategy.WIN);
			proxySearch.addStrategy(Strategy.OS_DEFAULT);
			proxySearch.addStrategy(Strategy.IE);
			proxySearch.addStrategy(Strategy.FIREFOX);
			proxySearch.addStrategy(Strategy.JAVA);
			proxySearch.addStrategy(Strategy.WPAD);
		}else if(PlatformUtil.getCurrentPlattform() == Platform.LINUX) {
			proxySearch.addStrategy(Strategy.GNOME);
			proxySearch.addStrategy(Strategy.KDE);
			proxySearch.addStrategy(Strategy.FIREFOX);
		}else {
			proxySearch.addStrategy(Strategy.OS_DEFAULT);
		}

		ProxySelector proxySelector = proxySearch.getProxySelector();
		// Installed even when null, replacing whatever default selector was set before.
		ProxySelector.setDefault(proxySelector);
		
		Proxy proxy = null;
		if(proxySelector != null) {
			try {
				// The fixed URL serves only as a sample destination for asking the selector which
				// proxy it would use; the first entry that is not NO_PROXY wins.
				List<Proxy> proxyList = proxySelector.select(new java.net.URI("http://www.google.com/"));
				for(Proxy current : proxyList) {
					if(current != Proxy.NO_PROXY) {
						proxy = current;
						break;
					}
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if(proxy != null) {
			InetSocketAddress address = (InetSocketAddress) proxy.address();
			System.setProperty("java.net.useSystemProxies", "true");
			System.setProperty("https.proxyHost", address.getHostString());
			System.setProperty("https.proxyPort", String.valueOf(address.getPort()));
		}
	}
	
	/**
	 * The text is the PAC script's URL or file path; a text that does not parse as a URI is
	 * printed and changes nothing.
	 */
	private void setupFromScript(String text) {
		if(text == null) {
			return;
		}
		URI uri = null;
		try {
			uri = new URI(text);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		// A text that is not a valid URI stops here.
		if(uri == null) {
			return;
		}
		
		// The selector takes the script's location and reads the script itself, over HTTP for a
		// URL and from disk for a file.
		ProxySelector proxySelector = ProxyUtil.buildPacSelectorForUrl(text);
		ProxySelector.setDefault(proxySelector);
		
		Proxy proxy = null;
		if (proxySelector != null) {
			try {
				List<Proxy> proxyList = proxySelector.select(new java.net.URI("http://www.google.com/"));
				for (Proxy current : proxyList) {
					if (current != Proxy.NO_PROXY) {
						proxy = current;
						break;
					}
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if(proxy != null) {
			InetSocketAddress address = (InetSocketAddress) proxy.address();
			System.setProperty("java.net.useSystemProxies", "true");
			System.setProperty("https.proxyHost", address.getHostString());
			System.setProperty("https.proxyPort", String.valueOf(address.getPort()));
		}
	}
	
	/**
	 * A null path or unloadable file yields null, which initialiseWithConfig treats as a request
	 * for the automatic search.
	 */
	public void initialiseWithConfigFilePath(String confPath) {
		NetworkConfigurationsXDO conf = this.loadNetworkConfigurations(confPath);
		initialiseWithConfig(conf);
	}
	
	public void initialiseWithConfig(NetworkConfigurationsXDO conf) {
		if(conf == null) {
			searchForProxy();
		}else {
			if(conf.getType().toLowerCase().equals("direct")) {
				// direct connection: nothing to configure
			}else if(conf.getType().toLowerCase().equals("proxy")) {
				System.setProperty("java.net.useSystemProxies", "true");
				System.setProperty("https.proxyHost", conf.getHttpsAddress());
				// The port is stored as text, so 8080 becomes "8080" and a default of 0 becomes
				// "0".
				System.setProperty("https.proxyPort", conf.getHttpsPort().toString());
				System.setProperty("http.proxyHost", conf.getHttpsAddress());
				System.setProperty("http.proxyPort", conf.getHttpsPort().toString());
			}else if(conf.getType().toLowerCase().equals("path")) {
				setupFromScript(conf.getAutoPath());
			}else {
				searchForProxy();
			}
		}
	}
	
	public ToolsConfigurationXDO loadToolsConfiguration() {
		// Resolved relative to the working directory; a missing file or another XDO type gives
		// null.
		BaseXDO xdo = XDOUtils.loadXDO("conf" + File.separator + "ToolsConf.xml");
		if(xdo instanceof ToolsConfigurationXDO) {
			return (ToolsConfigurationXDO) xdo;
		}
		return null;
	}
	
	public NetworkConfigurationsXDO loadNetworkConfigurations(String confPath) {
		if(confPath == null) {
			return null;
		}
		
		BaseXDO xdo = XDOUtils.loadXDO(confPath);
		
		if(xdo instanceof NetworkConfigurationsXDO) {
			return (NetworkConfigurationsXDO) xdo;
		}
		return null;
	}
	
	/**
	 * A null conf writes nothing; missing parent directories are created before the XML is
	 * written.
	 */
	public void saveNetworkConfigurations(String filePath, NetworkConfigurationsXDO conf) {
		if(conf != null) {
			File file = new File(filePath);
			if(!file.exists()) {
				File parentFile = file.getParentFile();
				if(parentFile != null) {
					if(!parentFile.isDirectory()) {
						parentFile.mkdirs();
					}
				}
			}
			FileUtils.WriteFile(conf.toXML(), filePath);
		}
	}
	
	public static void main(String[] args) {
		try {
			new Factory("conf");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		ProxyHelper helper = new ProxyHelper();
		
		ToolsConfigurationXDO tools = helper.loadToolsConfiguration();
		
		if(tools != null) {
			// For example, a tools path of "tools" resolves to the user's home, then "tools", then
			// networkConf.xml, joined with the platform separator.
			String path = System.getProperty("user.home") + File.separator + tools.getPath() + File.separator + CONF_FILE_NAME;
			NetworkConfigurationsXDO conf = helper.loadNetworkConfigurations(path);
			
			JFrame frame = new JFrame();
			frame.setSize(0, 0);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// With a zero-size frame this reduces to half the screen size, e.g. a 1920 by 1080
			// screen gives (960, 540), so dialogs placed relative to it appear centred.
			frame.setLocation(screenSize.width / 2 - frame.getSize().width / 2, screenSize.height / 2 - frame.getSize().height / 2);
			
			NetworkSettingsDialog settings = new NetworkSettingsDialog(frame);
			NetworkConfigurationsXDO conf2 = settings.showDialog(conf);
			// A null result from the dialog saves nothing.
			helper.saveNetworkConfigurations(path, conf2);
		}
		// Reached whether or not a tools configuration was found.
		System.exit(0);
	}
}
