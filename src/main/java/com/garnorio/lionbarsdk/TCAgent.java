/*
 * Sends each lifecycle call and event to both the com.dataeye DCAgent and the
 * com.tendcloud.tenddata TCAgent, so both trackers receive the same data. Before each event, the
 * event methods call DCAccount.login. Only init is sent to the tendcloud agent alone.
 */
package com.garnorio.lionbarsdk;

import android.app.Activity;
import android.content.Context;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;

public class TCAgent {

	public static void onEvent(Activity activity,String eventId){
		DCAccount.login();
		com.dataeye.DCAgent.onEvent(eventId);
		com.tendcloud.tenddata.TCAgent.onEvent(activity, eventId);
	}
	
	public static void onResume(Activity activity){
		com.dataeye.DCAgent.onResume(activity);
		com.tendcloud.tenddata.TCAgent.onResume(activity);
	}
	
	public static void onPause(Activity activity){
		com.dataeye.DCAgent.onPause(activity);
		com.tendcloud.tenddata.TCAgent.onPause(activity);
	}
	
	public static void onEvent(Context context, String key,String t) {
		DCAccount.login();
		DCAgent.onEvent(key, t);
		com.tendcloud.tenddata.TCAgent.onEvent(context, key, t);
	}
	
	public static void init(Context context){
		com.tendcloud.tenddata.TCAgent.init(context);
	}
}
