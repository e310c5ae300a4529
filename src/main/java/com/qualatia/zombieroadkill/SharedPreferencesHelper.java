/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed getters and
 * setters. Every setter commits synchronously, so a value is written when the call returns, and
 * the calling thread waits for the disk.
 */
package com.qualatia.zombieroadkill;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
	private final SharedPreferences sp;

	public SharedPreferencesHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		// A key stored as another type makes this throw ClassCastException, as the platform does.
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}
}
