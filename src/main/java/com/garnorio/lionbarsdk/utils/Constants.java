/*
 * Holds fixed service addresses and the cache directory paths, which stay null until initConfig
 * runs with a Context.
 */
package com.garnorio.lionbarsdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Constants {
	public static String sdCardPath;
	public static String lionMarket;
	public static String picPath;
	public static String apkPath;
	// Web
	public static final String LICON_API = "http://service.example/api/";
	public static final String CCPLAY_APK_URL = "http://service.example/mob/download";
	public static final String Web_HOME_URL = "http://portal.example";
	public static final String RECOMMEND_UNFOLD_GAME = "http://service.example/mob/";
	public static final String CC_SINA_WB = "http://weibo.com/example_account";
	public static final String BBS_URL  = "http://forum.example/";
	
	/**
	 * Resolves the SDK's cache directories through Universal Image Loader's StorageUtils and
	 * creates any that are missing, leaving existing ones alone. For example, a lionMarket
	 * directory D yields picPath D/pic and apkPath D/apk.
	 */
	public static void initConfig(Context context){
		sdCardPath=StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "").getPath();
		lionMarket = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "lionMarket").getPath();
		System.out.println("---------------------"+lionMarket);
		picPath = lionMarket + "/pic";
		apkPath = lionMarket + "/apk";

		// The root cache directory is created too, even though only the two subdirectories are
		// stored as separate paths besides it.
		File sdPath = new File(sdCardPath);
		File picP = new File(picPath);
		File apkP = new File(apkPath);
		if (!sdPath.exists()) {
			sdPath.mkdirs();
		}
		if (!picP.exists()) {
			picP.mkdirs();
		}
		if (!apkP.exists()) {
			apkP.mkdirs();
		}
	}
}
