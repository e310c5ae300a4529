/*
 * Supplies rows for the recommended-apps list, inflating "lion_app_list_item" only when no
 * recycled view is passed. The layout's root must be an AppItemView, because each row is cast to
 * it and binds its own content from the item through setData.
 */
package com.garnorio.lionbarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.AppItemView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;

public class RecommendListAdapter extends CommonAdapter<AppInfoVo> {
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public RecommendListAdapter(Context mContext) {
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		if (item == null) {
			int resId = Tools.findId(mContext, "lion_app_list_item", "layout");
			item = mLayoutInflater.inflate(resId, parent, false);
		}
		((AppItemView)item).setData(getItem(position));
		return item;
	}
}
