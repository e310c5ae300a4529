/*
 * Menu bar inside the draggable overlay that reports its own lifecycle to StatisticsApi. Attaching
 * to a window sends an open event and detaching sends a close event, both with entrytype game and
 * this class name. Tapping the home button sends a click event and opens SdkMainActivity.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garnorio.lionbarsdk.app.SdkMainActivity;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.modules.StatisticsApi;
import com.garnorio.lionbarsdk.utils.Tools;

import org.json.JSONArray;

/**
 * 菜单栏布局
 * 
 */
public class BarLayout extends DragLinearLayout implements View.OnClickListener {
	private ImageButton home_btn;
	private LinearLayout menu_box;		// 顶栏按钮
	
	private Context mContext;
	private LionBarManage mLionBarManage;
	
	/**
	 * This constructor creates no LionBarManage and leaves mContext unset; only the attribute
	 * constructor, used for inflation, sets them.
	 */
	public BarLayout(Context context) {
		super(context);
	}

	public BarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);		
		mLionBarManage = new LionBarManage();
		// The image loader is initialized here, at inflation time, as part of creating the bar.
		mLionBarManage.initImageLoader(context);
		mContext = context;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		StatisticsApi.pageStart(getContext(), this.getClass().getName(), "game");
		
	}

	@Override
	public void onClick(View v) {
		if (v == home_btn) {
			// The click event carries a single fixed tag and entrytype sdk, unlike the game
			// entrytype of the lifecycle events.
			StatisticsApi.pageClick(getContext(), this.getClass().getName(),"sdk",new JSONArray().put("点击虫"));
			
			// FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-Activity
			// context, which this view's context may be.
			getContext().startActivity(
					new Intent(getContext(), SdkMainActivity.class).addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
			
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		StatisticsApi.pageEnd(getContext(), this.getClass().getName(), "game");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		home_btn = (ImageButton) findViewById(Tools.findId(mContext, "lion_bar_sdk_home_btn", "id"));
		menu_box = (LinearLayout) findViewById(Tools.findId(mContext, "lion_bar_sdk_menu_box", "id"));
		home_btn.setOnClickListener(this);
		// Every direct child of the menu box shares this listener, but onClick acts only on the
		// home button, so taps on those children do nothing here.
		int length=menu_box.getChildCount();
		for(int i=0;i<length;i++){
			menu_box.getChildAt(i).setOnClickListener(this);
		}
	}
}
