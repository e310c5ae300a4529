/*
 * A full-screen dialog with a title, a message and one action button. Their texts come from the
 * constructor and are applied in onCreate. The style, layout and view ids are resolved by resource
 * name at runtime through Tools.findId. The close button only dismisses, while the action button
 * calls the listener, if one is set, before dismissing.
 */
package com.garnorio.lionbarsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;

public class MarketEasyDialog extends Dialog implements View.OnClickListener {

	private String titleTxt;
	private String msg;
	private String buttonTxt;

	private EasyDialogListener mEasyDialogListener;

	public MarketEasyDialog(Context context, String title, String msg, String button, EasyDialogListener listener) {
		// The style is resolved against the application context, while later lookups use the
		// dialog's own context.
		super(context, Tools.findId(context.getApplicationContext(),"lion_dialog", "style"));
		this.titleTxt = title;
		this.msg = msg;
		this.buttonTxt = button;
		this.mEasyDialogListener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name on every click rather than being cached, so both branches
		// compare against the same lookup that onCreate used.
		if (id == Tools.findId(getContext(),"pop_close_btn", "id")) {
			dismiss();
		}else if(id == Tools.findId(getContext(),"easy_dialog_btn", "id")){
			// The listener is optional, and the dialog dismisses either way.
			if (mEasyDialogListener!=null) {
				mEasyDialogListener.callBack();
			}
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(getContext(),"easy_dialog_layout", "layout"));
		findViewById(Tools.findId(getContext(),"pop_close_btn", "id"))
				.setOnClickListener(this);
		((TextView)findViewById(Tools.findId(getContext(),"easy_dialog_title", "id"))).setText(titleTxt);
		((TextView)findViewById(Tools.findId(getContext(),"easy_dialog_content", "id"))).setText(msg);
		TextView btn = ((TextView)findViewById(Tools.findId(getContext(),"easy_dialog_btn", "id")));
		btn.setText(buttonTxt);
		btn.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		// The size is set after super.show(), so the window is made to fill the screen in both
		// directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static interface EasyDialogListener {
		void callBack();
	}
}
