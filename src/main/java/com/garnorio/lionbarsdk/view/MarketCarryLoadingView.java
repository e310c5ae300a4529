/*
 * A frame that stacks a loading indicator and a failure panel and shows at most one of them. Both
 * are inflated from layouts looked up by name once the XML children are in place. Callers drive it
 * with loadStart, loadFailure and loadSucceed. Tapping the retry button in the failure panel goes
 * back to the loading state and then calls the registered ReLoadListener, which is expected to
 * start the request again.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garnorio.lionbarsdk.utils.Tools;

public class MarketCarryLoadingView extends FrameLayout implements View.OnClickListener {

	private Context mContext;

	private View loadView;
	private View errorView;

	private View btnRest;

	private ReLoadListener mReLoadListener;

	public MarketCarryLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflate = LayoutInflater.from(getContext());
		// The panels are inflated without attaching so they can be added explicitly below. Because
		// they are added after any XML children, they draw on top of them.
		loadView = inflate.inflate(Tools.findId(mContext,"lion_loading_indicator", "layout"), this, false);
		errorView = inflate.inflate(Tools.findId(mContext,"lion_loading_failure", "layout"), this, false);
		btnRest = errorView.findViewById(Tools.findId(mContext, "lion_error_retrybtn", "id"));
		// If the failure layout has no view with this id, the panel still shows but offers no
		// retry.
		if (btnRest!=null) {
			btnRest.setOnClickListener(this);
		}
		
		addView(loadView);
		addView(errorView);
		// 默认的状态
		loadStart();
	}

	/**
	 * 请求数据开始时，应该调用
	 */
	public void loadStart() {
		loadView.setVisibility(VISIBLE);
		errorView.setVisibility(INVISIBLE);
	}

	/**
	 * 请求数据失败后，应该调用
	 */
	public void loadFailure() {
		// A failure switches panels only while loading is shown, so a call that comes after
		// loadSucceed leaves both panels hidden.
		if (loadView.getVisibility() == VISIBLE) {
			loadView.setVisibility(INVISIBLE);
			errorView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 请求数据结束后，应该调用
	 */
	public void loadSucceed() {
		loadView.setVisibility(INVISIBLE);
		errorView.setVisibility(INVISIBLE);
	}
	
	public void setReloadListener(ReLoadListener mReLoadListener) {
		this.mReLoadListener = mReLoadListener;
	}

	@Override
	public void onClick(View v) {
		if(v == btnRest) {
			// The loading state is restored before reLoad so that a listener that fails
			// synchronously still finds loadView visible and can switch to the failure panel.
			loadStart();
			if (mReLoadListener!=null) {
				mReLoadListener.reLoad();
			}
		}
	}

	public static interface ReLoadListener {
		void reLoad();
	}
}
