package com.qualatia.zombieroadkill;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import market.MarketApiServer;

import org.robolectric.shadows.ShadowLog;

/** What the tests need of the host: the market replacement, the main looper, the engine's calls, the log. */
public class AppHost {

	/** Serves the sample catalog on a free local port and points every request at it. */
	public static MarketApiServer serve() throws Exception {
		MarketApiServer market = new MarketApiServer(0, "stubs/market/catalog.json");
		System.setProperty("easyframework.server", "http://127.0.0.1:" + market.getPort());
		return market;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as the answers of background requests arrive. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Calls a method of the activity by name, as the engine does, private ones included. */
	public static Object call(Object target, String name, Object... args) throws Exception {
		for (Method method : target.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				Object result = method.invoke(target, args);
				idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	public static int count(String tag, String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				n++;
			}
		}
		return n;
	}

	public static void assertLogged(String tag, String text) {
		assertTrue(tag + ": " + text, count(tag, text) > 0);
	}
}
