/*
 * An ImageView that keeps the measured width and derives the height as width divided by ratio, but
 * only when both are positive. Otherwise the normal ImageView measurement stands.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
	private float ratio=0f;
	
	public RatioImageView(Context context) {
		super(context);
	}
	
	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attribute is read with a null namespace, so only an unprefixed "ratio" attribute is
		// picked up. The other constructors leave ratio at 0, which turns the scaling off.
		ratio = attrs.getAttributeFloatValue(null, "ratio", 0f);
	}
	
	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		if (widthSize > 0 && ratio > 0) {
			// For example, a width of 600 with a ratio of 1.5 gives a height of 400, and any
			// fraction is truncated by the cast.
			int heightSize = (int)(widthSize/ratio);
			setMeasuredDimension(widthSize, heightSize);
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
	

}
