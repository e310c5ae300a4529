/*
 * Base list adapter that owns its rows in a private list. Subclasses must supply getView, rows can
 * only be appended, and each row's id is its position.
 */
package com.garnorio.lionbarsdk.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	private final List<T> mData = new ArrayList<T>();

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 追加数据并刷新 */
	public void appendData(List<T> data) {
		// A null list is ignored and triggers no refresh.
		if (data != null) {
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}
}
