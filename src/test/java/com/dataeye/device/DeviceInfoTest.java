/*
 * Robolectric tests for DeviceInfo start-up and for the InjectActivity2 splash screen. The first
 * test drives init through a failed call without an app id, then a start on Wi-Fi, then later
 * calls with null ids that must keep the earlier values; the wifi helper rewires the shadow
 * connectivity service between these calls. The second test checks the splash's full-screen
 * picture and the forum page that a click opens.
 */
package com.dataeye.device;

import static com.qualatia.zombieroadkill.AppHost.assertLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrivan.InjectActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	/**
	 * Registers a Wi-Fi NetworkInfo that follows the connected flag and a mobile one that is
	 * always disconnected, both marked available, on the shadow ConnectivityManager.
	 */
	private static void wifi(Context context, boolean connected) {
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detailed = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void initNeedsAnAppIdAndThenKeepsItFromTheCache() {
		Application app = RuntimeEnvironment.getApplication();
		// With no app id, init must refuse and leave initialized false.
		DeviceInfo.init(app, null, null);
		assertFalse(DeviceInfo.initialized);
		// Expected in the form Logger.reportError writes under its tag: the code in brackets, here
		// -1, then the message.
		assertLogged("DataEye", "[-1] 初始化失败，缺少APPID配置");

		// Wi-Fi is connected before the first good init, and networkType is expected to read 2 in
		// that state.
		wifi(app, true);
		DeviceInfo.init(app, "app1", "chan1");
		assertTrue(DeviceInfo.initialized);
		assertEquals("app1", DeviceInfo.appId);
		assertEquals("chan1", DeviceInfo.channel);
		assertEquals(2, DeviceInfo.networkType);
		assertEquals("1.0", DeviceInfo.appVersion);
		// 320x470 matches Robolectric's default screen of 320 by 470 dp at mdpi.
		assertEquals("320x470", DeviceInfo.resolution);

		wifi(app, false);
		// Null ids on a later call must keep app1 and chan1 from the call before, while the
		// network type is read again.
		DeviceInfo.init(app, null, null);
		assertTrue(DeviceInfo.initialized);
		assertEquals("app1", DeviceInfo.appId);
		assertEquals("chan1", DeviceInfo.channel);
		// With Wi-Fi down and mobile disconnected, the expected value moves from 2 to 3.
		assertEquals(3, DeviceInfo.networkType);

		// A Wi-Fi-only tablet has no mobile network info at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		DeviceInfo.init(app, null, null);
		// A null mobile entry must neither break init nor change the result.
		assertEquals(3, DeviceInfo.networkType);
	}

	@Test
	public void splashShowsItsPictureOverTheScreenAndOpensTheForum() {
		// setup runs create, start, postCreate, resume and visible, so the content views exist.
		InjectActivity2 splash = Robolectric.buildActivity(InjectActivity2.class).setup().get();
		// The picture is taken as the first child of the content frame's first child, so a layout
		// change there breaks these casts.
		ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertNotNull(picture.getDrawable());
		assertEquals(320, picture.getDrawable().getIntrinsicWidth());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.getLayoutParams().height);
		picture.performClick();
		// The shadow records the started intent instead of launching anything.
		Intent forum = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertEquals("http://bbs.gameforum.example/", forum.getDataString());
	}
}
