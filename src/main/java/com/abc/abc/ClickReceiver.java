/*
 * Hands the url extra of a tapped notification to LionBarManage.openBrowser and closes itself at
 * once.
 */
package com.abc.abc;

import android.app.Activity;
import android.os.Bundle;

import com.garnorio.lionbarsdk.modules.LionBarManage;

/** 点击推送通知后打开: 用浏览器打开消息中的url */
public class ClickReceiver extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		if (url != null && !url.equals("")) {
			new LionBarManage().openBrowser(this, url);
		}
		// Reached on both paths, so a missing or empty url still closes the activity straight
		// away.
		finish();
	}
}
