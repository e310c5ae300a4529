/*
 * Shows a web page in a full-screen WebView, taking the address from the "httpUrl" extra and
 * falling back to a fixed address when it is null or empty. JavaScript is enabled, a progress
 * dialog tracks loading progress, and any address containing ".apk" is also handed to an external
 * viewer. Back steps through the WebView's history before closing the activity.
 */
package com.garnorio.lionbarsdk.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnorio.lionbarsdk.modules.LionBarManage;

/**
 * 用来加载网络地址的activity
 */
public class WebBrowseActivity extends BaseActivity {

	private WebView webView;
	private String webUrl;// 访问的地址
	private ProgressDialog mProgressDialog;

	/**
	 * 点击back时，选择是否拦截
	 */
	@Override
	public void onBackPressed() {
		// Back goes one page back while the WebView has history, and closes the activity only once
		// none is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else
			super.onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window features below must be requested before setContentView; requesting them after
		// content is set throws.
		super.onCreate(savedInstanceState);
		// 显示进度条
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// 去掉标题
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// 获取传过来的网络地址
		webUrl = getIntent().getStringExtra("httpUrl");
		// 如果网络地址为空或则没有给出的时候，默认载官网
		if (webUrl == null || webUrl.equals("")) {
			webUrl = "http://gc.game-portal.example/mob/";// 默认地址
		}

		// 创建一个browser
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(webView);
		// 支持js
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// 不用系统自带的默认浏览器打开
		webView.setWebViewClient(new WebViewClient());

		// 这个类是用来处理Javascript在页面回调中的警告框、确定框和提示框，和页面标题的改变，进度等信息
		WebChromeClient wvcc = new WebChromeClient() {
			/**
			 * 进度改变
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// setProgress expects 0 to 10000, so WebView progress of 0 to 100 is scaled by
				// 100, e.g. 45 becomes 4500.
				setProgress(newProgress * 100);
				// The dialog appears on the first nonzero progress and is dismissed at 100.
				if (newProgress > 0) {
					if (!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
				}
				if (newProgress == 100) {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			}
		};
		webView.setWebChromeClient(wvcc);

		// This client replaces the plain one set above, so it is the one in effect.
		webView.setWebViewClient(new WebViewClient() {
			/**
			 * 页面开始加载，apk链接交给浏览器处理
			 * 
			 * @param view
			 *            view
			 * @param url
			 *            url
			 * @param favicon
			 *            favicon
			 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A match anywhere in the address counts, including the query; the WebView still
				// goes on with its own load, because nothing here cancels it.
				if (url.indexOf(".apk") != -1) {
					LionBarManage manager = new LionBarManage();
					manager.openBrowser(WebBrowseActivity.this, url);
				}
			}

			/**
			 * 页面加载完成
			 * 
			 * @param view
			 *            view
			 * @param url
			 *            url
			 */
			@Override
			public void onPageFinished(WebView view, String url) {

			}
		});

		// The progress callbacks use mProgressDialog, so it must exist before loadUrl starts
		// loading.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("加载中...");
		webView.loadUrl(webUrl);
	}
}
