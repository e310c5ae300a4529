/*
 * Row view showing one app's icon, title and a one-line summary. Child views are bound by resource
 * name after inflation. setData then fills them from an AppInfoVo and loads the icon
 * asynchronously through the shared Universal Image Loader instance.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppItemView extends RelativeLayout {
	private ImageView icon;
	private TextView name;
	private TextView description;
	private Context mContext;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		// Icons are cached in memory and on disk and decoded as ARGB_8888.
		options = new DisplayImageOptions.Builder().
				cacheInMemory(true).
				cacheOnDisc(true).
				bitmapConfig(Bitmap.Config.ARGB_8888).
				build();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Ids are resolved by name at runtime through Tools.findId; setData relies on these
		// fields, so it can only be called after inflation finishes.
		icon = (ImageView) findViewById(Tools.findId(mContext, "lion_icon",
				"id"));
		name = (TextView) findViewById(Tools.findId(mContext, "lion_app_title",
				"id"));
		description = (TextView) findViewById(Tools.findId(mContext, "lion_app_description", "id"));

	}

	public void setData(AppInfoVo vo) {
		String development = "";

		// Formatted size and count are written back into the value object and reused on later
		// calls, so rebinding the same item skips reformatting; a null or empty cached string
		// triggers formatting from the raw field.
		if (vo.download_size_final == null || vo.download_size_final.equals("")) {
			vo.download_size_final = Tools.getSuitableSize(vo.download_size);
		}
		
		if (vo.download_count_final == null || vo.download_count_final.equals("")) {
			vo.download_count_final = Tools.getSuitableCount(vo.download_count);
		}
		
		// Given category C, size text S and count text N, the line reads C | S | N.
		development = vo.category_name + " | " + vo.download_size_final + " | " + vo.download_count_final;
		name.setText(vo.title);
		description.setText(development);
		
		imageLoader.displayImage(vo.icon, icon,options);

	}
}
