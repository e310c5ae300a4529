/*
 * Stand-in for the DoodleMobile billing SDK: no store is reached and nothing is charged. A purchase
 * (a message to the billing handler whose what is the index of the Goods) answers unpaid, unless a
 * test's own call to setPurchasesPaid(true) marks purchases paid; then the Goods' onPurchaseSuccess
 * runs.
 */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Store {
	private static final int REQUEST_CODE = 10001;
	private static final String TAG = "Store";
	private static boolean purchasesPaid;
	private final Goods[] goods;
	private Activity activity;
	private final Handler billingHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			buy(msg.what);
		}
	};

	public Store(String publicKey, Goods... goods) {
		this.goods = goods;
	}

	public static void setPurchasesPaid(boolean paid) {
		purchasesPaid = paid;
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}

	public void onCreate(Activity created) {
		activity = created;
		Log.i(TAG, "onCreate");
	}

	public void onDestroy() {
		activity = null;
		Log.i(TAG, "onDestroy");
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return requestCode == REQUEST_CODE;
	}

	private void buy(int index) {
		if (activity == null || index < 0 || index >= goods.length) {
			Log.w(TAG, "purchase " + index + " refused: no store set up or no such goods");
		} else if (!purchasesPaid) {
			Log.i(TAG, "purchase of " + goods[index].sku + " not paid");
		} else {
			Log.i(TAG, "purchase of " + goods[index].sku + " paid");
			goods[index].onPurchaseSuccess();
		}
	}
}
