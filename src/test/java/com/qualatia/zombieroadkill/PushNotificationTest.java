/*
 * Sends the broadcasts that the push SDK's message action delivers and checks how the game handles
 * them. A push posts a notification with the payload's title and content and sends feedback; a
 * second push replaces the first under id 110; tapping it goes through ClickReceiver to the push's
 * URL; and "box" pushes are dropped when the game-center package is installed. Setup serves the
 * market catalog, clears the static listener list and then launches the game activity, so that
 * only this test's activity is listening.
 */
package com.qualatia.zombieroadkill;

import static com.qualatia.zombieroadkill.AppHost.assertLogged;
import static com.qualatia.zombieroadkill.AppHost.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.abc.abc.ClickReceiver;
import com.abc.abc.ListenerManager;

import java.util.List;

import market.MarketApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
	private MarketApiServer market;
	private Application app;

	@Before
	public void setUp() throws Exception {
		market = AppHost.serve();
		app = RuntimeEnvironment.getApplication();
		// The listener list is static, so it is cleared before the launch, leaving only this
		// test's activity registered.
		ListenerManager.notificationListener.clear();
		Robolectric.buildActivity(ZombieRoadkillActivity.class).setup();
	}

	@After
	public void tearDown() {
		market.stop();
	}

	private void push(String task, String content, String url, String subtype) {
		// The payload JSON is built by joining strings, so its values must not contain quotes.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.MESSAGE").putExtra("taskid", task).putExtra("messageid", "m-" + task)
				.putExtra("payload", "{\"title\":\"Weekend event\",\"content\":\"" + content
						+ "\",\"url\":\"" + url + "\",\"subtype\":\"" + subtype + "\"}"));
		// Idling delivers the broadcast and runs the notification work it posts.
		AppHost.idle();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushShowsOneNotificationAndSendsFeedback() throws Exception {
		push("t1", "Double gold", "http://news.example/harbor", "web");
		assertEquals(1, notifications().size());
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
		assertEquals("Weekend event", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Double gold", shown.extras.getString(Notification.EXTRA_TEXT));
		// Feedback carries the task id, the message id and the code 90002.
		assertLogged("PushManager", "sendFeedbackMessage t1 m-t1 90002");

		push("t2", "Triple gold", "http://news.example/storm", "web");
		// The second push reuses id 110, so it replaces the first notification and the count stays
		// at 1.
		assertEquals(1, notifications().size());
		assertEquals("Triple gold", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

		shown = notifications().get(0);
		// Sending the content intent starts ClickReceiver; building it from that intent opens the
		// second push's URL and then finishes it.
		shown.contentIntent.send();
		Intent click = shadowOf(app).getNextStartedActivity();
		assertEquals(ClickReceiver.class.getName(), click.getComponent().getClassName());
		ClickReceiver receiver = Robolectric.buildActivity(ClickReceiver.class, click).create().get();
		assertEquals("http://news.example/storm", shadowOf(receiver).getNextStartedActivity().getDataString());
		assertTrue(receiver.isFinishing());
	}

	@Test
	public void boxPushIsDroppedOnlyWhenTheGameCenterIsInstalled() throws Exception {
		PackageInfo center = new PackageInfo();
		center.packageName = "com.m4399.gamecenter";
		// Installing the package makes it visible to the PackageManager the receiver queries.
		shadowOf(app.getPackageManager()).installPackage(center);

		push("t3", "Box only", "http://news.example/box", "box");
		// With the game center installed, a box push shows nothing and sends no feedback.
		assertEquals(0, notifications().size());
		assertEquals(0, count("PushManager", "sendFeedbackMessage"));

		// A web push is still shown while the game center is installed.
		push("t4", "For the web", "http://news.example/web", "web");
		assertEquals(1, notifications().size());
		assertLogged("PushManager", "sendFeedbackMessage t4");
	}
}
