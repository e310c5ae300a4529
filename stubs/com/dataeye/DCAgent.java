/*
 * Stand-in for the DataEye analytics SDK: each call is only logged.
 */
package com.dataeye;

import android.app.Activity;
import android.util.Log;

/**
 * Its lines carry tag DataEye, which AppHost.count and assertLogged search.
 */
public class DCAgent {
	private static final String TAG = "DataEye";

	public static void onEvent(String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getName());
	}
}
