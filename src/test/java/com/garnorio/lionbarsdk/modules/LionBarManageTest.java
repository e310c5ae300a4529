/*
 * Covers two parts of this module: the market dialog, whose action button opens the market
 * client's detail page and dismisses, while its close button only dismisses; and LionBarManage,
 * which reads the app's shipped config and hands an APK path to the installer. Both tests run on a
 * bare Activity under Robolectric, with no market server.
 */
package com.garnorio.lionbarsdk.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.MarketEasyDialog;
import com.garnorio.lionbarsdk.vo.ConfigVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LionBarManageTest {

	@Test
	public void marketDialogButtonOpensTheClientDetailAndCloseOnlyDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MarketEasyDialog dialog = new MarketEasyDialog(activity, "游戏市场", "查看详情", "打开", new MarketDetailListener(activity));
		dialog.show();
		assertEquals("游戏市场", ((TextView) dialog.findViewById(Tools.findId(activity, "easy_dialog_title", "id"))).getText().toString());
		// The MarketDetailListener starts the client's DetailActivity with the package's
		// detail_url extra, and the dialog is dismissed afterwards.
		dialog.findViewById(Tools.findId(activity, "easy_dialog_btn", "id")).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.garnorio.market.app.DetailActivity", detail.getComponent().getClassName());
		assertEquals("http://android.game-portal.example/api/v2/packages/98167/", detail.getStringExtra("detail_url"));
		assertFalse(dialog.isShowing());

		// The same dialog is shown again to check the close button on its own.
		dialog.show();
		dialog.findViewById(Tools.findId(activity, "pop_close_btn", "id")).performClick();
		assertFalse(dialog.isShowing());
		// getNextStartedActivity already took the detail intent, so null here proves that closing
		// started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shippedConfigIsReadAndApksAreHandedToTheInstaller() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LionBarManage manage = new LionBarManage();
		ConfigVo config = manage.getConfig(activity);
		assertEquals("僵尸公路杀手", config.shareVo.title);
		assertEquals("sample-push-api-key", config.baiduPushApiKey);
		assertEquals("ccplaymerket", config.ccplayNameCrack);
		// getBaudiPushKey gives the same key as the config's baiduPushApiKey.
		assertEquals("sample-push-api-key", manage.getBaudiPushKey(activity));

		manage.startInstallApk(activity, "/sdcard/game.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file:///sdcard/game.apk", install.getDataString());
	}
}
