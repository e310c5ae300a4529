/*
 * Shows one screenshot per list position as a bare image row for a horizontal screenshot strip.
 * getView inflates the "item_detail_screen" layout only when no recycled view is offered, and
 * treats that layout's root itself as the ImageView. Each row either starts an asynchronous load
 * of the item's preview URL through the shared image loader, with disk caching but no memory
 * caching, or shows the placeholder drawable directly.
 */
package com.garnorio.lionbarsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.ScreenshotVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailScreenImageAdapter extends CommonAdapter<ScreenshotVo> {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once per adapter and reused for every row; RGB_565 uses half the bitmap memory of
	 * ARGB_8888, and the placeholder is shown while a load is pending.
	 */
	private DisplayImageOptions options;

	public DetailScreenImageAdapter(Context mContext) {
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.findId(mContext,
						"lion_sdk_splash_nopic", "drawable")).build();
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		if (item == null) {
			int resId = Tools.findId(mContext, "item_detail_screen", "layout");
			item = mLayoutInflater.inflate(resId, parent, false);
		}
		String value = getItem(position).preview;
		if (value != null && !value.equals("")) {
			imageLoader.displayImage(value, (ImageView) item, options);
		} else {
			// Cancelling matters with recycled rows: a load started for an earlier position could
			// otherwise finish later and overwrite the placeholder.
			imageLoader.cancelDisplayTask((ImageView) item);
			((ImageView) item).setImageResource(Tools.findId(mContext, "lion_sdk_splash_nopic", "drawable"));
		}
		return item;
	}
}
