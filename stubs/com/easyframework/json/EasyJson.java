/*
 * Stand-in for the EasyFramework JSON helper (not served by any registry), handed on to Gson.
 */
package com.easyframework.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class EasyJson {
	public static <T> T toBean(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
