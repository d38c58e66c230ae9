/*
 * Base for table cells that expose a value and a class describing it.
 */
package com.veldabex.swing.components.module.table;

public abstract class AbstractCell
{
	public abstract Class getCellClass();
	public abstract Object getValue();
}
