/*
 * Robolectric tests for the SDK's floating bar, panel, list, detail, about and browser screens and
 * for the daily recommendation dialog, run against a local market server started before each test.
 * Helpers find views by resource name through Tools.findId, pop the next activity the shadow
 * application recorded, and read the last address queued in the DownloadManager. Several tests
 * stop the server so the first load fails, start it again and press retry. The recommendation
 * tests rewrite the catalog JSON and point the client at a new server through a system property.
 * Results appear after the call that triggers them, so checks poll with waitUntil or loops around
 * AppHost.idle.
 */
package com.garnorio.lionbarsdk;

import static com.qualatia.zombieroadkill.AppHost.assertLogged;
import static com.qualatia.zombieroadkill.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.lionbarsdk.app.AboutActivity;
import com.garnorio.lionbarsdk.app.PushGameListActivity;
import com.garnorio.lionbarsdk.app.RecommendDetailActivity;
import com.garnorio.lionbarsdk.app.RecommendListActivity;
import com.garnorio.lionbarsdk.app.SdkMainActivity;
import com.garnorio.lionbarsdk.app.WebBrowseActivity;
import com.garnorio.lionbarsdk.modules.LionBarManage;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.BarLayout;
import com.garnorio.lionbarsdk.view.LionSdkDialog;
import com.garnorio.lionbarsdk.view.TodayRecommendDialog;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.qualatia.zombieroadkill.AppHost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import market.MarketApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {
	/**
	 * The current server; tests that restart it store the new one here, so tearDown stops the
	 * right instance.
	 */
	private MarketApiServer market;
	private Application app;

	@Before
	public void setUp() throws Exception {
		market = AppHost.serve();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		market.stop();
	}

	/**
	 * Resolves the id in the app's own package; an unknown name gives id 0, which normally matches
	 * no view, so null comes back.
	 */
	static View find(Activity activity, String name) {
		return activity.findViewById(Tools.findId(activity, name, "id"));
	}

	/**
	 * Same lookup for dialogs, with the dialog's context supplying the package.
	 */
	static View find(Dialog dialog, String name) {
		return dialog.findViewById(Tools.findId(dialog.getContext(), name, "id"));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Removes and returns the oldest started activity not yet read, or null when none is pending.
	 */
	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Scans every window the WindowManager holds for one whose first child is a BarLayout,
	 * returning null once that window has been removed.
	 */
	static View barWindow() {
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (window instanceof ViewGroup && ((ViewGroup) window).getChildAt(0) instanceof BarLayout) {
				return window;
			}
		}
		return null;
	}

	/**
	 * Builds a one-pointer event at the given coordinates, with down and event times both 0, and
	 * sends it straight to the view.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void barFollowsTheActivityTheFingerAndOpensThePanel() throws Exception {
		ActivityController<CCPLAY_SDK> sdk = Robolectric.buildActivity(CCPLAY_SDK.class).setup();
		View window = barWindow();
		assertEquals(View.VISIBLE, window.getVisibility());
		// Bar visibility follows the host activity: hidden on pause and shown again on resume.
		sdk.pause();
		assertEquals(View.INVISIBLE, window.getVisibility());
		sdk.resume();
		assertEquals(View.VISIBLE, window.getVisibility());

		BarLayout bar = (BarLayout) ((ViewGroup) window).getChildAt(0);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(bar, MotionEvent.ACTION_MOVE, 40, 40);
		// A 30-pixel move from the down point must not move the bar yet.
		assertEquals(0, params.x);
		touch(bar, MotionEvent.ACTION_MOVE, 200, 300);
		touch(bar, MotionEvent.ACTION_MOVE, 210, 310);
		// Position is the finger less the down point: 210 - 10 = 200 and 310 - 10 = 300.
		assertEquals(200, params.x);
		assertEquals(300, params.y);
		touch(bar, MotionEvent.ACTION_MOVE, 5000, 5000);
		// A far move is clamped to the 320x470 screen less 48 on each axis, giving 272 and 422.
		assertEquals(320 - 48, params.x);
		assertEquals(470 - 48, params.y);
		touch(bar, MotionEvent.ACTION_UP, 5000, 5000);

		// The home button on the bar must open the panel activity.
		bar.findViewById(Tools.findId(app, "lion_bar_sdk_home_btn", "id")).performClick();
		assertEquals(SdkMainActivity.class.getName(), next().getComponent().getClassName());
		sdk.pause().stop().destroy();
		AppHost.idle();
		// Destroying the host must remove the bar window entirely, checked after AppHost.idle.
		assertNull(barWindow());
	}

	/**
	 * Clicks the named view and returns the activity it started, or null when none was.
	 */
	private Intent click(Activity activity, String name) {
		find(activity, name).performClick();
		return next();
	}

	@Test
	public void panelButtonsDoTheirJobsAndReachBothAnalytics() throws Exception {
		ActivityController<CCPLAY_SDK> sdk = Robolectric.buildActivity(CCPLAY_SDK.class).setup();
		SdkMainActivity panel = Robolectric.buildActivity(SdkMainActivity.class).setup().get();
		// The panel's resume must reach both log tags, each line naming the activity class.
		assertLogged("DataEye", "onResume " + SdkMainActivity.class.getName());
		assertLogged("TalkingData", "onResume " + SdkMainActivity.class.getName());
		// Each panel button leads to one destination: two browser addresses and three SDK
		// activities.
		assertEquals("http://game-portal.example", click(panel, "lion_sdk_home_btn").getDataString());
		assertEquals("http://bbs.game-portal.example/", click(panel, "lion_sdk_bbs_btn").getDataString());
		assertEquals(RecommendListActivity.class.getName(), click(panel, "lion_sdk_boutique_btn").getComponent().getClassName());
		assertEquals(PushGameListActivity.class.getName(), click(panel, "lion_sdk_ranking_btn").getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), click(panel, "lion_sdk_attention_btn").getComponent().getClassName());
		// Sharing goes through a chooser, and the wrapped intent carries the share text.
		Intent chooser = click(panel, "lion_sdk_share_btn");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("快来和我一起玩僵尸公路杀手！", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// Exit asks first through a LionSdkDialog, and cancel closes it without finishing the
		// panel.
		find(panel, "lion_sdk_exit_btn").performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof LionSdkDialog && ask.isShowing());
		assertEquals("退出当前游戏", text(find(ask, "txt1")));
		find(ask, "lion_sdk_cancel_btn").performClick();
		assertFalse(ask.isShowing());

		Intent install = click(panel, "lion_sdk_open_client_btn");
		// The client install happens later, so this polls up to 200 rounds of 25 ms, about five
		// seconds, for the install intent.
		for (int i = 0; install == null && i < 200; i++) {
			AppHost.idle();
			Thread.sleep(25);
			install = next();
		}
		// The started intent must carry the package-archive MIME type and a path ending in the
		// client apk name.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/apk/ccplaymerket.apk"));

		find(panel, "lion_sdk_none_btn").performClick();
		ask = ShadowDialog.getLatestDialog();
		find(ask, "lion_sdk_affirm_btn").performClick();
		// Confirming the hide finishes the panel.
		assertTrue(panel.isFinishing());
		sdk.pause().resume();
		// The bar stays invisible even across a later pause and resume of the host.
		assertEquals(View.INVISIBLE, barWindow().getVisibility());

		ActivityController<SdkMainActivity> closing = Robolectric.buildActivity(SdkMainActivity.class).setup();
		SdkMainActivity second = closing.get();
		// The close button on a second panel finishes it as well.
		find(second, "lion_sdk_close_btn").performClick();
		assertTrue(second.isFinishing());
		// Every button pressed above must have logged its event name under both tags.
		for (String event : new String[] { "打开主页", "打开论坛", "打开精品游戏", "打开榜单", "打开关注", "打开分享", "退出游戏",
				"安装客户端", "隐藏悬浮框", "关闭悬浮框" }) {
			assertLogged("DataEye", "onEvent " + event);
			assertLogged("TalkingData", "onEvent " + event);
		}
		// Pausing the second panel must log onPause under both tags.
		closing.pause();
		assertLogged("DataEye", "onPause " + SdkMainActivity.class.getName());
		assertLogged("TalkingData", "onPause " + SdkMainActivity.class.getName());
	}

	/** The address of the latest download enqueued with the DownloadManager, null when none is. */
	private String lastDownload() {
		Cursor cursor = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		String uri = null;
		// Keeps the address of the last row the query yields; with no rows the loop never runs and
		// null comes back.
		while (cursor.moveToNext()) {
			uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
		}
		return uri;
	}

	private static ListView list(Activity activity) {
		return (ListView) find(activity, "lion_sdk_list_view");
	}

	@Test
	public void recommendListShowsTheTopicRetriesAndOpensTheDetail() throws Exception {
		// Stopping the server first makes the initial load fail, so the retry button appears.
		market.stop();
		RecommendListActivity screen = Robolectric.buildActivity(RecommendListActivity.class).setup().get();
		View retry = find(screen, "lion_error_retrybtn");
		waitUntil(() -> retry.getVisibility() == View.VISIBLE);

		market = AppHost.serve();
		// With the server back, retry reloads; three items fill the list and the retry button
		// hides again.
		retry.performClick();
		ListView list = list(screen);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals(View.INVISIBLE, retry.getVisibility());
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("Tower Rush", text(item.findViewById(Tools.findId(app, "lion_app_title", "id"))));
		// Category, size and count are joined by bars, in the formats of Tools.getSuitableSize and
		// getSuitableCount.
		assertEquals("Strategy | 12.5MB | 1.2万", text(item.findViewById(Tools.findId(app, "lion_app_description", "id"))));
		assertEquals("Puzzle Farm", ((AppInfoVo) list.getAdapter().getItem(2)).title);

		// Clicking the second row opens the detail screen with that app's API address and title as
		// extras.
		shadowOf(list).performItemClick(1);
		Intent detail = next();
		assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("detail_url").endsWith("/api/v2/packages/102/"));
		assertEquals("Zombie Siege", detail.getStringExtra("detail_title"));
	}

	@Test
	public void detailFormatsItsFieldsFoldsItsTextsAndDownloads() throws Exception {
		// The detail screen takes its title and API address from these two extras.
		Intent open = new Intent(app, RecommendDetailActivity.class).putExtra("detail_title", "Tower Rush")
				.putExtra("detail_url", "http://gc.vendor.example/api/v2/packages/101/");
		// The same fail-then-retry sequence as the list screen, this time for one app.
		market.stop();
		RecommendDetailActivity screen = Robolectric.buildActivity(RecommendDetailActivity.class, open).setup().get();
		View retry = find(screen, "lion_error_retrybtn");
		waitUntil(() -> retry.getVisibility() == View.VISIBLE);
		market = AppHost.serve();
		retry.performClick();
		// The version line changing shows that the detail reply has been bound.
		waitUntil(() -> text(find(screen, "detail_versions")).equals("版本：1.2.0"));
		assertEquals("Tower Rush", text(find(screen, "app_name")));
		assertEquals("分类：Strategy", text(find(screen, "detail_category")));
		assertEquals("大小：12.5MB", text(find(screen, "detail_apk_size")));
		assertEquals("下载：1.2万", text(find(screen, "detail_download")));
		// The expected date uses the JVM's default zone and locale, so it only matches if the
		// screen formats the time the same way.
		assertEquals("更新：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000000000L)), text(find(screen, "detail_time")));
		AdapterView<?> screenshots = (AdapterView<?>) find(screen, "screen");
		// The screenshot view must end up with two children.
		waitUntil(() -> screenshots.getChildCount() == 2);

		View referral = find(screen, "referral_box");
		TextView content = (TextView) referral.findViewById(Tools.findId(app, "content", "id"));
		assertEquals(View.VISIBLE, referral.findViewById(Tools.findId(app, "arrow", "id")).getVisibility());
		// The long description shows an arrow and starts folded at 4 lines; each click on its box
		// toggles between 4 and 6 lines.
		assertEquals(4, content.getMaxLines());
		referral.performClick();
		assertEquals(6, content.getMaxLines());
		referral.performClick();
		assertEquals(4, content.getMaxLines());
		View remind = find(screen, "small_remind_box");
		// The other text box must show no arrow.
		assertEquals(View.GONE, remind.findViewById(Tools.findId(app, "arrow", "id")).getVisibility());

		// Download must queue the apk address, show a toast with the title and log an event naming
		// the app.
		find(screen, "lion_detail_download_btn").performClick();
		assertEquals("http://gc.vendor.example/download/101.apk", lastDownload());
		assertEquals("Tower Rush已开始下载", ShadowToast.getTextOfLatestToast());
		assertLogged("DataEye", "onEvent 悬浮框中下载应用 Tower Rush");

		// The detail arrives before the screen is first laid out.
		ActivityController<RecommendDetailActivity> early = Robolectric.buildActivity(RecommendDetailActivity.class, open).create();
		// Only create has run here, so the text is bound before any layout pass.
		waitUntil(() -> text(find(early.get(), "detail_versions")).equals("版本：1.2.0"));
		early.start().resume().visible();
		AppHost.idle();
		// After layout, the fold arrow must still appear for text that was bound earlier.
		assertEquals(View.VISIBLE, find(early.get(), "referral_box").findViewById(Tools.findId(app, "arrow", "id")).getVisibility());
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void topGamesListFoldsEachGameAndInstallsOrOpensTheClient() throws Exception {
		// The 1200dp-tall screen lets the list lay out both rows as real children, which the
		// getChildAt checks need.
		PushGameListActivity screen = Robolectric.buildActivity(PushGameListActivity.class).setup().get();
		ListView list = list(screen);
		waitUntil(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("Drift King", text(second.findViewById(Tools.findId(app, "tv_ad", "id"))));
		// 716.8KB is a size between 1 KiB and 1 MiB divided by 1024; 250.0万 is 2500000 / 10000.
		assertEquals("大小：716.8KB", text(second.findViewById(Tools.findId(app, "detail_apk_size", "id"))));
		assertEquals("下载：250.0万", text(second.findViewById(Tools.findId(app, "detail_download", "id"))));
		// The row image is expected to be the lion_sdk_splash_nopic drawable, checked by resource
		// id.
		assertEquals(Tools.findId(app, "lion_sdk_splash_nopic", "drawable"),
				shadowOf(((ImageView) second.findViewById(Tools.findId(app, "img_ad", "id"))).getDrawable()).getCreatedFromResId());

		int box = Tools.findId(app, "sdk_push_game_box", "id");
		// An arrow toggles only its own row's box: the second row expands while the first stays
		// collapsed, and a second tap collapses it again.
		second.findViewById(Tools.findId(app, "sdk_push_game_arrow", "id")).performClick();
		assertEquals(View.VISIBLE, second.findViewById(box).getVisibility());
		assertEquals(View.GONE, first.findViewById(box).getVisibility());
		assertEquals("Race on mountain roads.", text(second.findViewById(Tools.findId(app, "referral_content", "id"))));
		second.findViewById(Tools.findId(app, "sdk_push_game_arrow", "id")).performClick();
		assertEquals(View.GONE, second.findViewById(box).getVisibility());

		// The row's own download button queues that game's apk.
		second.findViewById(Tools.findId(app, "lion_detail_download_btn", "id")).performClick();
		assertEquals("http://gc.vendor.example/download/103.apk", lastDownload());

		ImageView client = (ImageView) find(screen, "lion_sdk_push_download_cc");
		// Without the client installed, the button shows the download drawable, and a click ends
		// in an install intent.
		assertEquals(Tools.findId(app, "lion_sdk_download_cc_btn", "drawable"), shadowOf(client.getDrawable()).getCreatedFromResId());
		client.performClick();
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", next().getType());

		ComponentName marketApp = new ComponentName("com.garnorio.market", "com.garnorio.market.MainActivity");
		// A MAIN and LAUNCHER filter gives the package a launch intent, so a fresh screen shows
		// the open drawable, and a click launches that activity.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(marketApp);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(marketApp, launcher);
		PushGameListActivity again = Robolectric.buildActivity(PushGameListActivity.class).setup().get();
		ImageView open = (ImageView) find(again, "lion_sdk_push_download_cc");
		assertEquals(Tools.findId(app, "lion_sdk_open_cc_btn", "drawable"), shadowOf(open.getDrawable()).getCreatedFromResId());
		open.performClick();
		assertEquals(marketApp, next().getComponent());
	}

	@Test
	public void aboutOpensBothPagesAndTheBrowserLoadsItsAddress() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Both about-page buttons open browser addresses, and back finishes the activity.
		assertEquals("http://social.example/vendorpage", click(about, "lion_sdk_about_btn_sina").getDataString());
		assertEquals("http://vendor.example", click(about, "lion_sdk_about_btn_cc").getDataString());
		find(about, "back").performClick();
		assertTrue(about.isFinishing());

		// Without an httpUrl extra, the browser loads its default page.
		WebBrowseActivity home = Robolectric.buildActivity(WebBrowseActivity.class).setup().get();
		assertEquals("http://gc.game-portal.example/mob/", shadowOf(webView(home)).getLastLoadedUrl());
		Intent page = new Intent(app, WebBrowseActivity.class).putExtra("httpUrl", "http://game-portal.example/news/");
		WebBrowseActivity browser = Robolectric.buildActivity(WebBrowseActivity.class, page).setup().get();
		WebView web = webView(browser);
		assertEquals("http://game-portal.example/news/", shadowOf(web).getLastLoadedUrl());
		// An ordinary page start opens nothing.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://game-portal.example/news/", null);
		assertNull(next());
		// Starting to load an apk address hands it to a new activity instead.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://game-portal.example/game.apk", null);
		assertEquals("http://game-portal.example/game.apk", next().getDataString());

		// Back steps through web history while the WebView can go back, and finishes the activity
		// otherwise.
		shadowOf(web).setCanGoBack(true);
		browser.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		shadowOf(web).setCanGoBack(false);
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}

	/**
	 * The WebView is taken as the first child of the content frame.
	 */
	private static WebView webView(Activity activity) {
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Serves the sample catalog with its recommendations changed by the test. */
	private void serveRecommends(Consumer<List<JsonElement>> change) throws Exception {
		// The path is relative to the working directory, so the tests must run from a directory
		// holding stubs/market.
		JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/market/catalog.json")), "UTF-8"))
				.getAsJsonObject();
		// asList is a live view, so the consumer's edits change the catalog object itself.
		change.accept(catalog.getAsJsonArray("recommends").asList());
		Path file = Files.createTempFile("catalog", ".json");
		Files.write(file, catalog.toString().getBytes("UTF-8"));
		market.stop();
		// Port 0 lets the system pick a free port, which getPort then reports for the system
		// property that redirects the client.
		market = new MarketApiServer(0, file.toString());
		System.setProperty("easyframework.server", "http://127.0.0.1:" + market.getPort());
	}

	private Dialog recommendation() throws Exception {
		// Starting the SDK activity triggers the recommendation fetch, and the dialog is awaited
		// because it appears later.
		Robolectric.buildActivity(CCPLAY_SDK.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TodayRecommendDialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void todaysRecommendationShowsOnceADayAndOpensItsEntry() throws Exception {
		// The user leaves the screen before the recommendation arrives.
		Robolectric.buildActivity(CCPLAY_SDK.class).create().get().finish();
		// Gives a wrongly shown dialog up to 40 rounds of 25 ms, about one second, to appear.
		for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(25);
			AppHost.idle();
		}
		assertNull(ShadowDialog.getLatestDialog());

		Dialog today = recommendation();
		assertTrue(today.isShowing());
		assertEquals("Zombie Siege", text(find(today, "ad_title")));
		assertEquals("Today's pick: hold the city.", text(find(today, "ad_info")));
		// The button must open the detail screen for the recommended package and dismiss the
		// dialog.
		find(today, "ad_btn").performClick();
		Intent detail = next();
		assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://gc.vendor.example/api/v2/packages/102/", detail.getStringExtra("detail_url"));
		assertFalse(today.isShowing());

		Robolectric.buildActivity(CCPLAY_SDK.class).setup();
		Thread.sleep(300);
		AppHost.idle();
		// A second start on the same day must show nothing new: after 300 ms only the first dialog
		// has ever been shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void todaysRecommendationOpensALinkThatComesFirstAndCloses() throws Exception {
		// Reversing the recommendations puts a link entry first.
		serveRecommends(Collections::reverse);
		Dialog today = recommendation();
		assertEquals("Game news", text(find(today, "ad_title")));
		// A link entry opens its address instead of the detail screen.
		find(today, "ad_btn").performClick();
		assertEquals("http://game-portal.example/news/", next().getDataString());

		// Clearing this preferences file lets the dialog show a second time within the test.
		app.getSharedPreferences("todayRecommendNodes", 0).edit().clear().commit();
		today = recommendation();
		// The close button dismisses the dialog without starting anything.
		find(today, "pop_close_btn").performClick();
		assertFalse(today.isShowing());
		assertNull(next());
	}

	@Test
	public void installedRecommendedPackageIsPassedOver() throws Exception {
		serveRecommends(entries -> {
			// Inserts a copy of the first entry as the second, with another package and title.
			JsonObject other = entries.get(0).getAsJsonObject().deepCopy();
			other.addProperty("package_name", "com.example.towerrush");
			other.addProperty("title", "Tower Rush");
			entries.add(1, other);
		});
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.zombiesiege";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// With the first entry's package installed, the dialog must skip it and show the copy.
		assertEquals("Tower Rush", text(find(recommendation(), "ad_title")));
	}

	@Test
	public void finishedLionMarketDownloadIsInstalledAndOthersAreLeftAlone() throws Exception {
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// One download is queued through the SDK and one directly, so the receiver is tested on an
		// id it did not queue.
		new LionBarManage().startDownload(app, "Tower Rush", "", "http://gc.vendor.example/download/101.apk", null);
		DownloadManager.Request other = new DownloadManager.Request(Uri.parse("http://files.example/other.apk"));
		other.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "other.apk");
		downloads.enqueue(other);

		Cursor cursor = downloads.query(new DownloadManager.Query());
		long[] ids = new long[2];
		// Ids are read in query order, so ids[0] is taken as the SDK download; a third row would
		// overflow the two-slot array.
		for (int i = 0; cursor.moveToNext(); i++) {
			ids[i] = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		}
		// Completion of the other download must start nothing.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ids[1]));
		AppHost.idle();
		assertNull(next());
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ids[0]));
		AppHost.idle();
		Intent install = next();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The SDK's own download must start an install of a file named by the MD5 of its address,
		// in the SDK's temporary apk folder.
		assertTrue(install.getDataString().endsWith("/Download/lionMarket/lionSdk/apkTem/" + Tools.md5("http://gc.vendor.example/download/101.apk") + ".apk"));
	}
}
