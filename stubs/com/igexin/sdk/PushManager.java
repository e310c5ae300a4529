/*
 * Stand-in for the Getui push service's SDK: nothing connects to the service; each call is logged.
 * Pushes reach the app as the broadcast that com.abc.abc.PushDemoReceiver handles.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		Log.i(TAG, "initialize " + context.getPackageName());
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		boolean sent = taskid != null && messageid != null;
		Log.i(TAG, "sendFeedbackMessage " + taskid + " " + messageid + " " + actionid + (sent ? "" : " not sent"));
		return sent;
	}
}
