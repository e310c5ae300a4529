/*
 * Backs the pushed-games list, where each row shows an item's cover image, its title and a
 * LionDetailAppInfo panel. getView inflates "lion_push_game_list_item" only when no recycled view
 * is supplied, and stores a Holder in the view's tag so the three child views are looked up once
 * per inflated row and reused on every later bind. Holder.setData then fills those views from the
 * AppInfoVo at the requested position, drawing the panel in "view_type_push_game" mode.
 */
package com.garnorio.lionbarsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.LionDetailAppInfo;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PushGameListAdapter extends CommonAdapter<AppInfoVo> {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Covers are cached both in memory and on disk, and the placeholder is shown while loading and
	 * when the URI is empty.
	 */
	private DisplayImageOptions options;

	public PushGameListAdapter(Context mContext) {
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.findId(mContext,
						"lion_sdk_splash_nopic", "drawable"))
				.showImageForEmptyUri(Tools.findId(mContext,
						"lion_sdk_splash_nopic", "drawable"))
				.build();
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		if (item == null) {
			int resId = Tools.findId(mContext, "lion_push_game_list_item",
					"layout");
			item = mLayoutInflater.inflate(resId, parent, false);
			// The tag is set only on fresh inflation; the cast below relies on every recycled view
			// having come through this branch.
			item.setTag(new Holder(item));
		}
		((Holder) item.getTag()).setData(getItem(position));
		return item;
	}

	/**
	 * Keeps the row's child views so binding avoids repeated findViewById calls; it is an inner
	 * class so it can reach the adapter's context, loader and options.
	 */
	class Holder {

		ImageView img_ad;
		TextView tv_ad;
		LionDetailAppInfo mLionDetailAppInfo;

		public Holder(View item) {
			img_ad = (ImageView) item.findViewById(Tools.findId(mContext,
					"img_ad", "id"));
			tv_ad = (TextView) item.findViewById(Tools.findId(mContext,
					"tv_ad", "id"));
			mLionDetailAppInfo = (LionDetailAppInfo) item
					.findViewById(Tools.findId(mContext, "LionDetailAppInfo",
							"id"));
		}

		public void setData(AppInfoVo vo) {
			String value = vo.cover;
			if (value != null && !value.equals("")) {
				imageLoader.displayImage(value, img_ad, options);
			} else {
				img_ad.setImageResource(Tools.findId(mContext,
						"lion_sdk_splash_nopic", "drawable"));
			}
			tv_ad.setText(vo.title);

			mLionDetailAppInfo.drawView(vo, "view_type_push_game");
		}

	}
}
