/*
 * Ties the floating bar and analytics to an activity's lifecycle. Static hooks forward create,
 * pause, resume and destroy to the shared LionSdkApplication, and this activity's own overrides
 * call the same hooks on itself, so a host app can either extend this class or call the hooks from
 * its own activity.
 */
package com.garnorio.lionbarsdk;

import android.app.Activity;
import android.os.Bundle;

import com.garnorio.lionbarsdk.modules.LionBarManage;

/**SDK入口*/
public class CCPLAY_SDK extends Activity {

	/**开启SDK*/
	public static void ccplay_onCreate(Activity cc) {
		// getInstance is set in LionSdkApplication.onCreate, so the host must run that application
		// class before this call.
		LionSdkApplication.getInstance().initLionSdk(cc);
		
		LionBarManage.openRecommendDialog(cc);
	}

	/**移除悬浮条*/
	public static void ccplay_onDestroy() {
		LionSdkApplication.getInstance().removeBar();
	}

	/**关闭悬浮条*/
	public static void ccplay_onPause(Activity activity) {
		LionSdkApplication.getInstance().closeBar(activity);
	}

	/**开启悬浮条*/
	public static void ccplay_onResume(Activity activity) {
		LionSdkApplication.getInstance().openBar(activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ccplay_onCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ccplay_onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ccplay_onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ccplay_onResume(this);
	}
}
