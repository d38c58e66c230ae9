/*
 * Lets an object expose the DrawNote that represents it.
 */
package com.veldabex.draw.utils;

import com.veldabex.draw.DrawNote;

public interface Drawable
{
	public DrawNote getDrawNote();
}
