/*
 * Holds a shared zero-width BasicStroke that marks the absence of a stroke.
 */
package com.veldabex.draw.utils;

import java.awt.BasicStroke;

public class DrawConstants
{	
	/// Indicates no stroke is present
	public static BasicStroke NoStroke = new BasicStroke(0);
}
