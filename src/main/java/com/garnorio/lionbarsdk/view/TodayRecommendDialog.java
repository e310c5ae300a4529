/*
 * Fetches a list of recommendation entries and shows one in a full-screen dialog, skipping the
 * request when a dialog was already shown today. loadData checks a stored day string, requests the
 * list, and picks one entry in onProcess. onComplete shows the dialog, fills its images and texts
 * from that entry and records today's date. The chosen entry stays in mapData for onClick, which
 * opens a detail activity for package entries and a browser otherwise. The views exist only once
 * show() has run onCreate, so filling them must come after show().
 */
package com.garnorio.lionbarsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyframework.json.EasyJson;
import com.easyframework.net.EasyNetEnum;
import com.easyframework.net.EasyRequestVolleyListener;
import com.google.gson.reflect.TypeToken;
import com.garnorio.lionbarsdk.LionSdkApplication;
import com.garnorio.lionbarsdk.app.RecommendDetailActivity;
import com.garnorio.lionbarsdk.modules.BaseAction;
import com.garnorio.lionbarsdk.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TodayRecommendDialog extends Dialog implements View.OnClickListener {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;
	private DisplayImageOptions options;
	private Map<String, String> mapData;

	public TodayRecommendDialog(Context context) {
		super(context, Tools.findId(context,"lion_dialog", "style"));
		this.mContext = context;
		// The loading placeholder and the empty-URL image use the same drawable. RGB_565 drops
		// alpha and stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.findId(mContext,"lion_sdk_splash_nopic", "drawable"))
				.showImageForEmptyUri(Tools.findId(mContext,"lion_sdk_splash_nopic", "drawable")).build();
	}

	private boolean isAlert() {
		SharedPreferences sp = mContext.getSharedPreferences("todayRecommendNodes",
				Context.MODE_PRIVATE);
		String currentDate = Tools.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
		String alertDate = sp.getString("alertDate", "");
		// Comparing formatted day strings limits the dialog to once per calendar day. A preference
		// that was never written returns the empty default and never matches.
		return currentDate.equals(alertDate);
	}

	private void saveAlert() {
		SharedPreferences sp = mContext.getSharedPreferences("todayRecommendNodes",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString("alertDate", Tools.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
		// commit() writes synchronously, so the date is stored before the next isAlert check.
		mEditor.commit();
	}

	public void loadData() {
		if (isAlert())
			return;
		BaseAction.getEasyRequestVolley(EasyNetEnum.Method_GET, "https://recommend.example/api/v2/recommends/")
				.executeAsync(mContext, new EasyRequestVolleyListener<Map<String, String>>(){
					@Override
					public Map<String, String> onProcess(String url, String data) {
						// A null or empty body yields a null result, which onComplete ignores.
						if (data != null && !data.equals("")) {
							Map<String,String> item = null;
							ArrayList<Map<String, String>> lists = EasyJson.toBean(data,
									new TypeToken<ArrayList<Map<String, String>>>() {
									}.getType());
							Iterator<Map<String, String>> iterator = lists.iterator();
							// first package not yet installed; any non-package entry means the first item
							while (iterator.hasNext()) {
								item = iterator.next();
								if(item.get("content_type").equals("package")) {
									if(!Tools.checkApkExist(LionSdkApplication.getInstance(), item.get("package_name")))
										break;
								}
								else{
									item = lists.get(0);
									break;
								}
								// This is reached only for installed packages, so a list made only
								// of those ends with item null.
								item = null;
							}
							if(item != null)
								return item;

						}
						return null;
					}

					@Override
					public void onComplete(String url, Object result) {
						// A screen that was left gets no dialog.
						if (result != null && !((Activity) mContext).isFinishing()) {
							// show() comes first so that onCreate has set the layout before the
							// views below are looked up.
							show();
							mapData = (Map<String, String>) result;
							// The entry must contain the cover and icon keys. An empty URL skips
							// the loader and leaves the layout's own image.
							if (!mapData.get("cover").equals(""))
								imageLoader.displayImage(mapData.get("cover"),
										(ImageView) findViewById(Tools.findId(mContext, "bannar_image", "id")), options);
							if (!mapData.get("icon").equals(""))
								imageLoader.displayImage(mapData.get("icon"),
										(ImageView) findViewById(Tools.findId(mContext,"app_icon", "id")), options);
							((TextView) findViewById(Tools.findId(getContext(),"ad_title", "id")))
									.setText(mapData.get("title"));
							((TextView) findViewById(Tools.findId(getContext(),"ad_info", "id")))
									.setText(mapData.get("summary"));
							// The date is saved only once something is shown, so an empty or
							// failed fetch is retried on the next loadData.
							saveAlert();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == Tools.findId(getContext(),"pop_close_btn", "id")) {
			dismiss();
		}else if(id == Tools.findId(getContext(),"ad_btn", "id")) {
			// mapData is assigned in onComplete right after show(), on the same callback, so the
			// button cannot be tapped before it is set.
			if(mapData.get("content_type").equals("package")) {
				Intent intent = new Intent(getContext(), RecommendDetailActivity.class);
				intent.putExtra("detail_url",mapData.get("content_url"));
				intent.putExtra("detail_icon_url",mapData.get("icon"));
				intent.putExtra("detail_title",mapData.get("title"));
				mContext.startActivity(intent);

			}else {
				LionSdkApplication.getInstance().getLionBarManage().openBrowser(mContext,  mapData.get("content_url"));
			}
			// Starting the activity or browser may already have ended the dialog, so dismiss is
			// called only if it still shows.
			if(isShowing())
				dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(getContext(),"today_recommend_layout", "layout"));
		findViewById(Tools.findId(getContext(),"pop_close_btn", "id"))
				.setOnClickListener(this);
		findViewById(Tools.findId(getContext(),"ad_btn", "id"))
				.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
