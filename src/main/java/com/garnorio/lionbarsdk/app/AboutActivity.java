/*
 * Screen with two buttons, each opening a fixed web address through LionBarManage.openBrowser.
 * After the layout is set, initAction registers this activity as the listener for both buttons,
 * and onClick tells them apart by comparing the clicked view's id with ids resolved by name.
 */
package com.garnorio.lionbarsdk.app;

import android.os.Bundle;
import android.view.View;

import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.utils.Tools;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.findId(this, "lion_about", "layout"));
		initAction();
	}

	private void initAction() {
		findViewById(Tools.findId(this, "lion_sdk_about_btn_sina", "id"))
				.setOnClickListener(this);
		findViewById(Tools.findId(this, "lion_sdk_about_btn_cc", "id"))
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The ids come from a runtime lookup rather than compile-time constants, so Java cannot
		// use them as switch labels and the branches compare with if instead.
		if (id == Tools.findId(this, "lion_sdk_about_btn_sina", "id")) {
			new LionBarManage().openBrowser(this, "http://social.example/vendorpage");
		} else if (id == Tools.findId(this, "lion_sdk_about_btn_cc", "id")) {
			new LionBarManage().openBrowser(this, "http://vendor.example");
		}

	}

}
