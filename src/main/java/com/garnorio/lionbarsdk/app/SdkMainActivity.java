/*
 * A dialog-styled panel that opens from the floating bar and routes each of its ten buttons to a
 * feature: web pages, recommendation and ranking lists, about, sharing, exiting the game, hiding
 * the bar, or opening or installing the client. onCreate loads the layout by name, registers this
 * activity as the listener for every button, then builds a LionBarManage and reads the config
 * asset through it once. onClick chooses a branch by the clicked view's tag and, for most
 * branches, records an event through TCAgent. share and installCCplayApk read the cached
 * mConfigVo, which is null when the config asset is missing, empty or unparsable.
 */
package com.garnorio.lionbarsdk.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnorio.lionbarsdk.LionSdkApplication;
import com.garnorio.lionbarsdk.TCAgent;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.LionSdkDialog;
import com.garnorio.lionbarsdk.vo.ConfigVo;

/**
 * 点击悬浮球主界面的对话框
 */
public class SdkMainActivity extends BaseActivity implements View.OnClickListener {

	private LionBarManage mLionBarManage;
	private ConfigVo mConfigVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The dialog animation is applied to the window before the base onCreate runs and before
		// any content is set.
		getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
		super.onCreate(savedInstanceState);
		// The layout is looked up by resource name and type through Tools.findId rather than
		// through a generated constant.
		setContentView(Tools.findId(this, "lion_sdk_dialog_layout", "layout"));

		initAction();

		mLionBarManage = new LionBarManage();

		// getConfigInfo calls through mLionBarManage, so it has to run after the manager is
		// created above, or it would throw a NullPointerException.
		mConfigVo = getConfigInfo();
	}

	/**
	 * 注册监听器
	 */
	private void initAction() {
		findView("lion_sdk_home_btn").setOnClickListener(this);
		findView("lion_sdk_bbs_btn").setOnClickListener(this);
		findView("lion_sdk_boutique_btn").setOnClickListener(this);
		findView("lion_sdk_ranking_btn").setOnClickListener(this);
		findView("lion_sdk_attention_btn").setOnClickListener(this);
		findView("lion_sdk_share_btn").setOnClickListener(this);
		findView("lion_sdk_exit_btn").setOnClickListener(this);
		findView("lion_sdk_none_btn").setOnClickListener(this);
		findView("lion_sdk_close_btn").setOnClickListener(this);
		findView("lion_sdk_open_client_btn").setOnClickListener(this);
	}

	/**
	 * 由资源名称返回view
	 */
	private View findView(String name) {
		// Passes the name with the type "id" to Tools.findId and hands the result to findViewById.
		return findViewById(Tools.findId(this, name, "id"));
	}

	/**
	 * 其它点击
	 */
	@Override
	public void onClick(View v) {
		// tag从资源文件中获得，可能会有bug
		String tag = (String) v.getTag();
		// Branches compare the view's tag, not its id, so each button in the layout must carry a
		// tag equal to its id name; a tag matching no branch leaves the click with no effect.
		if (tag.equals("lion_sdk_home_btn")) {// 主页
			toWebHome();
			TCAgent.onEvent(this, "打开主页");
		} else if (tag.equals("lion_sdk_bbs_btn")) {// 论坛
			toBBs();
			TCAgent.onEvent(this, "打开论坛");
		} else if (tag.equals("lion_sdk_boutique_btn")) {// 精品推荐
			toUnlockGame();
			TCAgent.onEvent(this, "打开精品游戏");
		} else if (tag.equals("lion_sdk_ranking_btn")) {// 游戏推荐(热门游戏)
			startActivity(new Intent(this, PushGameListActivity.class));
			TCAgent.onEvent(this, "打开榜单");
		} else if (tag.equals("lion_sdk_attention_btn")) {// 关于我们
			startActivity(new Intent(this, AboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			TCAgent.onEvent(this, "打开关注");
		} else if (tag.equals("lion_sdk_share_btn")) {// 分享游戏
			share();
			TCAgent.onEvent(this, "打开分享");
		} else if (tag.equals("lion_sdk_exit_btn")) {// 退出游戏
			exitGame();
			TCAgent.onEvent(this, "退出游戏");
		} else if (tag.equals("lion_sdk_none_btn")) {// 隐藏悬浮窗
			hideBar();
			TCAgent.onEvent(this, "隐藏悬浮框");
		} else if (tag.equals("lion_sdk_close_btn")) {// 关闭面板
			onBackPressed();
			TCAgent.onEvent(this, "关闭悬浮框");
		} else if (tag.equals("lion_sdk_open_client_btn")) {// 安装或打开客户端
			// No event is recorded here; installCCplayApk records one only when it actually opens
			// or installs the client.
			installCCplayApk();
		}
	}

	/**
	 * 退出游戏
	 */
	private void exitGame() {
		// Nothing happens until the user confirms; the dialog's positive button then runs the
		// steps below.
		new LionSdkDialog(this, "退出当前游戏", "清除后台进程，释放手机内存").setPositiveButton(null,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						// The home screen is started before the process ends, so the user lands on
						// the launcher.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						startActivity(intent);

						// Ends the current process, and with it every component running in it,
						// including the host game.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).show();
	}

	/**
	 * 隐藏悬浮窗
	 */
	private void hideBar() {
		new LionSdkDialog(this, "关闭虫虫浮窗", "重启游戏自动打开浮窗，方便获取最新破解游戏！").setPositiveButton(null,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The bar is hidden through the application instance first, then this
						// panel is closed.
						LionSdkApplication.getInstance().hiddenBarView();
						onBackPressed();
					}
				}).show();

	}

	/**
	 * 分享游戏
	 */
	private void share() {
		// Does nothing when the config is missing or has no "share" section; the null type
		// argument makes the share fall back to text/plain.
		if (mConfigVo != null && mConfigVo.shareVo != null) {
			mLionBarManage.share(this, mConfigVo.shareVo.title, mConfigVo.shareVo.content, null);
		}
	}

	/**
	 * 到论坛
	 */
	private void toBBs() {
		mLionBarManage.openBrowser(this, "http://bbs.game-portal.example/");
	}

	/**
	 * 到精品游戏
	 */
	private void toUnlockGame() {
		startActivity(new Intent(this, RecommendListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * 到主页
	 */
	private void toWebHome() {
		mLionBarManage.openBrowser(this, "http://game-portal.example");
	}

	/**
	 * 安装或打开客户端
	 */
	private void installCCplayApk() {
		// An installed client is opened first; only when it is absent is the bundled APK
		// installed, named from the config plus ".apk", e.g. the default "ccplaymerket" becomes
		// "ccplaymerket.apk". An empty name skips both.
		if (Tools.checkApkExist(this, "com.garnorio.market")) {
			Tools.openApk(this, "com.garnorio.market");
			TCAgent.onEvent(this, "打开客户端");
		} else if (mConfigVo != null && mConfigVo.ccplayNameCrack != null
				&& !mConfigVo.ccplayNameCrack.equals("")) {
			mLionBarManage.installCCplay(this, mConfigVo.ccplayNameCrack + ".apk");
			TCAgent.onEvent(this, "安装客户端");
		}
	}

	/**
	 * 获取配置文件信息
	 */
	private ConfigVo getConfigInfo() {
		// Reads and parses the config asset anew on each call, returning null if it is absent or
		// cannot be read.
		return mLionBarManage.getConfig(getApplicationContext());
	}

}
