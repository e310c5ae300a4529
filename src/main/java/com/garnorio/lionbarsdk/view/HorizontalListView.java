/*
 * Gallery subclass with only the layout-inflation constructor; the deprecation warning for Gallery
 * is suppressed.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** 横向滚动的列表, 跟随适配器数据的变化 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
