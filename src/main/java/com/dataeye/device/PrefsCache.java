package com.dataeye.device;

import java.util.HashMap;
import java.util.Map;

/** The values DeviceInfo caches, kept for the life of the process. */
public class PrefsCache {
	private static final Map<String, String> values = new HashMap<String, String>();

	public static String getString(String key, String defValue) {
		String value = values.get(key);
		return value != null ? value : defValue;
	}

	public static void putString(String key, String value) {
		values.put(key, value);
	}
}
