/*
 * Static readers of device, network and app facts for requests, each asking the platform afresh on
 * every call, with nothing cached. The network checks share one classifier, and isWiFiActive
 * compares against its string result.
 */
package com.garnorio.lionbarsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** 网络请求所带的客户端信息 */
public class CommonUtil {

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceName() {
		return Build.DEVICE;
	}

	/** "WIFI", "2G", "3G", "4G", 无网络时 "" */
	public static String getNetworkTypeWIFI2G3G(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network and one that is not yet connected both give the empty string.
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected Wi-Fi wins before the mobile subtype is examined.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Five older radio types map to 2G and LTE maps to 4G; every other subtype falls to
		// default and reports 3G, for example HSPA (10) or NETWORK_TYPE_UNKNOWN (0).
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return "3G";
		}
	}

	public static String getVersion(Context context) {
		try {
			// The lookup is for the app's own package, so the catch only covers the checked
			// exception that the API declares.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** 运营商 (MCC+MNC) */
	public static String getCellInfo(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
	}

	public static boolean isWiFiActive(Context context) {
		// True only for a connected Wi-Fi network, since the classifier returns the empty string
		// when nothing is connected.
		return getNetworkTypeWIFI2G3G(context).equals("WIFI");
	}

	public static boolean isHaveGravity(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// A missing sensor service and a device without a default accelerometer both give false.
		return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}
}
