/*
 * Stand-in for the DataEye analytics SDK's account call: only logged.
 */
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static void login() {
		Log.i("DataEye", "login");
	}
}
