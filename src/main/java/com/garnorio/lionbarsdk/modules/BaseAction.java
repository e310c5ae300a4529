/*
 * Static helpers gather device and app details into a JSON object that is sent as the
 * X-Client-Event header on network requests and downloads. Instance methods set up the shared
 * ImageLoader, with its memory cache sized from the device's memory class, and copy a bundled APK
 * out of the assets to hand it to the system installer. LionBarManage extends this class, so its
 * callers reach these methods through it.
 */
package com.garnorio.lionbarsdk.modules;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.easyframework.net.EasyRequestVolley;
import com.garnorio.lionbarsdk.LionSdkApplication;
import com.garnorio.lionbarsdk.TCAgent;
import com.garnorio.lionbarsdk.net.LionSdkRequest;
import com.garnorio.lionbarsdk.utils.CommonUtil;
import com.garnorio.lionbarsdk.utils.Constants;
import com.garnorio.lionbarsdk.utils.IoUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本操作类
 */
public class BaseAction {

	/**
	 * 获取客户端设备信息，用于网络请求的Header 。
	 * 
	 * @param context
	 *            context
	 * @return json数据
	 */
	public static JSONObject getClientDataJSONObject(Context context) {
		// Each call queries the system services afresh; nothing is cached between requests.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		JSONObject json = new JSONObject();
		// Any exception stops filling in fields, so the returned JSON may hold only the fields put
		// before the failure.
		try {
			// 系统版本
			json.put("os_version", CommonUtil.getOsVersion(context));

			// 平台
			json.put("platform", "android");
			// 语言
			String languageTem = Locale.getDefault().getLanguage();
			json.put("language", languageTem);

			// IMEI
			json.put("imei", tm.getDeviceId() == null ? 0 : tm.getDeviceId());
			// 生产厂商
			String manufacturerTem = Build.MANUFACTURER;
			json.put("manufacturer", manufacturerTem);

			// 模块名称
			String moduleNameTem = Build.PRODUCT;
			json.put("module_name", moduleNameTem);

			// 型号(设备名称)
			String modelNameTen = Build.MODEL;
			json.put("model_name", modelNameTen);

			// 设备名称
			String deviceName = CommonUtil.getDeviceName();
			json.put("device_name", deviceName);

			// Resolution 分辨率
			String res = metrics.widthPixels + "x" + metrics.heightPixels;
			json.put("resolution", res);

			// 是否是手机设备
			json.put("is_mobiledevice", true);

			json.put("phone_type", tm.getPhoneType());
			json.put("imsi", tm.getSubscriberId());
			// 网络类型
			json.put("network", CommonUtil.getNetworkTypeWIFI2G3G(context));

			// 当前应用的版本号
			json.put("version_name", CommonUtil.getVersion(context));

			String pkgNametemp = CommonUtil.getPackageName(context);
			// 应用包名
			json.put("package_name", pkgNametemp);

			String cellTemp = CommonUtil.getCellInfo(context);
			json.put("cell", cellTemp);
			// WiFi mac地址
			WifiInfo info = wifi.getConnectionInfo();
			json.put("wifi_mac", info.getMacAddress());

			json.put("have_bt", mBluetoothAdapter != null);
			json.put("have_wifi", CommonUtil.isWiFiActive(context));
			// True whenever the location service exists; it does not check whether GPS is enabled.
			json.put("have_gps", lm == null ? false : true);
			json.put("have_gravity", CommonUtil.isHaveGravity(context));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取通信器
	 * 
	 * @param get_post
	 *            类型get或post
	 * @param url
	 *            路径
	 * @return 通信器EasyRequestVolley
	 */
	public static EasyRequestVolley getEasyRequestVolley(int get_post, String url) {
		EasyRequestVolley easyRequest = new EasyRequestVolley(get_post, url);
		// The header is rebuilt from the application instance on every request, so it reflects
		// current network and device state.
		easyRequest.addHeader("X-Client-Event", getClientDataJSONObject(LionSdkApplication.getInstance()).toString());
		return easyRequest;
	}

	/**
	 * 获取通信器LionSdkRequest
	 * 
	 * @param url
	 *            路径
	 * @return 通信器easyRequest
	 */
	public static LionSdkRequest getLionSdkRequest(String url) {
		return new LionSdkRequest(url);
	}

	/**
	 * 获取 X-Client-Event
	 * 
	 * @param context
	 *            context
	 * @return X-Client-Event
	 */
	public static String getXCClientEvent(Context context) {
		// The same fields as the request header, plus "entrytype" set to "sdk".
		JSONObject json = getClientDataJSONObject(context);
		try {
			json.put("entrytype", "sdk");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 初始化ImageLoader.
	 */
	public void initImageLoader(Context context) {
		TCAgent.init(context);
		// Constants.initConfig runs before Constants.picPath is read below, so the cache directory
		// is resolved from the initialized config.
		Constants.initConfig(context);
		File cacheDir = new File(Constants.picPath);
		ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = manager.getMemoryClass();
		// Gives one eighth of the memory class in megabytes, with integer division, e.g. a 64 MB
		// class gives 8 MB; any class under 8 gives 0.
		int cacheSixe = 1024 * 1024 * (memoryClass / 8);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context.getApplicationContext()).threadPoolSize(3) // 线程数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(cacheSixe)// 内存缓存
				.discCacheSize(100 * 1024 * 1024) // 最多缓存100M
				.discCache(new UnlimitedDiscCache(cacheDir)) // 缓存目录
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator());

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config.build());
	}

	/**
	 * 从assets复制并安装客户端apk文件
	 * 
	 * @param apkName
	 *            assets中的apk文件名
	 */
	public void installCCplay(final Context mContext, final String apkName) {
		// onPreExecute on the UI thread picks the target file and warns only if a copy is needed;
		// doInBackground copies the asset unless the file already exists; onPostExecute launches
		// the installer or shows a failure toast.
		new AsyncTask<Object, Object, String>() {
			private File apkFile;

			@Override
			protected void onPreExecute() {
				apkFile = new File(Constants.apkPath + "/" + apkName);
				if (!apkFile.exists()) {
					Toast.makeText(mContext, "请稍候....", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Object... params) {
				// An existing file is reused as is, so the asset is copied only once per name.
				if (!(apkFile.exists())) {
					try {
						IoUtils.copyStream(mContext.getApplicationContext().getAssets().open(apkName), new FileOutputStream(apkFile));
					} catch (IOException e) {
						e.printStackTrace();
						// On a failed copy the partial file is deleted so that a later call copies
						// it again, and null signals failure to onPostExecute.
						apkFile.delete();
						return null;
					}
				}
				return apkFile.getPath();
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					Uri uri = Uri.fromFile(new File(result));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					// NEW_TASK lets the installer start even when mContext is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "安装失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
