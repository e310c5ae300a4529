/*
 * Turns a push broadcast into listener callbacks. The payload extra is parsed as JSON, and the
 * taskid and messageid extras are wrapped in one PushModel that every call shares. Each listener
 * registered in ListenerManager then gets the title, content, url and subtype strings.
 */
package com.abc.abc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送服务的广播 (action com.igexin.sdk.action.MESSAGE; extras taskid, messageid, payload),
 * payload 为 JSON: title, content, url, subtype; 交给所有的监听器。
 */
public class PushDemoReceiver extends BroadcastReceiver {

	public interface NotificationListener {
		void onNotificationReceive(String title, String content, String scrurl, String subtype, PushModel pushModel);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String payload = intent.getStringExtra("payload");
		// A broadcast without a payload is dropped silently, with nothing logged.
		if (payload == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(payload);
			PushModel pushModel = new PushModel(intent.getStringExtra("taskid"), intent.getStringExtra("messageid"));
			for (NotificationListener listener : ListenerManager.notificationListener) {
				// optString gives an empty string for a missing key, so a payload lacking a field
				// still reaches every listener.
				listener.onNotificationReceive(json.optString("title"), json.optString("content"), json.optString("url"),
						json.optString("subtype"), pushModel);
			}
		} catch (JSONException e) {
			// Only the JSONObject constructor throws here, so malformed JSON reaches no listener
			// at all.
			Log.w("PushDemoReceiver", "bad payload: " + payload);
		}
	}
}
