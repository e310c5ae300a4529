/*
 * A dialog callback that opens the market app's detail screen by explicit package and class name,
 * passing a fixed detail_url extra.
 */
package com.garnorio.lionbarsdk.modules;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.lionbarsdk.view.MarketEasyDialog;

/**
 * 打开市场详情页的对话框监听器
 */
class MarketDetailListener implements MarketEasyDialog.EasyDialogListener {

	private final Activity mActivity;

	MarketDetailListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void callBack() {

		Intent intent = new Intent();
		// An explicit component fails with ActivityNotFoundException when that package is not
		// installed.
		intent.setClassName("com.garnorio.market", "com.garnorio.market.app.DetailActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("detail_url", "http://android.game-portal.example/api/v2/packages/98167/");
		mActivity.startActivity(intent);
	}
}
