/*
 * Drives ZombieRoadkillActivity under Robolectric the way the game engine does, calling its
 * private internal methods by name through AppHost.call, which idles the main looper after each
 * call. Results are read from return values, views, started intents and the log lines written by
 * the SDK classes the activity calls. Each test first serves the local market catalog, because the
 * SDK bar inside the game talks to it. The controller field keeps the running activity, so
 * recreate can rebuild it and show which state survives.
 */
package com.qualatia.zombieroadkill;

import static com.qualatia.zombieroadkill.AppHost.assertLogged;
import static com.qualatia.zombieroadkill.AppHost.call;
import static com.qualatia.zombieroadkill.AppHost.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.abc.abc.ListenerManager;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.garnorio.lionbarsdk.view.BarLayout;

import java.lang.reflect.Field;

import market.MarketApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private MarketApiServer market;
	/**
	 * Holds the controller so that lifecycle steps and recreation act on the activity the test
	 * launched.
	 */
	private ActivityController<ZombieRoadkillActivity> controller;

	@Before
	public void setUp() throws Exception {
		market = AppHost.serve();
	}

	@After
	public void tearDown() {
		market.stop();
	}

	private ZombieRoadkillActivity launch() {
		// setup runs the activity through create, start and resume and makes it visible.
		controller = Robolectric.buildActivity(ZombieRoadkillActivity.class).setup();
		return controller.get();
	}

	private ZombieRoadkillActivity recreate() {
		// Recreation gives a new activity instance, so callers must use the one returned.
		controller.recreate();
		AppHost.idle();
		return controller.get();
	}

	@Test
	public void launchReadsSavedStateAndStartsEverySdk() throws Exception {
		// Saved state is written to the "Zombie" preferences before launch, so the first create
		// reads it; the offer is set to have started one hour ago.
		RuntimeEnvironment.getApplication().getSharedPreferences("Zombie", 0).edit().putInt("gold_amounts", 4200)
				.putInt("daily_bonus_day", 3).putLong("last_server_time", 5000L).putString("AdFree", "1")
				.putLong("time_limited_offer_start_time", System.currentTimeMillis() - 3600 * 1000L).commit();
		ZombieRoadkillActivity game = launch();

		ViewGroup content = game.findViewById(android.R.id.content);
		// The fake loading overlay is added as the second child of the content view, on top of the
		// first.
		assertEquals(2, content.getChildCount());
		assertEquals(R.id.fake_loading, content.getChildAt(1).getId());
		assertEquals(View.VISIBLE, game.findViewById(R.id.fake_loading).getVisibility());
		assertEquals(4200, call(game, "internalGetGoldAmounts"));
		assertEquals(3, call(game, "internalGetDailyBonusDay"));
		assertEquals(true, call(game, "internalGetAdFree"));
		// The offer lasts 86400 s (see goldAndOfferAreKeptAcrossRecreation); having started 3600 s
		// ago leaves 86400 - 3600 = 82800, give or take 1 s.
		assertEquals(82800, (int) call(game, "internalGetRemainLimitedTime"), 1);
		boolean bar = false;
		// The bar lives in its own window, so every window root is scanned for one whose first
		// child is a BarLayout.
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			bar |= window instanceof ViewGroup && ((ViewGroup) window).getChildAt(0) instanceof BarLayout;
		}
		assertTrue(bar);
		// Each SDK called on launch logs under its own tag, so these checks prove that every SDK
		// was started.
		assertLogged("PushManager", "initialize");
		assertTrue(ListenerManager.notificationListener.contains(game));
		assertLogged("TapjoyConnect", "requestTapjoyConnect");
		assertLogged("Unity", "UnitySendMessage Platform onAndroidCreate 1");
		assertLogged("FlurryAgent", "onStartSession");
		assertLogged("SponsorPay", "start");
		assertLogged("Platform", "onResume");

		// Tearing the activity down must reach each SDK's matching pause, stop and end-session
		// calls.
		controller.pause().stop().destroy();
		assertLogged("Platform", "onPause");
		assertLogged("Platform", "onStop");
		assertLogged("FlurryAgent", "onEndSession");
		assertLogged("Platform", "onDestroy");
	}

	@Test
	public void hideFakeLoadingHidesTheOverlay() throws Exception {
		ZombieRoadkillActivity game = launch();
		call(game, "internalHideFakeLoading");
		assertEquals(View.GONE, game.findViewById(R.id.fake_loading).getVisibility());
	}

	@Test
	public void goldAndOfferAreKeptAcrossRecreation() throws Exception {
		ZombieRoadkillActivity game = launch();
		call(game, "internalSaveGoldAmounts", 1234);
		assertEquals(1234, call(game, "internalGetGoldAmounts"));
		// An argument of 0 starts the offer now, leaving the full 86400 s.
		call(game, "internalSaveTimeLimitedOffer", 0);
		assertEquals(86400, (int) call(game, "internalGetRemainLimitedTime"), 1);

		game = recreate();
		assertEquals(1234, call(game, "internalGetGoldAmounts"));
		assertEquals(86400, (int) call(game, "internalGetRemainLimitedTime"), 1);
		// An argument of 1 ends the offer, so the recreated activity reads no time left.
		call(game, "internalSaveTimeLimitedOffer", 1);
		assertTrue((int) call(recreate(), "internalGetRemainLimitedTime") <= 0);
	}

	@Test
	public void adFreeIsKeptAndStopsTheAds() throws Exception {
		ZombieRoadkillActivity game = launch();
		call(game, "internalShowFeatureView", 1);
		assertEquals(1, count("Platform", "feature view shown"));
		// Turning ad-free on also hides a feature view that is already shown.
		call(game, "internalSetAdFreeTrue");
		assertEquals(true, call(game, "internalGetAdFree"));
		assertLogged("Platform", "feature view hidden");

		// Once ad-free, none of these calls shows anything: the count stays at 1 and the small
		// full screen is not showing.
		call(game, "internalShowFeatureView", 2);
		call(game, "internalShowFullScreenSmall");
		call(game, "internalShowFullScreenExitSmall");
		assertEquals(1, count("Platform", "feature view shown"));
		assertEquals(false, call(game, "internalIsFullScreenSmallShowing"));
		// Ad-free is saved, so it survives recreation.
		assertEquals(true, call(recreate(), "internalGetAdFree"));
	}

	/** Delivers a server time as the game-center SDK does, through the listener the game set. */
	private static void serverTime(long seconds) throws Exception {
		// serverTimeListener is a private static field of Platform, so it is read by reflection to
		// reach the listener the activity registered.
		Field listener = Platform.class.getDeclaredField("serverTimeListener");
		listener.setAccessible(true);
		((Resources.GetServerTimeListener) listener.get(null)).onServerTimeRecived(seconds);
	}

	@Test
	public void dailyBonusFollowsTheServerDays() throws Exception {
		// Only create runs; Platform posts the server time to the main looper, so until the looper
		// idles no time has arrived and no bonus can show.
		controller = Robolectric.buildActivity(ZombieRoadkillActivity.class).create();
		ZombieRoadkillActivity game = controller.get();
		assertEquals(false, call(game, "internalCanShowBonus"));
		AppHost.idle();
		assertEquals(true, call(game, "internalCanShowBonus"));
		// A first run starts at day 1; once the day is read, no bonus can show until a later
		// server day arrives.
		assertEquals(1, call(game, "internalGetDailyBonusDay"));
		assertEquals(false, call(game, "internalCanShowBonus"));

		long today = System.currentTimeMillis() / 1000;
		// One day later the bonus can show again and the recreated activity reads day 2.
		serverTime(today + 86400);
		assertEquals(true, call(game, "internalCanShowBonus"));
		assertEquals(2, call(recreate(), "internalGetDailyBonusDay"));

		// Three days after day 2 the run starts over: the bonus can show, but at day 1.
		serverTime(today + 4 * 86400);
		assertEquals(true, call(controller.get(), "internalCanShowBonus"));
		assertEquals(1, call(recreate(), "internalGetDailyBonusDay"));
	}

	@Test
	public void featureViewShowsOncePerPosition() throws Exception {
		ZombieRoadkillActivity game = launch();
		call(game, "internalShowFeatureView", 1);
		// Showing at the same position again while that view is up logs nothing new.
		call(game, "internalShowFeatureView", 1);
		call(game, "internalShowFeatureView", 2);
		call(game, "internalShowFeatureView", 3);
		call(game, "internalShowFeatureView", 7);
		// Each of the four positions is logged with its own rectangle, once each.
		assertEquals(1, count("Platform", "shown at [0,394][600,480]"));
		assertEquals(1, count("Platform", "shown at [200,394][800,480]"));
		assertEquals(1, count("Platform", "shown at [70,394][730,480]"));
		assertEquals(1, count("Platform", "shown at [135,394][665,480]"));

		// After a hide, position 7 shows again, which brings its count to 2.
		call(game, "internalHideFeatureView");
		assertLogged("Platform", "feature view hidden");
		call(game, "internalShowFeatureView", 7);
		assertEquals(2, count("Platform", "shown at [135,394][665,480]"));
	}

	@Test
	public void smallFullScreenShowsHidesAndTellsTheEngine() throws Exception {
		ZombieRoadkillActivity game = launch();
		// Readiness holds while Platform has an activity and the full screen has not been
		// disabled.
		assertEquals(true, call(game, "internalIsFulScreenSmallReady"));
		call(game, "internalShowFullScreenSmall");
		assertEquals(true, call(game, "internalIsFullScreenSmallShowing"));
		call(game, "internalHideFullScreenSmall");
		assertEquals(false, call(game, "internalIsFullScreenSmallShowing"));
		// Hiding makes Platform call the close listener, which the activity forwards to the
		// engine.
		assertLogged("Unity", "onFullScreenSmallClosed");
		call(game, "internalShowFullScreenExitSmall");
		assertEquals(true, call(game, "internalIsFullScreenSmallShowing"));

		// Platform always logs a disable it receives, so a count of 0 shows that the activity
		// sends no disable while the small full screen is up.
		call(game, "internalDisableFeatureScreen");
		assertEquals(0, count("Platform", "full screen disabled"));
		call(game, "internalHideFullScreenSmall");
		call(game, "internalDisableFeatureScreen");
		assertLogged("Platform", "full screen disabled");
		// After the disable, the small full screen is no longer ready.
		assertEquals(false, call(game, "internalIsFulScreenSmallReady"));
		call(game, "internalMoreGames");
		assertLogged("Platform", "more games");
	}

	@Test
	public void directToMarketOpensTheStoreOrToasts() throws Exception {
		ZombieRoadkillActivity game = launch();
		call(game, "internalDirectToMarket");
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.qualatia.zombieroadkill", market.getDataString());

		// With checkActivities(true), Robolectric throws ActivityNotFoundException when no
		// activity matches the intent, which drives the activity into its toast fallback.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		call(game, "internalDirectToMarket");
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void billingAnswersUnpaidUnlessPurchasesArePaid() throws Exception {
		ZombieRoadkillActivity game = launch();
		game.creatBilling();
		// Index 2 is logged as product_3 by Store and the engine, but as product2 in the Flurry
		// event.
		game.callBilling(2);
		AppHost.idle();
		assertLogged("Store", "product_3 not paid");
		assertEquals(0, count("Unity", "onPurcaseSuccess"));

		// The paid flag is static, so finally resets it even when the call fails, keeping it from
		// leaking into other tests.
		Store.setPurchasesPaid(true);
		try {
			game.callBilling(2);
			AppHost.idle();
		} finally {
			Store.setPurchasesPaid(false);
		}
		assertLogged("Unity", "UnitySendMessage Platform onPurcaseSuccess product_3");
		assertLogged("FlurryAgent", "logEvent Buy {Product=product2}");

		// After disposeIAP the store refuses further purchases.
		call(game, "disposeIAP");
		game.callBilling(2);
		AppHost.idle();
		assertLogged("Store", "refused");
	}

	@Test
	public void flurryEventsCarryTheirParameters() throws Exception {
		ZombieRoadkillActivity game = launch();
		// Each Flurry event name and parameter is built from the arguments. For example, car 3
		// gives "Buy {Car=car3}", gunner exit (7, 0) is logged as a fail and highway exit (8, 1)
		// as a pass.
		call(game, "flurryEvent_onBuyCar", 3);
		call(game, "flurryEvent_onBuyGun", 4);
		call(game, "flurryEvent_onBuyRocket", 5);
		call(game, "flurryEvent_onEnterHighway", 6);
		call(game, "flurryEvent_onExitGunner", 7, 0);
		call(game, "flurryEvent_onExitHighway", 8, 1);
		call(game, "flurryEvent_onEnterGunnerEndless");
		call(game, "flurryEvent_onUnlockMission", 9, 2);
		call(game, "flurryEvent_onDailyBonus", 4);
		for (String text : new String[] { "Buy {Car=car3}", "Buy {Gun=gun4}", "Buy {Rocket=rocket5}",
				"MissionHighwayEnter=mission6", "MissionGunnerFail=mission7", "MissionHighwayPass=mission8",
				"EndlessModeEnter=gunner", "UnlockMission_deviceType_2=mission9", "DailyBonus {Day=day4}" }) {
			assertLogged("FlurryAgent", text);
		}
	}

	@Test
	public void leftTimeGrowsAndQuitLogs() throws Exception {
		ZombieRoadkillActivity game = launch();
		float before = (float) call(game, "internalGetLeftTime");
		Thread.sleep(20);
		// Sleeping 20 ms must raise the value by at least 20.
		assertTrue((float) call(game, "internalGetLeftTime") >= before + 20);
		call(game, "internalQuitGame");
		assertLogged("zombie", "_internalQuitGame");
	}
}
