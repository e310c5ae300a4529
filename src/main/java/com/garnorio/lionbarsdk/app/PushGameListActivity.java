/*
 * Lists pushed games fetched from a fixed topic endpoint and offers one button that either opens
 * an installed market package or installs it. onCreate sets the layout, reads the "appId" extra,
 * builds views, wires listeners and starts the first load; the loading view's reload callback
 * repeats the same load after a failure. The button's image and its action both depend on whether
 * that package is installed, checked once when the view is built and again on each click.
 */
package com.garnorio.lionbarsdk.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garnorio.lionbarsdk.adapter.PushGameListAdapter;
import com.garnorio.lionbarsdk.modules.BaseAction;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.net.LionSdkRequestListener;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.MarketCarryLoadingView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.garnorio.lionbarsdk.vo.ConfigVo;
import com.garnorio.lionbarsdk.vo.ListVo;

public class PushGameListActivity extends BaseActivity {

	private ListView mListView;
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private PushGameListAdapter mPushGameListAdapter;
	/**
	 * Every load, including reloads, requests this one URL.
	 */
	private String recommend_url = "http://gc.vendor.example/api/topics/topic-sdktop3/items/";
	private String appId;
	private ImageView downloadCCBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "lion_push_game_list", "layout"));
		appId = getIntent().getStringExtra("appId");
		initView();
		initAction();
		// Must follow initView, since the completion callback uses the adapter and loading view
		// created there.
		loadData(appId);
	}

	private void initView() {
		mListView = (ListView) findViewById(Tools.findId(this,
				"lion_sdk_list_view", "id"));
		downloadCCBtn = (ImageView) findViewById(Tools.findId(this,
				"lion_sdk_push_download_cc", "id"));

		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools
				.findId(this, "lion_sdk_MarketCarryLoadingView", "id"));
		mPushGameListAdapter = new PushGameListAdapter(this);
		mListView.setAdapter(mPushGameListAdapter);
		// The check runs once here, so the icon is not refreshed if the package is installed or
		// removed while the screen stays open; the click handler checks again.
		if (Tools.checkApkExist(this, "com.garnorio.market")) {
			downloadCCBtn.setImageResource(Tools.findId(this,
					"lion_sdk_open_cc_btn", "drawable"));
		} else {
			downloadCCBtn.setImageResource(Tools.findId(this,
					"lion_sdk_download_cc_btn", "drawable"));
		}
	}

	private void initAction() {
		mMarketCarryLoadingView
				.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {

					@Override
					public void reLoad() {
						loadData(appId);
					}
				});
		downloadCCBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (Tools.checkApkExist(PushGameListActivity.this,
						"com.garnorio.market")) {
					Tools.openApk(PushGameListActivity.this,
							"com.garnorio.market");
				} else {
					// When the package is missing, installCCplay is given the config's
					// ccplayNameCrack value plus ".apk", so "x" becomes "x.apk"; a null config or
					// an empty value makes the click do nothing.
					LionBarManage mLionBarManage = new LionBarManage();
					ConfigVo vo = mLionBarManage
							.getConfig(getApplication());
					if (vo != null && vo.ccplayNameCrack != null
							&& !vo.ccplayNameCrack.equals("")) {
						mLionBarManage.installCCplay(
								PushGameListActivity.this, vo.ccplayNameCrack
										+ ".apk");
					}

				}
			}
		});
	}

	private void loadData(String appId) {
		BaseAction.getLionSdkRequest(recommend_url)
				.executeAsync(new LionSdkRequestListener<ListVo<AppInfoVo>>() {

					@Override
					public void onComplete(String requestUrl, ListVo<AppInfoVo> obj) {
						// A null response or a count of zero counts as failure so the loading view
						// can offer a reload; on success the results are appended to the adapter
						// rather than replacing it.
						if (obj != null && obj.count > 0) {
							mPushGameListAdapter.appendData(obj.results);
							mMarketCarryLoadingView.loadSucceed();
						} else {
							mMarketCarryLoadingView.loadFailure();
						}
					}
				});
	}
}
