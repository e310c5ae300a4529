package com.qualatia.zombieroadkill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import market.MarketApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its host here; not a test, it asserts nothing. It serves the
 * sample catalog on a free local port, points the app at it, launches the manifest's launcher
 * activity (or -Dactivity=<class>) and prints the texts of every visible window and the log.
 * Run: mvn -q test -Dtest=Start [-Dactivity=com.garnorio.lionbarsdk.app.RecommendListActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		MarketApiServer market = new MarketApiServer(0, "stubs/market/catalog.json");
		System.setProperty("easyframework.server", "http://127.0.0.1:" + market.getPort());
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = System.getProperty("activity", intent.getComponent().getClassName());
		Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup();
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			System.out.println("== window " + root.getClass().getSimpleName() + " ("
					+ root.getContext().getClass().getSimpleName() + ")");
			print(root);
		}
		market.stop();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
