/*
 * Orders BaseXDO objects by the string form of one named attribute; a null name becomes the empty
 * name.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

import java.util.Comparator;

public class ComparatorXDO implements Comparator<BaseXDO>
{
	private String m_attribute;

	public ComparatorXDO(String attribute)
	{
		m_attribute = "";
		if(attribute != null)
			m_attribute = attribute;
	}

	public int compare(BaseXDO o1, BaseXDO o2)
	{
		Object a1 = o1.getAttribute(m_attribute);
		Object a2 = o2.getAttribute(m_attribute);
		// Objects with no value for the attribute sort before objects that have one.
		if(a1 != null && a2 != null)
			return a1.toString().compareTo(a2.toString());
		if(a1 != null)
			return 1;
		if(a2 != null)
			return -1;
		
		return 0;
	}
}
