/*
 * Alert dialog with a custom layout, two message lines and close, confirm and cancel buttons.
 * Button text and listeners can be set before show. show installs the layout and binds the views,
 * and each button press dismisses the dialog after calling its listener.
 */
package com.garnorio.lionbarsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;

public class LionSdkDialog extends AlertDialog implements View.OnClickListener {
	private String alertTxt;
	private String alertTxt1;
	private Context mcontext;
	private DialogInterface.OnClickListener positiveListener;
	private CharSequence affirmBtn_str;
	private TextView affirmBtn;
	private DialogInterface.OnClickListener negativeListener;
	private CharSequence cancelBtn_str;
	private TextView cancelBtn;

	public LionSdkDialog(Context context, String alertTxt, String alertTxt1) {
		super(context);
		mcontext = context;
		this.alertTxt = alertTxt;
		this.alertTxt1 = alertTxt1;
	}

	private int findId(String id) {
		return Tools.findId(mcontext, id, "id");
	}

	private View findView(String id) {
		return findViewById(Tools.findId(mcontext, id, "id"));
	}

	private void initAction() {
		((TextView) findView("txt1")).setText(alertTxt);
		((TextView) findView("txt2")).setText(alertTxt1);
		affirmBtn = (TextView) findView("lion_sdk_affirm_btn");
		cancelBtn = (TextView) findView("lion_sdk_cancel_btn");
		findView("lion_sdk_close_btn").setOnClickListener(this);
		affirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// A null or empty string keeps the layout's default button text.
		if (affirmBtn_str != null && !affirmBtn_str.equals("")) {
			affirmBtn.setText(affirmBtn_str);
		}
		if (cancelBtn_str != null && !cancelBtn_str.equals("")) {
			cancelBtn.setText(cancelBtn_str);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on every click and compared with the clicked view's id.
		int id = v.getId();
		// The close button dismisses without calling either listener.
		if (findId("lion_sdk_close_btn") == id) {
			dismiss();
		} else if (findId("lion_sdk_affirm_btn") == id) {
			if (positiveListener != null) {
				// Listeners receive 0 for confirm and 1 for cancel, not
				// DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, so a listener switching on
				// those constants will not match.
				positiveListener.onClick(this, 0);
			}
			dismiss();
		} else if (findId("lion_sdk_cancel_btn") == id) {
			if (negativeListener != null) {
				negativeListener.onClick(this, 1);
			}
			dismiss();
		}
	}

	public LionSdkDialog setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		cancelBtn_str = text;
		// 按钮在 show() 之前尚未创建, 文字会在 initAction() 中设置
		if (cancelBtn != null && cancelBtn_str != null && !cancelBtn_str.equals("")) {
			cancelBtn.setText(cancelBtn_str);
		}
		negativeListener = listener;
		return this;
	}

	/**
	 * Only stores the text; unlike setNegativeButton, a dialog already showing keeps its old
	 * confirm text until initAction runs on the next show.
	 */
	public LionSdkDialog setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		affirmBtn_str = text;
		positiveListener = listener;
		return this;
	}

	@Override
	public void show() {
		super.show();
		// The layout is set after super.show, so the views exist only from here on, and initAction
		// must follow it.
		setContentView(Tools.findId(mcontext, "lion_sdk_alert_layout",
				"layout"));
		initAction();
	}
}
