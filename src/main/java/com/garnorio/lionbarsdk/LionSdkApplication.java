/*
 * Holds the process-wide SDK state. onCreate sets up the image loader and publishes the instance
 * through getInstance. The activity hooks then create, show, close, hide and remove a single
 * BarLayout inflated from a layout resource looked up by name. Opening and closing also pass the
 * activity to TCAgent for resume and pause tracking. The bar exists only after initLionSdk, and it
 * must exist for the show and hide calls to do anything.
 */
package com.garnorio.lionbarsdk;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;

import com.garnorio.lionbarsdk.modules.BaseAction;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.BarLayout;

public class LionSdkApplication extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null until the system has created this
	 * application.
	 */
	private static LionSdkApplication mInstance;

	private BarLayout mBarLayout;
	
	private LionBarManage mLionBarManage;
	
	public LionSdkApplication(){
		mLionBarManage = new LionBarManage();
	}
	
	public static LionSdkApplication getInstance() {
		return mInstance;
	}

	/** 创建悬浮条 */
	private void createBarView(Activity activity) {
		// 加载悬浮条按钮
		LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
		mBarLayout = (BarLayout) inflater.inflate(Tools.findId(getApplicationContext(), "lion_bar_sdk_bar_layout", "layout"), null);
		mBarLayout.createBarView();
	}

	/**
	 * 关闭悬浮按钮
	 * 
	 * */
	public void closeBar(Activity activity) {
		if (mBarLayout != null) {
			mBarLayout.closeBarView();
		}
		TCAgent.onPause(activity);
	}

	public LionBarManage getLionBarManage(){
		return mLionBarManage;
	}
	
	public void hiddenBarView() {
		if (mBarLayout != null) {
        	mBarLayout.hiddenBarView();
        }
	}
	
	/** 初始化 */
	public void initLionSdk(Activity activity) {
		createBarView(activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		BaseAction action = new BaseAction();
		action.initImageLoader(getApplicationContext());

		mInstance = this;
	}

	/**
	 * 开启悬浮按钮
	 * 
	 * */
	public void openBar(Activity activity) {
		if (mBarLayout != null) {
			mBarLayout.openBarView();
		}
		TCAgent.onResume(activity);
	}

	/** 消灭掉悬浮按钮 */
	public void removeBar() {
		if (mBarLayout != null) {
			mBarLayout.removeBarView();
			// Cleared so that the other bar calls do nothing until a later initLionSdk builds a
			// new bar.
			mBarLayout = null;
		}
	}
}
