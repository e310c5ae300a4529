/*
 * Builds analytics events and posts them to an event service. Each event method starts from the
 * client data object supplied by BaseAction and adds an event type, an entry type and its own
 * fields. It then resolves the channel from manifest meta-data through getMetaData and hands the
 * JSON text to statistics, which sends it as an asynchronous JSON POST through LionSdkRequest.
 * Every builder catches and discards any exception, so reporting never throws into the caller.
 */
package com.garnorio.lionbarsdk.modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.easyframework.net.EasyNetEnum;
import com.easyframework.net.EasyRequestParameters;
import com.garnorio.lionbarsdk.net.LionSdkRequest;
import com.garnorio.lionbarsdk.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计接口
 * 
 */
public class StatisticsApi extends BaseAction {

	/**
	 * Reads a string from the application's manifest meta-data. It returns null when there is no
	 * meta-data bundle, when the key is absent or not a string, or when the package lookup fails,
	 * so every caller must handle null.
	 */
	public static String getMetaData(Context context, String name) {
		String metaDataValue = null;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo.metaData != null) {
				metaDataValue = applicationInfo.metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaDataValue;
	}

	/**
	 * 页面停止事件
	 * 
	 * @param context
	 * @param currenUri
	 *            当前页面类名
	 * @param entrytype
	 *            来源选项
	 */
	public static void pageEnd(Context context, String currenUri,
			String entrytype) {
		try {
			JSONObject mJsonObject = getClientDataJSONObject(context);
			mJsonObject.put("eventtype", "close");
			mJsonObject.put("entrytype", entrytype);
			mJsonObject.put("page_name", currenUri);
			// A missing channel_name meta-data entry falls back to a fixed default string; each
			// event method repeats the same fallback.
			String channel_name = getMetaData(context, "channel_name");
			if (channel_name == null) {
				channel_name = "crack_ccplay";
			}
			mJsonObject.put("channel", channel_name);
			// The serialized JSON passes through Tools.chinaToUnicode and is placed under an empty
			// parameter name, the same encoding every event method here uses.
			statistics(new EasyRequestParameters().put("",
					Tools.chinaToUnicode(mJsonObject.toString())));
		} catch (Exception e) {

		}
	}

	/**
	 * 页面启动事件
	 * 
	 * @param context
	 * @param currenUri
	 *            页面类名
	 * @param entrytype
	 *            来源选项
	 */
	public static void pageStart(Context context, String currenUri,
			String entrytype) {
		try {
			JSONObject mJsonObject = getClientDataJSONObject(context);
			mJsonObject.put("eventtype", "open");
			mJsonObject.put("entrytype", entrytype);
			mJsonObject.put("page_name", currenUri);
			// Unlike close events, open events carry a tags array holding the application name
			// from Tools.getAppName.
			JSONArray mJsonArray = new JSONArray().put(Tools
					.getAppName(context));
			mJsonObject.put("tags", mJsonArray);
			String channel_name = getMetaData(context, "channel_name");
			if (channel_name == null) {
				channel_name = "crack_ccplay";
			}
			mJsonObject.put("channel", channel_name);
			statistics(new EasyRequestParameters().put("",
					Tools.chinaToUnicode(mJsonObject.toString())));
		} catch (Exception e) {
		}
	}

	/**
	 * 页面标记事件
	 * 
	 * @param context
	 * @param currenUri
	 *            页面或模块类名
	 * @param entrytype
	 *            来源选项
	 * @param tags
	 *            该事件的标签, 可为 null
	 */
	public static void pageClick(Context context, String currenUri,
			String entrytype, JSONArray tags) {
		try {
			JSONObject mJsonObject = getClientDataJSONObject(context);
			mJsonObject.put("eventtype", "click");
			mJsonObject.put("entrytype", entrytype);
			mJsonObject.put("page_name", currenUri);
			// A null tags argument leaves the tags key out entirely rather than sending an empty
			// array.
			if (tags != null) {
				mJsonObject.put("tags", tags);
			}
			String channel_name = getMetaData(context, "channel_name");
			if (channel_name == null) {
				channel_name = "crack_ccplay";
			}
			mJsonObject.put("channel", channel_name);
			statistics(new EasyRequestParameters().put("",
					Tools.chinaToUnicode(mJsonObject.toString())));
		} catch (Exception e) {

		}
	}

	/**
	 * Fires the request with a null callback, so the response is not handled and the call returns
	 * before the request completes. The LionSdkRequest constructor also attaches the client data
	 * as a header.
	 */
	public static void statistics(EasyRequestParameters parameters) { // 事件上报
		LionSdkRequest mRequest = getLionSdkRequest("http://service.example/api/events/");
		mRequest.setParameters(parameters);
		mRequest.setContentType("application/json");
		mRequest.setMethod(EasyNetEnum.Method_POST);
		mRequest.executeAsync(null);
	}

	/**
	 * 下载完成统计
	 * 
	 * @param context
	 * @param curr_uri
	 */
	public void downLoadComplete(Context context, String curr_uri) {
		try {
			JSONObject mJsonObject = getClientDataJSONObject(context);
			mJsonObject.put("eventtype", "downloaded");
			mJsonObject.put("entrytype", "sdk");
			// Downloaded events send the location under current_uri, not page_name as the page
			// events do, and always use entrytype sdk.
			mJsonObject.put("current_uri", curr_uri);
			String channel_name = getMetaData(context, "channel_name");
			if (channel_name == null) {
				channel_name = "crack_ccplay";
			}
			mJsonObject.put("channel", channel_name);
			statistics(new EasyRequestParameters().put("",
					Tools.chinaToUnicode(mJsonObject.toString())));
		} catch (Exception e) {

		}
	}

	/**
	 * 百度推送-用户标识发送到服务器
	 * 
	 * @param context
	 * @param appId
	 * @param userId
	 * @param channelId
	 */
	public void sendPushInfo(Context context, String appId, String userId,
			String channelId) { // 百度推送 - 上传用户标识
		try {
			JSONObject mJsonObject = getClientDataJSONObject(context);
			// Push identifiers are sent as an open event with entrytype sdk, with three extra keys
			// carrying the app, user and channel ids.
			mJsonObject.put("eventtype", "open");
			mJsonObject.put("entrytype", "sdk");
			mJsonObject.put("baidu_push_user_id", userId);
			mJsonObject.put("baidu_push_channel_id", channelId);
			mJsonObject.put("baidu_push_app_id", appId);
			String channel_name = getMetaData(context, "channel_name");
			if (channel_name == null) {
				channel_name = "crack_ccplay";
			}
			mJsonObject.put("channel", channel_name);
			statistics(new EasyRequestParameters().put("",
					Tools.chinaToUnicode(mJsonObject.toString())));
		} catch (Exception e) {

		}
	}
}
