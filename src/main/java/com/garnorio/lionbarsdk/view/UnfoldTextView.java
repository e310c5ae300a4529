/*
 * A layout that folds its content text to a set number of lines and toggles between folded and
 * fully expanded on click. An arrow image marks the current state. The content and arrow views are
 * found by name in onFinishInflate, so setDefaultLines and setText work only after inflation.
 * setText folds the text again, then waits for layout before showing the arrow and enabling
 * clicks, and only when the text exceeds the limit.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;

public class UnfoldTextView extends RelativeLayout implements View.OnClickListener {
	
	private Context mContext;
	
	private TextView content;
	private ImageView mExtensionArrow;
	
	/**
	 * Until setDefaultLines is called this stays 0, so any non-empty text counts as overflowing.
	 */
	private int defaultLines;// 缩放状态,文字行数
	private boolean isExtension = false;// 默认状态
	
	public UnfoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public void setDefaultLines(int line) {
		this.defaultLines = line;
		content.setMaxLines(defaultLines);
	}
	
	public void setText(String text) {
		// New text starts folded.
		if (isExtension) onClick(this);
		content.setText(text);
		// The line count is known only once the text is laid out.
		content.post(new Runnable() {
			@Override
			public void run() {
				if (content.getLineCount() > defaultLines) {
					// 有多余的行数
					mExtensionArrow.setVisibility(VISIBLE);
					// The listener is on the whole layout, so a tap anywhere toggles the text, not
					// just a tap on the arrow.
					setOnClickListener(UnfoldTextView.this);
				} else {
					// 没有多余的行数
					mExtensionArrow.setVisibility(GONE);
				}
			}
		});
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = (TextView) findViewById(Tools.findId(mContext, "content", "id"));
		mExtensionArrow = (ImageView) findViewById(Tools.findId(mContext, "arrow", "id"));
	}

	@Override
	public void onClick(View v) {
		if (isExtension) {
			content.setMaxLines(defaultLines);
			isExtension = false;
			mExtensionArrow.setImageResource(Tools.findId(mContext, "lion_detail_zhankai_icon", "drawable"));
		} else {
			// The limit is lifted to the text's current line count rather than removed, so the
			// content shows every laid-out line.
			content.setMaxLines(content.getLineCount());
			isExtension = true;
			mExtensionArrow.setImageResource(Tools.findId(mContext, "lion_detail_expand_icon", "drawable"));
		}
	}
	
	
}
