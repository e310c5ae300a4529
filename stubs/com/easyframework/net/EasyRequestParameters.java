/*
 * Stand-in for the EasyFramework HTTP library (not served by any registry): the parameters of a
 * request, in the order they were put.
 */
package com.easyframework.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class EasyRequestParameters {
	final Map<String, String> values = new LinkedHashMap<String, String>();

	public EasyRequestParameters put(String key, String value) {
		values.put(key, value);
		return this;
	}
}
