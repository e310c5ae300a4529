/*
 * Static logcat helpers under one tag; reportError ignores its context and writes the code in
 * brackets before the message.
 */
package com.dataeye.device;

import android.content.Context;
import android.util.Log;

public class Logger {
	private static final String TAG = "DataEye";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logError(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void reportError(Context context, int code, String message) {
		Log.e(TAG, "[" + code + "] " + message);
	}
}
