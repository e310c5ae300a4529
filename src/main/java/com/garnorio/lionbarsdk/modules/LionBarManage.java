/*
 * Adds intent-based operations for the floating bar on top of BaseAction: opening an address with
 * ACTION_VIEW, a share chooser, downloads through DownloadManager, the APK install screen, reading
 * the "lion_sdk_config" asset, and showing the daily recommendation dialog. Every intent started
 * here carries FLAG_ACTIVITY_NEW_TASK, so callers may pass an application context. getConfig and
 * getBaudiPushKey both parse the same asset independently and return null on any failure.
 */
package com.garnorio.lionbarsdk.modules;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.garnorio.lionbarsdk.LionSdkApplication;
import com.garnorio.lionbarsdk.TCAgent;
import com.garnorio.lionbarsdk.utils.IoUtils;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.TodayRecommendDialog;
import com.garnorio.lionbarsdk.vo.ConfigVo;
import com.garnorio.lionbarsdk.vo.ShareVo;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 悬浮窗功能的操作类
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LionBarManage extends BaseAction {

	/**
	 * 打开页面(使用浏览器打)
	 * 
	 * @param context
	 *            context
	 * @param path
	 *            路径
	 */
	public void openBrowser(Context context, String path) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri webUrl = Uri.parse(path);
		intent.setData(webUrl);
		// Starting an activity from a non-Activity context requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 *            context
	 * @param subject
	 *            类容标题
	 * @param content
	 *            类容文字
	 * @param typeStr
	 *            类型
	 */
	public void share(Context context, String subject, String content, String typeStr) {
		// 分享文件
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		String type = "text/plain";
		// A null or empty type falls back to "text/plain".
		if (typeStr != null && !typeStr.equals("")) {
			type = typeStr;
		}
		shareIntent.setType(type);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 切换页面
		context.startActivity(Intent.createChooser(shareIntent, "选择分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * 下载资源文件
	 * 
	 * @param context
	 *            context
	 * @param title
	 *            标题
	 * @param description
	 *            描述
	 * @param url
	 *            网络地址
	 * @param message
	 *            吐司信息
	 */
	public void startDownload(Context context, String title, String description, String url, String message) {
		// 统计埋点
		TCAgent.onEvent(context, "悬浮框中下载应用", title);
		// DownloadManager appeared in API 9, so API 8 and below open the address in a viewer
		// instead.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			openBrowser(context, url);
		} else {
			DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			// 保存的文件
			File cacheDir = StorageUtils.getOwnCacheDirectory(context, "lionMarket");
			File apkCache = new File(cacheDir.getPath() + "/lionSdk/apkTem");
			if (!(apkCache.exists())) {
				apkCache.mkdirs();
			}
			// The file is named by Tools.md5 of the address plus ".apk" in the public Downloads
			// directory, so the same address always maps to the same name.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "lionMarket/lionSdk/apkTem/" + Tools.md5(url) + ".apk");
			request.setTitle(title);// 下载是显示的标题
			request.setDescription(description);// 下载是显示的描述
			request.setShowRunningNotification(true);// 下载时显示通知栏
			request.setVisibleInDownloadsUi(true);
			// Downloads carry the same client header as requests, including entrytype "sdk".
			request.addRequestHeader("X-Client-Event", BaseAction.getXCClientEvent(LionSdkApplication.getInstance()));
			downloader.enqueue(request);// 执行下载
			// The toast appears once the download is queued, not when it finishes, and only for a
			// non-empty message.
			if (message != null && !message.equals("")) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * 安装指定路径的apk，注意：需要申请权限
	 * 
	 * @param context
	 *            context
	 * @param path
	 *            路径
	 */
	public void startInstallApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 获取baidupush的key
	 * 
	 * @param context
	 *            环境
	 * @return 返回值
	 */
	public String getBaudiPushKey(Context context) {
		String baidiPushKey = null;
		try {
			InputStream in = context.getAssets().open("lion_sdk_config");
			String jsonStr = IoUtils.streamToString(in);
			in.close();
			// An empty or missing asset returns null; an asset without the key returns an empty
			// string from optString.
			if (jsonStr != null && !jsonStr.equals("")) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				baidiPushKey = jsonObject.optString("baidu_push_api_key");
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return baidiPushKey;
	}

	/**
	 * 获取配置文件config中的内容
	 * 
	 * @param context
	 *            context
	 * @return configVo
	 */
	public ConfigVo getConfig(Context context) {
		ConfigVo configVo = null;
		try {
			InputStream in = context.getAssets().open("lion_sdk_config");
			String jsonStr = IoUtils.streamToString(in);
			in.close();
			if (jsonStr != null && !jsonStr.equals("")) {
				configVo = new ConfigVo();
				JSONObject jsonObject = new JSONObject(jsonStr);
				// shareVo stays null when there is no "share" object, which is why callers check
				// it before sharing.
				JSONObject jsonShareObject = jsonObject.optJSONObject("share");
				if (jsonShareObject != null) {
					ShareVo shareVo = new ShareVo();
					shareVo.title = jsonShareObject.optString("title");
					shareVo.content = jsonShareObject.optString("content");
					configVo.shareVo = shareVo;
				}
				configVo.baiduPushApiKey = jsonObject.optString("baidu_push_api_key");
				// "ccplaymerket" is used only when the key is absent; an empty value in the asset
				// stays empty.
				configVo.ccplayNameCrack = jsonObject.optString("ccplayName_crack", "ccplaymerket");
			} else {
				return null;
			}
		} catch (Exception e) {
			// A missing asset or invalid JSON yields null instead of a partly filled object.
			return null;
		}

		return configVo;
	}

	/**
	 * 检查谷歌服务，目前为空实现
	 * 
	 * @param activity
	 *            页面
	 */
	public static void checkGoogleServcice(Activity activity) {
	}

	/**
	 * 打开今日推荐的弹窗
	 * 
	 * @param activity
	 *            页面
	 */
	public static void openRecommendDialog(Activity activity) {
		// No reference to the dialog is kept; loadData starts its work straight away.
		new TodayRecommendDialog(activity).loadData();
	}

}
