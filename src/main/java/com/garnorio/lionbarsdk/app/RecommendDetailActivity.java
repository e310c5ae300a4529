/*
 * Detail screen for one recommended app, opened with "detail_url", "detail_icon_url" and
 * "detail_title" extras. Title and icon are shown at once from the extras, while the full
 * AppInfoVo is fetched asynchronously from detail_url. On success drawDetail stores the item,
 * attaches a fresh screenshot adapter to the horizontal list and fills the LionDetailAppInfo panel
 * in "view_type_unlock" mode; on failure the loading view offers a reload of the same URL. The
 * download button acts only once the detail has arrived.
 */
package com.garnorio.lionbarsdk.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.lionbarsdk.adapter.DetailScreenImageAdapter;
import com.garnorio.lionbarsdk.modules.BaseAction;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.net.LionSdkRequestListener;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.HorizontalListView;
import com.garnorio.lionbarsdk.view.LionDetailAppInfo;
import com.garnorio.lionbarsdk.view.MarketCarryLoadingView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendDetailActivity extends BaseActivity {

	private MarketCarryLoadingView mMarketCarryLoadingView;
	private DetailScreenImageAdapter mDetailScreenImageAdapter;
	private HorizontalListView mHorizontalListView;
	private String detail_url;
	private AppInfoVo mAppInfoVo;
	/**
	 * The same placeholder covers loading, an empty URI and a failed load; images are cached on
	 * disk only.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "lion_recommend_detail", "layout"));
		detail_url = getIntent().getStringExtra("detail_url");
		String icon_url = getIntent().getStringExtra("detail_icon_url");
		String title = getIntent().getStringExtra("detail_title");
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.findId(this, "lion_sdk_splash_nopic", "drawable"))
				.showImageForEmptyUri(Tools.findId(this, "lion_sdk_splash_nopic", "drawable"))
				.showImageOnFail(Tools.findId(this, "lion_sdk_splash_nopic", "drawable")).build();

		// initView must precede initAction, which registers the reload listener on the loading
		// view found there.
		initView();
		initAction();
		((TextView) findViewById(Tools.findId(this, "app_name", "id")))
				.setText(title);
		ImageView icon = (ImageView) findViewById(Tools.findId(this, "icon",
				"id"));
		ImageLoader.getInstance().displayImage(icon_url, icon, options);
		loadData(detail_url);
	}

	/**
	 * Stores the item for the download button, which ignores taps while this field is still null.
	 */
	private void drawDetail(AppInfoVo vo) {
		mAppInfoVo = vo;
		// A new adapter is created on each call, so a later successful reload shows only that
		// response's screenshots rather than appending to earlier ones.
		initScreen();
		mDetailScreenImageAdapter.appendData(vo.screenshots);
		((LionDetailAppInfo) findViewById(Tools.findId(this,
				"LionDetailAppInfo", "id"))).drawView(vo,
				"view_type_unlock");
	}
	
	private void initView(){
		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools
				.findId(this, "lion_sdk_MarketCarryLoadingView", "id"));
	}

	private void initAction() {
		findViewById(
				Tools.findId(this, "lion_detail_download_btn", "id"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (mAppInfoVo != null) {
							LionBarManage mLionBarManage = new LionBarManage();
							// Passes the title, summary and download URL, plus a notice made of
							// the title followed by a fixed suffix.
							mLionBarManage.startDownload(
									RecommendDetailActivity.this,
									mAppInfoVo.title, mAppInfoVo.summary,
									mAppInfoVo.download, mAppInfoVo.title
											+ "已开始下载");
						}

					}
				});
		mMarketCarryLoadingView
				.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {

					@Override
					public void reLoad() {
						loadData(detail_url);
					}
				});

	}

	private void initScreen() {
		mDetailScreenImageAdapter = new DetailScreenImageAdapter(this);
		mHorizontalListView = (HorizontalListView) findViewById(Tools
				.findId(this, "screen", "id"));
		mHorizontalListView.setAdapter(mDetailScreenImageAdapter);
	}

	private void loadData(String url) {
		BaseAction.getLionSdkRequest(url)
				.executeAsync(new LionSdkRequestListener<AppInfoVo>() {

					@Override
					public void onComplete(String requestUrl, AppInfoVo obj) {
						if (obj != null) {
							mMarketCarryLoadingView.loadSucceed();
							drawDetail(obj);
						} else {
							mMarketCarryLoadingView.loadFailure();
						}
					}
				});
	}
}
