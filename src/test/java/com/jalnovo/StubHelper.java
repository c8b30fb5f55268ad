package com.jalnovo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.activity.login.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Test helper: runs the stand-in shop server (stubs/server) in-process on a free port of 127.0.0.1, sends the
 * app's HTTP through it as a proxy, and waits for Volley's answers by idling the main looper.
 */
public final class StubHelper {
	private static StubServer server;

	private StubHelper() {
	}

	/**
	 * Starts the server once per JVM (a fresh seed on every later call) and points the HTTP proxy at it. It also lets
	 * ButterKnife hear clicks again: its static flag comes back on a looper turn that an earlier test may not have had.
	 */
	public static synchronized StubServer start() throws Exception {
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
		if (server == null) {
			server = StubServer.start(0, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
		} else {
			server.store().reset();
		}
		proxy(server.port());
		return server;
	}

	/** Sends every host's HTTP to 127.0.0.1:port. */
	public static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** What the server stored; lock it (synchronized) while reading from a test. */
	public static Store store() {
		return server.store();
	}

	/** Signs the demo user in through LoginActivity, as a user does. */
	public static void signIn() throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.et_login_mobile)).setText("13800138000");
		((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		await(login::isFinishing);
	}

	/** Takes a step with the server out of reach, until the app has shown the network error of its requests. */
	public static void offline(int requests, Runnable step) throws InterruptedException {
		String port = System.getProperty("http.proxyPort");
		ShadowToast.reset();
		proxy(1);
		step.run();
		await(() -> ShadowToast.shownToastCount() == requests);
		assertEquals("没有连接到网络", ShadowToast.getTextOfLatestToast());
		proxy(Integer.parseInt(port));
	}

	/** Idles the main looper until done holds; fails after 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 10 s");
			Thread.sleep(20);
		}
	}
}
