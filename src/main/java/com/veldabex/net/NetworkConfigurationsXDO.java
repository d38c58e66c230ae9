/*
 * Holds one network configuration as an XML-backed data object: a mode type, an HTTPS proxy
 * address and port, and a script location, stored by position in the inherited requiredAttributes
 * table. The address and path pass through XMLUtils conversion when set and read, while type and
 * port are stored exactly as given.
 */
package com.veldabex.net;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.utils.XMLUtils;

public class NetworkConfigurationsXDO extends BaseXDO {
	
	public NetworkConfigurationsXDO() {
		componentName = "NetworkConfigurations";
		// Row order fixes the indices 0 to 3 that every accessor below uses, so reordering rows
		// silently swaps fields.
		this.requiredAttributes = new Object[][] { 
				{ "type", new String("")}, 
				{ "httpsAddress", new String("") },
				{ "httpsPort", 0 }, {"autoPath", new String("")},};
		this.optionalAttributes = new Object[][] { };
		this.setTagName(componentName);
	}
	
	@Override
	public String toString() {
		return componentName;
	}
	
	public String getType() {
		return (String) requiredAttributes[0][1];
	}
	
	public String getHttpsAddress() {
		return XMLUtils.convertXMLStringToString((String) requiredAttributes[1][1]);
	}
	
	public Integer getHttpsPort() {
		return (Integer) requiredAttributes[2][1];
	}
	
	public String getAutoPath() {
		return XMLUtils.convertXMLStringToString((String) requiredAttributes[3][1]);
	}

	public void setType(String type) {
		requiredAttributes[0][1] = type;
	}
	
	public void setHttpsAddress(String httpsAddress) {
		requiredAttributes[1][1] = XMLUtils.convertStringToXMLString(httpsAddress);
	}
	
	public void setHttpsPort(Integer httpsPort) {
		requiredAttributes[2][1] = httpsPort;
	}
	
	public void setAutoPath(String autoPath) {
		requiredAttributes[3][1] = XMLUtils.convertStringToXMLString(autoPath);
	}
}
