/*
 * Stand-in for the DoodleMobile ad and game-center SDK: no ad is fetched or drawn. It keeps which
 * ad view would be up and logs each change, and answers the server time from this machine's clock.
 * Handler codes: 5 shows the feature view at the message's Rect, 6 hides it, 9 and 17 show the
 * small full screen (obj true: the exit pop-up), 16 hides it, 1 disables the full screen, 2 is
 * "more games".
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static final String TAG = "Platform";
	private static Activity activity;
	private static Handler handler;
	private static Rect featureView;
	private static Boolean fullScreenSmall;
	private static boolean fullScreenDisabled;
	private static Resources.GetServerTimeListener serverTimeListener;
	private static Resources.FullScreenCloseListener fullScreenCloseListener;

	public static void onCreate(Activity created) {
		activity = created;
		fullScreenDisabled = false;
		Log.i(TAG, "onCreate " + created.getClass().getName());
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void onDestroy() {
		activity = null;
		featureView = null;
		fullScreenSmall = null;
		Log.i(TAG, "onDestroy");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static Handler getHandler(Activity caller) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					handle(msg);
				}
			};
		}
		return handler;
	}

	private static void handle(Message msg) {
		switch (msg.what) {
		case 5:
			featureView = (Rect) msg.obj;
			Log.i(TAG, "feature view shown at " + featureView.toShortString());
			break;
		case 6:
			featureView = null;
			Log.i(TAG, "feature view hidden");
			break;
		case 9:
		case 17:
			if (!fullScreenDisabled) {
				fullScreenSmall = (Boolean) msg.obj;
				Log.i(TAG, "full screen small shown, exit " + fullScreenSmall);
			}
			break;
		case 16:
			if (fullScreenSmall != null) {
				fullScreenSmall = null;
				Log.i(TAG, "full screen small hidden");
				if (fullScreenCloseListener != null) {
					fullScreenCloseListener.onFullSCreenClosed();
				}
			}
			break;
		case 1:
			fullScreenDisabled = true;
			Log.i(TAG, "full screen disabled");
			break;
		case 2:
			Log.i(TAG, "more games");
			break;
		default:
			break;
		}
	}

	public static boolean isFullScreenShowing() {
		return Boolean.TRUE.equals(fullScreenSmall);
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenSmall != null;
	}

	public static boolean isFullScreenSmallIsReady() {
		return activity != null && !fullScreenDisabled;
	}

	public static void getServerTime() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (serverTimeListener != null) {
					serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
				}
			}
		});
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		serverTimeListener = listener;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
		fullScreenCloseListener = listener;
	}
}
