/*
 * Detail panel that fills an app's metadata into text views already inflated from a layout.
 * drawView formats the common fields and then, by view type, fills either expandable text boxes or
 * plain text views. The push-game type also wires an expand arrow and a download button found in
 * the parent view, and the button starts downloads through LionBarManage.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.AppInfoVo;

public class LionDetailAppInfo extends LinearLayout{
	private Context mContext;
	private AppInfoVo mAppInfoVo;
	/**
	 * Only these two values change behaviour in drawView; any other type fills just the common
	 * fields.
	 */
	public static final String VIEW_TYPE_UNLOCK="view_type_unlock";
	public static final String VIEW_TYPE_PUSH_GAME="view_type_push_game";
	
	public LionDetailAppInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	public void drawView(AppInfoVo appInfoVo, String view_type){
		mAppInfoVo=appInfoVo;
		// Each view's current layout text is used as the format pattern and replaced with the
		// result, so the pattern survives only one call; calling drawView again formats
		// already-filled text.
		TextView detail_versions=(TextView) findViewById(Tools.findId(mContext, "detail_versions", "id"));
		TextView detail_category=(TextView) findViewById(Tools.findId(mContext, "detail_category", "id"));
		TextView detail_apk_size=(TextView) findViewById(Tools.findId(mContext, "detail_apk_size", "id"));
		TextView detail_download=(TextView) findViewById(Tools.findId(mContext, "detail_download", "id"));
		TextView detail_time=(TextView) findViewById(Tools.findId(mContext, "detail_time", "id"));
		
		detail_versions.setText(String.format(detail_versions.getText().toString(), appInfoVo.version_name));
		detail_category.setText(String.format(detail_category.getText().toString(), appInfoVo.category_name));
		detail_apk_size.setText(String.format(detail_apk_size.getText().toString(), Tools.getSuitableSize(appInfoVo.download_size)));
		detail_download.setText(String.format(detail_download.getText().toString(), Tools.getSuitableCount(appInfoVo.download_count)));
		// The L suffix makes the multiplication long, so a large value cannot overflow int before
		// it reaches Tools.formatTime.
		detail_time.setText(String.format(detail_time.getText().toString(), Tools.formatTime(appInfoVo.released_datetime*1000L, true)));
		
		// view_type must not be null, since equals is called on it.
		if(view_type.equals(VIEW_TYPE_UNLOCK)){
			UnfoldTextView small_remind_box=(UnfoldTextView) findViewById(Tools.findId(mContext, "small_remind_box", "id"));
			UnfoldTextView referral_box=(UnfoldTextView) findViewById(Tools.findId(mContext, "referral_box", "id"));
			UnfoldTextView update_content_box=(UnfoldTextView) findViewById(Tools.findId(mContext, "update_content_box", "id"));
			
			// The summary starts collapsed to two lines, while the description and change notes
			// start at four.
			small_remind_box.setDefaultLines(2);
			small_remind_box.setText(appInfoVo.summary);
			referral_box.setDefaultLines(4);
			referral_box.setText(appInfoVo.description);
			update_content_box.setDefaultLines(4);
			update_content_box.setText(appInfoVo.whatsnew);
		} else if(view_type.equals(VIEW_TYPE_PUSH_GAME)){
			TextView small_remind_content=(TextView) findViewById(Tools.findId(mContext, "small_remind_content", "id"));
			TextView referral_content=(TextView) findViewById(Tools.findId(mContext, "referral_content", "id"));
			TextView update_content=(TextView) findViewById(Tools.findId(mContext, "update_content", "id"));
			
			small_remind_content.setText(appInfoVo.summary);
			referral_content.setText(appInfoVo.description);
			update_content.setText(appInfoVo.whatsnew);
			initPushGameListAction();
		}
	}
	/**
	 * Both targets are looked up in the parent, not in this view, so the parent layout must
	 * contain them or findViewById returns null.
	 */
	private void initPushGameListAction(){
		((View)getParent()).findViewById(Tools.findId(mContext, "sdk_push_game_arrow", "id")).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				View push_game_box=((View)getParent()).findViewById(Tools.findId(mContext, "sdk_push_game_box", "id"));
				// Only GONE counts as collapsed; a VISIBLE or INVISIBLE box goes to GONE, and the
				// arrow drawable is swapped to match.
				if(push_game_box.getVisibility()==View.GONE){
					push_game_box.setVisibility(View.VISIBLE);
					((ImageView)v).setImageResource(Tools.findId(mContext, "lion_sdk_btn_up", "drawable"));
				} else {
					push_game_box.setVisibility(View.GONE);
					((ImageView)v).setImageResource(Tools.findId(mContext, "lion_sdk_btn_down", "drawable"));
				}
			}
		});
		((View)getParent()).findViewById(Tools.findId(mContext, "lion_detail_download_btn", "id")).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// mAppInfoVo is read at click time, so the latest drawView call decides what is
				// downloaded; the last argument is the title followed by a fixed suffix.
				LionBarManage mLionBarManage=new LionBarManage();
				mLionBarManage.startDownload(getContext(), mAppInfoVo.title, mAppInfoVo.summary, mAppInfoVo.download,
						mAppInfoVo.title+"已开始下载");
			}
		});
	}
}
