/*
 * Common parent of the SDK's activities. onCreate removes the title bar and prepares the image
 * loader before subclasses set a layout, and setContentView additionally wires any view named
 * "back" to onBackPressed. onResume and onPause report page start and end to StatisticsApi under
 * the class name with the "sdk" tag, and forward the same lifecycle events to TCAgent.
 */
package com.garnorio.lionbarsdk.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garnorio.lionbarsdk.TCAgent;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.modules.StatisticsApi;
import com.garnorio.lionbarsdk.utils.Tools;

public class BaseActivity extends Activity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which holds because subclasses
		// call setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs on every activity creation, so each subclass can display images without its own
		// loader setup.
		new LionBarManage().initImageLoader(getApplicationContext());
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent means the root view's own layout parameters are ignored.
		View rootView = LayoutInflater.from(this).inflate(layoutResID, null);
		super.setContentView(rootView);
		int id = Tools.findId(this, "back", "id");
		View view = findViewById(id);
		// Layouts without a "back" view are allowed; the lookup then returns null and no listener
		// is set.
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	
	protected void onPause() {
		super.onPause();
		// getClass() yields the concrete subclass, so each screen reports under its own name.
		StatisticsApi.pageEnd(this, this.getClass().getName(),"sdk");
		TCAgent.onPause(this);
	}

	
	protected void onResume() {
		super.onResume();
		StatisticsApi.pageStart(this, this.getClass().getName(),"sdk");
		TCAgent.onResume(this);
	}
}
