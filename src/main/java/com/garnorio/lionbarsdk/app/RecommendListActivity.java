/*
 * Shows recommended games from a fixed endpoint and opens RecommendDetailActivity for a tapped
 * row. onCreate builds views, attaches listeners and starts the load; after a failed or empty
 * response the loading view can trigger the same load again. The detail screen receives the row's
 * url, icon and title as extras, which let it show the header before its own fetch completes.
 */
package com.garnorio.lionbarsdk.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnorio.lionbarsdk.adapter.RecommendListAdapter;
import com.garnorio.lionbarsdk.modules.BaseAction;
import com.garnorio.lionbarsdk.net.LionSdkRequestListener;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.MarketCarryLoadingView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.garnorio.lionbarsdk.vo.ListVo;

public class RecommendListActivity extends BaseActivity {

	private ListView mListView;
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private RecommendListAdapter mRecommendListAdapter;
	/**
	 * Asks for 20 items per page; only this first page is ever requested.
	 */
	private String recommend_url = "http://gc.vendor.example/api/topics/home-recommend-game/items/?page_size=20";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "lion_recommend_list", "layout"));

		initView();
		initAction();
		loadData();
	}

	private void initView() {
		mListView = (ListView) findViewById(Tools.findId(this,
				"lion_sdk_list_view", "id"));
		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools
				.findId(this, "lion_sdk_MarketCarryLoadingView", "id"));
		mRecommendListAdapter = new RecommendListAdapter(this);
		mListView.setAdapter(mRecommendListAdapter);
	}

	private void initAction() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position indexes the adapter directly, which matches because no
				// header views are added to the list.
				Intent intent = new Intent(RecommendListActivity.this,
						RecommendDetailActivity.class);
				intent.putExtra("detail_url",
						mRecommendListAdapter.getItem(position).url);
				intent.putExtra("detail_icon_url",
						mRecommendListAdapter.getItem(position).icon);
				intent.putExtra("detail_title",
						mRecommendListAdapter.getItem(position).title);
				startActivity(intent);
			}
		});
		mMarketCarryLoadingView
				.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {

					@Override
					public void reLoad() {
						loadData();
					}
				});
	}

	private void loadData() {
		BaseAction.getLionSdkRequest(recommend_url)
				.executeAsync(new LionSdkRequestListener<ListVo<AppInfoVo>>() {

					@Override
					public void onComplete(String requestUrl, ListVo<AppInfoVo> obj) {
						// A null response or zero count counts as failure; results are appended,
						// so a reload after a failure fills the still-empty adapter.
						if (obj != null&&obj.count>0) {
							mRecommendListAdapter.appendData(obj.results);
							mMarketCarryLoadingView.loadSucceed();
						}else{
							mMarketCarryLoadingView.loadFailure();
						}
					}
				});
	}
}
