/*
 * Layout that lives in its own floating window and can be dragged around the screen. createBarView
 * wraps it in a FrameLayout and adds that to the WindowManager. The touch handlers then move the
 * window by updating the stored layout params, keeping it inside the screen bounds measured at
 * construction. The visibility methods share the isUserHidden flag, so once the user hides the
 * bar, openBarView no longer shows it.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {
	private float mDownRawX, mDownRawY;

	private boolean mIsBeingDragged;

	private int width;

	private int height;

	private int screenWidth;

	private int screenHeight;


	private float evDistanceLeft;

	private float evDistanceTop;

	private WindowManager wm;
	private Context mContext;
	private WindowManager.LayoutParams params;

	private FrameLayout dragView;

	private boolean isUserHidden = false; // false,用户没有隐藏悬浮条;true,用户手动隐藏悬浮条

	public void closeBarView(){ // 仅仅只是隐藏菜单栏假球控件; 若是手动点击隐藏, 请用 hiddenBarView()
		dragView.setVisibility(View.INVISIBLE);
	}

	public DragLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Screen size is read once here, so the drag bounds do not follow later rotation.
	 */
	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		mContext = getContext();
	}

	// 创建悬浮窗并添加到窗口
	public void createBarView() {
		wm=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		// Together these let key input stay with the underlying app and let touches outside the
		// bar pass through to it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不获取焦点
		params.format = PixelFormat.RGBA_8888;
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.x=0;
		params.y=0;
		params.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为左侧置顶
		params.alpha = 0.8f; // 透明度
		dragView=new FrameLayout(mContext);
		FrameLayout.LayoutParams flparams=new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flparams.gravity=Gravity.TOP;
		// The wrapper FrameLayout, not this view, is the window's root; visibility changes and
		// position updates all target it.
		dragView.addView(this,flparams);
		wm.addView(dragView, params);
		openBarView();
	}

	public void hiddenBarView(){ // 手动隐藏
		closeBarView();
		isUserHidden = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		// A finished or cancelled gesture clears the drag state and lets children handle the
		// event, so taps still reach the buttons.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
			mIsBeingDragged = false;
			return false;
		}

		// Once dragging starts, later events skip this block and the method keeps returning true,
		// routing every move to onTouchEvent.
		if (action == MotionEvent.ACTION_DOWN || !mIsBeingDragged)
		{
			switch(action) {
				case MotionEvent.ACTION_DOWN:
					mDownRawX = ev.getRawX();
					mDownRawY = ev.getRawY();
					mIsBeingDragged = false;
					// The size and the touch offset inside this view are captured at the start of
					// each gesture and used for clamping and positioning in onTouchEvent.
					width = getWidth();
					height = getHeight();


					evDistanceLeft = ev.getX();
					evDistanceTop = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float x = ev.getRawX() ;
					float y = ev.getRawY();

					float xDiff = Math.abs(x - mDownRawX);
					float yDiff = Math.abs(y - mDownRawY);

					// Movement counts as a drag only beyond 50 pixels on either axis from the down
					// point; a 30 px horizontal and 60 px vertical move starts a drag, while 40 by
					// 40 remains a tap.
					if (xDiff > 50  || yDiff > 50) {
						mIsBeingDragged = true;
					}
					break;
			}
		}

		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_MOVE){
			float x = ev.getRawX() ;
			// Subtracting the touch offset keeps the grabbed point under the finger: the window's
			// top-left is the raw touch position minus where the finger landed inside the view.
			int dY = (int)(ev.getRawY() - evDistanceTop);
			int dX = (int)(x - evDistanceLeft);

			// Clamped to 0 through screen size minus view size; with screenWidth 1080, width 200,
			// raw x 1050 and offset 20, dX is 1030 and becomes 880.
			if (dY < 0)
				dY = 0;
			if (dY > screenHeight - height)
				dY = screenHeight - height;
			if (dX < 0)
				dX = 0;
			if (dX > screenWidth - width)
				dX = screenWidth - width;

			updateViewLayout(dX, dY);
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	// 更新浮动窗口位置参数
	public void updateViewLayout(int x, int y) {
		// Requires createBarView to have run, because wm and params are set only there.
		params.x = x;
        params.y = y;
        wm.updateViewLayout(dragView, params);  //刷新显示
	}

	// 从窗口移除悬浮窗
	public void removeBarView(){
		wm.removeView(dragView);
	}
	
	public void openBarView(){
		// After hiddenBarView has set the flag, this call has no effect, and nothing in this class
		// clears the flag.
		if(!isUserHidden)
			dragView.setVisibility(View.VISIBLE);
	}

}
