/*
 * Extends InjectActivity with a full-screen picture read from the app's assets. Tapping the
 * picture opens a web page in whatever app handles ACTION_VIEW for that URL.
 */
package com.norrivan;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class InjectActivity2 extends InjectActivity {
	

	/** 
	 * *加载assets文件中图片 
	 * */
	private Bitmap getImageFromAssetsFile(String fileName) { 
		// Stays null if the asset can't be opened or decoded, and setImageBitmap then shows no
		// image.
		Bitmap image = null; 
		AssetManager am =getResources().getAssets(); 
		try { 
			InputStream is = am.open(fileName); 
			image = BitmapFactory.decodeStream(is); 
			is.close(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return image; 
	} 
	
	/**
	 * Returns a fixed value and reads no state.
	 */
	public int getnumer() {
		return 888888;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so InjectActivity's own setup happens before setContentView
		// below replaces any content view it set.
		super.onCreate(savedInstanceState);
		
		RelativeLayout rl = new RelativeLayout(this);
		
		ImageView iv = new ImageView(this);
		Bitmap im = getImageFromAssetsFile("ccplay_bg.png");
		iv.setImageBitmap(im);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setId(1001);
				
		RelativeLayout.LayoutParams ImageLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT on both sides, together with FIT_XY, stretches the image to fill the screen
		// without keeping its aspect ratio.
		ImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		iv.setLayoutParams(ImageLayoutParams);

		rl.addView(iv);  
		setContentView(rl);
		
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://bbs.gameforum.example/");  
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
				startActivity(intent);
			}
		});					
							
	}
}
