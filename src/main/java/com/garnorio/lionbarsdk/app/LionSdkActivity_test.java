/*
 * Minimal host activity that drives the LionSdkApplication bar through its lifecycle: the SDK is
 * initialised in onCreate, the bar is opened on each resume, closed on each pause and removed on
 * destroy. The content area is painted red so the screen is easy to tell apart.
 */
package com.garnorio.lionbarsdk.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.garnorio.lionbarsdk.LionSdkApplication;

public class LionSdkActivity_test extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LionSdkApplication.getInstance().initLionSdk(this);
		findViewById(android.R.id.content).setBackgroundColor(
				Color.parseColor("#ff0000"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		LionSdkApplication.getInstance().openBar(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LionSdkApplication.getInstance().closeBar(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LionSdkApplication.getInstance().removeBar();
	}

}
