/*
 * Gathers device and app descriptors into public static fields that other code reads after init
 * runs. init first stores any supplied app id and channel in PrefsCache, then resolves the app id
 * from that cache or from manifest meta-data. Only when an app id is found does it fill channel,
 * network type, app version, MAC address, resolution and IMEI and set initialized. The MAC, IMEI,
 * meta-data and version lookups log failures instead of throwing, so those fields keep their
 * previous values.
 */
package com.dataeye.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import unnamed.PackageUtils;

public class DeviceInfo {
	/**
	 * Becomes true only at the end of an init that resolved an app id, and false when none was
	 * found; until init runs, every field keeps its default.
	 */
	public static boolean initialized = false;
	public static String macAddress = "";
	public static String resolution = "";
	public static String imei = "";
	public static String appVersion = "";
	public static String appId = "";
	public static String channel = "";
	/**
	 * Coded value set by initNetworkType; the default 0 is also the code for a GPRS connection.
	 */
	public static int networkType = 0;

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns the manifest meta-data entry for param as a string, or null when the key is absent
	 * or any lookup step throws, for example when the application has no meta-data bundle at all.
	 */
	private static String getMetaConfig(Context context, String param) {
		String result = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = appInfo.metaData.get(param);
			if (value != null) {
				result = value.toString();
			}
		} catch (Exception e) {
			Logger.logError("[DeviceInfo.getMetaConfig error]", e);
		}
		return result;
	}

	public static void initChannel(Context context) {
		// A non-empty cached value wins over the manifest, so a channel stored by an earlier
		// cacheAppIdAndChannel call persists across launches.
		channel = PrefsCache.getString("DC_CHANNEL", null);
		if (TextUtils.isEmpty(channel)) {
			channel = getMetaConfig(context, "DC_CHANNEL");
			PrefsCache.putString("DC_CHANNEL", channel);
		}
	}

	public static void init(Context context, String app_id, String channel) {
		// Both values must be non-empty to be cached; passing only one leaves the cache untouched,
		// and stored or manifest values are used instead.
		if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(channel)) {
			cacheAppIdAndChannel(app_id, channel);
		}
		// Runs before the other steps because all of them are skipped when no app id resolves.
		initAppId(context);
		if (TextUtils.isEmpty(appId)) {
			initialized = false;
			Logger.reportError(context, -1, "初始化失败，缺少APPID配置");
		} else {
			initChannel(context);
			initNetworkType(context);
			initAppVersion(context);
			initMacAddress(context);
			initResolution(context);
			initImei(context);
			initialized = true;
		}
	}

	public static void cacheAppIdAndChannel(String app_id, String channel) {
		PrefsCache.putString("DC_APPID", app_id);
		PrefsCache.putString("DC_CHANNEL", channel);
	}

	/**
	 * Example: brand "acme" and model "X1" give "acme|X1".
	 */
	public static String getBrandModel() {
		StringBuilder sb = new StringBuilder();
		sb.append(Build.BRAND);
		sb.append("|");
		sb.append(Build.MODEL);
		return sb.toString();
	}

	public static void initAppId(Context context) {
		// An app id already held in memory is kept, so a second init with a new app_id updates the
		// cache but not this field.
		if (TextUtils.isEmpty(appId)) {
			appId = PrefsCache.getString("DC_APPID", null);
			if (TextUtils.isEmpty(appId)) {
				appId = getMetaConfig(context, "DC_APPID");
				PrefsCache.putString("DC_APPID", appId);
			}
		}
	}

	public static void initAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Only NameNotFoundException is caught; on it appVersion keeps its previous value.
			PackageInfo pinfo = PackageUtils.getPackageInfo(pm, context.getPackageName(), 0);
			appVersion = pinfo.versionName;
		} catch (NameNotFoundException e) {
			Logger.log("[DeviceInfo.initAppVersion],error:" + e.getMessage());
		}
	}

	public static void initMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			// Any exception, such as a missing Wi-Fi service, is logged and leaves macAddress
			// unchanged.
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			Logger.log("[DeviceInfo.initMacAddress],error:" + e.getMessage());
		}
	}

	// Stored as "<shorter side>x<longer side>" regardless of orientation
	public static void initResolution(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Example: width 1920 and height 1080 in landscape take the else branch and give
		// "1080x1920", the same as portrait; equal sides also take the else branch.
		if (metrics.heightPixels > metrics.widthPixels) {
			resolution = new StringBuilder().append(metrics.widthPixels).append("x").append(metrics.heightPixels)
					.toString();
		} else {
			resolution = new StringBuilder().append(metrics.heightPixels).append("x").append(metrics.widthPixels)
					.toString();
		}
	}

	// 2 = wifi, 3 = unknown or not connected, other values map the mobile network type
	public static void initNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is checked first, so a device connected on both Wi-Fi and mobile reports 2.
		State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (NetworkInfo.State.CONNECTED == wifi) {
			networkType = 2;
		} else {
			// A device without a mobile radio has no mobile network info.
			NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile != null && NetworkInfo.State.CONNECTED == mobile.getState()) {
				TelephonyManager telManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Radio types not listed here fall to default and report 3, the same code used for
				// no connection.
				switch (telManager.getNetworkType()) {
					case TelephonyManager.NETWORK_TYPE_UNKNOWN :
						networkType = 3;
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS :
						networkType = 0;
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE :
						networkType = 4;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS :
						networkType = 5;
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA :
						networkType = 6;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0 :
						networkType = 7;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A :
						networkType = 8;
						break;
					case TelephonyManager.NETWORK_TYPE_1xRTT :
						networkType = 9;
						break;
					default :
						networkType = 3;
						break;
				}
			} else {
				networkType = 3;
			}
		}
	}

	public static void initImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Failures are logged and leave imei at its previous value.
			imei = manager.getDeviceId();
		} catch (Exception e) {
			Logger.log("[DeviceInfo.initImei],error:" + e.getMessage());
		}
	}

}
