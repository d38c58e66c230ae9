/*
 * Builds objects by key through the FactoryModules added to it. The modules are asked in the order
 * they were added, and the first object built is returned; null when no module knows the key.
 */
package com.veldabex.factory;

import java.util.ArrayList;
import java.util.List;

public class SSFactory {

	private List<FactoryModule> modules = new ArrayList<FactoryModule>();

	public SSFactory() {
	}

	public void addFactoryModule(FactoryModule module) {
		modules.add(module);
	}

	public Object buildObject(String key) {
		for (FactoryModule module : modules) {
			Object obj = module.buildObject(key);
			if (obj != null) {
				return obj;
			}
		}
		return null;
	}
}
