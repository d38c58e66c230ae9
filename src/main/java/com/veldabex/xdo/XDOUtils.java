/*
 * Loads an XDO tree from an XML file written by FileUtils.WriteFile.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;
import com.onemileup.common.xdo.InvalidXDO;
import com.veldabex.utils.FileUtils;

public class XDOUtils {

	/** A missing file or content that is not a valid XDO gives null. */
	public static BaseXDO loadXDO(String path) {
		String xml = FileUtils.readFile(path);
		if (xml == null) {
			return null;
		}
		try {
			return BaseXDO.initFromXML(xml);
		} catch (InvalidXDO e) {
			System.out.println(e.getMessage());
			return null;
		}
	}
}
