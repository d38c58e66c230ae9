/*
 * Checks font family names against, or returns, the families installed in the local
 * GraphicsEnvironment. The list is fetched again on every call.
 */
package com.veldabex.utils;

import java.awt.GraphicsEnvironment;

/**
 * Helper class with methods for font
 */
public class FontUtils{

	/**
	 * Check if a family name is valid
	 * @param fontFamily
	 * @return true if the family is one of the available font families
	 */
	public static boolean isValidFontFamily(String fontFamily) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontList = ge.getAvailableFontFamilyNames();
		for (String font : fontList) {
			// Comparison ignores case. A null fontFamily never matches, so it returns false.
			if (font.equalsIgnoreCase(fontFamily)) {
				return true;
			}
		}
		return false;
	}
        
        public static String[] getAvailableFonts() {
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        }
	
}
