/*
 * Converts text to and from the form stored in XDO attributes: the XML special characters become
 * entities, and the conversion back restores exactly the text that went in.
 */
package com.veldabex.utils;

public class XMLUtils {

	public static String convertStringToXMLString(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand goes first, so the entities written below are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String convertXMLStringToString(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand goes last, so "&amp;lt;" comes back as "&lt;" and not as "<".
		return text.replace("&apos;", "'").replace("&quot;", "\"").replace("&gt;", ">")
				.replace("&lt;", "<").replace("&amp;", "&");
	}
}
