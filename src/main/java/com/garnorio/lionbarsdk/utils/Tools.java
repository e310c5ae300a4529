/*
 * Static helpers that the SDK screens share to look up resources and installed apps, hash and
 * escape text, and turn sizes, counts and epoch milliseconds into display strings. None of them
 * holds state, so they can be called in any order.
 */
package com.garnorio.lionbarsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

	/** 按名称和类型查找应用自己包中的资源id, 没有时为0 */
	public static int findId(Context context, String name, String type) {
		// Resolved at run time by name, so a misspelt or renamed resource gives 0 instead of a
		// compile error.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean checkApkExist(Context context, String packageName) {
		// Null or empty names are answered false without asking the package manager.
		if (packageName == null || packageName.equals("")) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 启动指定的应用 */
	public static void openApk(Context context, String packageName) {
		// Null when the package is absent or has no launcher activity, and then nothing is
		// started.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets the start succeed from a non-activity context such as the application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a signed byte into 0..255, so -1 prints as ff, and %02x
				// pads 5 to 05; the 16 MD5 bytes therefore always give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** 把非 ASCII 字符转为 \\uXXXX */
	public static String chinaToUnicode(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Each UTF-16 unit above 127 becomes a backslash, a u and four lowercase hex digits,
			// so é (0xE9) becomes u00e9 after the backslash, and a character outside the BMP
			// becomes two escapes, one per surrogate.
			if (c > 127) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 字节数转为如 "12.5MB" */
	public static String getSuitableSize(long size) {
		// Tiers use binary units, with one decimal and a dot from Locale.US: 1023 gives 1023B,
		// 1024 gives 1.0KB, and 13107200 / 1048576 gives 12.5MB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", size / 1024.0);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024);
		}
		return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024 / 1024);
	}

	/** 次数转为如 "1.2万" */
	public static String getSuitableCount(long count) {
		// Below 10000 the count prints whole; otherwise it is divided by 10000 with one decimal,
		// so 12345 gives 1.2万 and 2500000 gives 250.0万.
		if (count < 10000) {
			return String.valueOf(count);
		} else if (count < 100000000) {
			return String.format(Locale.US, "%.1f万", count / 10000.0);
		}
		return String.format(Locale.US, "%.1f亿", count / 100000000.0);
	}

	public static String formatTime(long millis, String pattern) {
		// A new formatter on every call uses the default locale and time zone; an invalid pattern
		// throws IllegalArgumentException.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** dateOnly 为 true 时只有日期, 否则日期和时间 */
	public static String formatTime(long millis, boolean dateOnly) {
		return formatTime(millis, dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
	}
}
