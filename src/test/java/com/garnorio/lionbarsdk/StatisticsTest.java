/*
 * Checks that the SDK reports each tracked action to the market server as exactly one event:
 * opening and pausing the about screen, attaching the bar, clicking its home button, tearing down
 * the game activity, a finished download and push registration. Each test starts a local
 * MarketApiServer through AppHost.serve and stops it afterwards. The event helper waits for the
 * event at a given position and checks the fields every event must carry. Events are matched by
 * their position in send order, so one extra or missing event shifts every later index and fails
 * the test.
 */
package com.garnorio.lionbarsdk;

import static com.qualatia.zombieroadkill.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garnorio.lionbarsdk.app.AboutActivity;
import com.garnorio.lionbarsdk.modules.StatisticsApi;
import com.garnorio.lionbarsdk.utils.Tools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatia.zombieroadkill.AppHost;

import market.MarketApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	private MarketApiServer market;

	@Before
	public void setUp() throws Exception {
		market = AppHost.serve();
	}

	@After
	public void tearDown() {
		market.stop();
	}

	/** Waits for the next event and checks what every event carries. */
	private JsonObject event(int index, String eventtype, String entrytype) throws Exception {
		// waitUntil idles the main looper in 20 ms steps and fails after 200 tries; index 0 needs
		// one recorded event, index 6 needs seven.
		waitUntil(() -> market.events.size() > index);
		MarketApiServer.Event event = market.events.get(index);
		// The client part and the body are parsed separately; only the client part has to carry
		// package_name.
		assertTrue(JsonParser.parseString(event.clientEvent).getAsJsonObject().has("package_name"));
		JsonObject body = JsonParser.parseString(event.body).getAsJsonObject();
		assertEquals(eventtype, body.get("eventtype").getAsString());
		assertEquals(entrytype, body.get("entrytype").getAsString());
		// Every event of this app must name the same channel, whatever its type.
		assertEquals("crack_ccplay", body.get("channel").getAsString());
		return body;
	}

	@Test
	public void screensBarDownloadsAndPushInfoEachSendOneEvent() throws Exception {
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		assertEquals(AboutActivity.class.getName(), event(0, "open", "sdk").get("page_name").getAsString());
		about.pause();
		// Pausing the about screen is enough to report it as closed.
		assertEquals(AboutActivity.class.getName(), event(1, "close", "sdk").get("page_name").getAsString());

		ActivityController<CCPLAY_SDK> sdk = Robolectric.buildActivity(CCPLAY_SDK.class).setup();
		JsonObject attach = event(2, "open", "game");
		// Attaching the bar is reported as a game open, with BarLayout as the page name and the
		// game's title as its first tag.
		assertEquals("com.garnorio.lionbarsdk.view.BarLayout", attach.get("page_name").getAsString());
		assertEquals("Zombie Roadkill", attach.getAsJsonArray("tags").get(0).getAsString());
		Context app = RuntimeEnvironment.getApplication();
		// Tools.findId looks the view id up by its resource name at runtime.
		SdkScreensTest.barWindow().findViewById(Tools.findId(app, "lion_bar_sdk_home_btn", "id")).performClick();
		assertEquals("点击虫", event(3, "click", "sdk").getAsJsonArray("tags").get(0).getAsString());
		sdk.pause().stop().destroy();
		// Runs the main-looper work queued by the teardown before the close event is awaited.
		AppHost.idle();
		assertEquals("com.garnorio.lionbarsdk.view.BarLayout", event(4, "close", "game").get("page_name").getAsString());

		new StatisticsApi().downLoadComplete(app, "http://gc.vendor.example/download/101.apk");
		// The download URL comes back unchanged as current_uri.
		assertEquals("http://gc.vendor.example/download/101.apk", event(5, "downloaded", "sdk").get("current_uri").getAsString());
		new StatisticsApi().sendPushInfo(app, "push-app", "user-7", "channel-9");
		JsonObject push = event(6, "open", "sdk");
		// The three ids go in as app, user and channel and land in separate fields; checking all
		// three catches arguments that were swapped.
		assertEquals("user-7", push.get("baidu_push_user_id").getAsString());
		assertEquals("channel-9", push.get("baidu_push_channel_id").getAsString());
		assertEquals("push-app", push.get("baidu_push_app_id").getAsString());
	}
}
