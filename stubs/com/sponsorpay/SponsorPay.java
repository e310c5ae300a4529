/*
 * Stand-in for the SponsorPay ad SDK: the start call is only logged.
 */
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Activity activity) {
		Log.i("SponsorPay", "start " + appId);
	}
}
