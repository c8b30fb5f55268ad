/*
 * Drives the app's activities under Robolectric against the StubHelper server and checks three
 * flows. The ask and help buttons open WebActivity on pages identified by their HTML titles, and
 * the back key walks the WebView history before it finishes the activity. A boot broadcast turns
 * push on with the manifest key. The comment score fetched by the splash and loading screens
 * reaches the order confirm dialog. clicked() and back() are helpers shared by the tests, and the
 * tests that need the server call StubHelper.start() first.
 */
package com.jalnovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.my.order.OrderDetails;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.comm.preferences.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The ask and help pages in WebActivity, push on boot, and the comment score of the splash and loading screens. */
@RunWith(RobolectricTestRunner.class)
public class WebAndPushTest {

	@Test
	public void askAndHelpPagesOpenAndBackGoesThroughHistory() throws Exception {
		StubHelper.start();
		Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The ask button on the home screen; the intent from the tab_rb_5 click below is not used.
		Intent ask = clicked(main, R.id.bt_chat);
		clicked(main, R.id.tab_rb_5);
		Intent help = clicked(main, R.id.Use_helpRl);
		// A goods page with id 1, whose consult button is the second way to reach the ask page.
		Activity goods = Robolectric.buildActivity(DrugDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
		Intent goodsAsk = clicked(goods, R.id.iv_consult);
		// Both ask buttons, from home and from the goods page, must open WebActivity on the same
		// page, matched by its title.
		for (Intent i : new Intent[] { ask, goodsAsk }) {
			assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
			assertTrue(page(i.getStringExtra("loadurl")).contains("<title>问一问</title>"));
		}
		assertTrue(page(help.getStringExtra("loadurl")).contains("<title>使用帮助</title>"));

		// Opened with the help intent, WebActivity takes both its title bar text and its first URL
		// from that intent.
		Activity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
		assertEquals("使用帮助", ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals(help.getStringExtra("loadurl"), view.getUrl());
		// The shadow WebView keeps no history of its own: each load is recorded as a page load would.
		shadowOf(view).pushEntryToHistory(view.getUrl());
		// Sending the ask URL through the view's client loads it in the same WebView, so the
		// view's URL changes in place.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ask.getStringExtra("loadurl"));
		assertEquals(ask.getStringExtra("loadurl"), view.getUrl());
		shadowOf(view).pushEntryToHistory(view.getUrl());
		// History now holds help then ask, so the first back returns to help and leaves the
		// activity open.
		back(web, view);
		assertEquals(help.getStringExtra("loadurl"), view.getUrl());
		assertFalse(web.isFinishing());
		// With no earlier page left, the second back reaches the activity, which finishes.
		back(web, view);
		assertTrue(web.isFinishing());
	}

	@Test
	public void bootStartsPushWithTheManifestKey() {
		// The receiver runs on the main looper, so the looper is idled before the push state is
		// read.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PushManager.isPushEnabled(RuntimeEnvironment.getApplication()));
		assertEquals("jalnovo-push-key", PushManager.getApiKey());
	}

	@Test
	public void splashAndLoadingStoreTheCommentScoreTheConfirmDialogShows() throws Exception {
		StubHelper.start();
		Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		// Advancing the main looper two seconds is enough for the splash screen to start
		// MainTabActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// The splash's request stores the server's comment score, 20, where UserHelper.getCode
		// reads it; the reply arrives asynchronously, so the test waits for it.
		StubHelper.await(() -> "20".equals(UserHelper.getCode()));

		// The store is shared with the server thread, so the score is changed under its monitor
		// before LodingActivity asks for it.
		synchronized (StubHelper.store()) {
			StubHelper.store().settings.put("comment_score", 35);
		}
		Robolectric.buildActivity(LodingActivity.class).setup();
		// LodingActivity must overwrite the 20 from the splash with the new 35.
		StubHelper.await(() -> "35".equals(UserHelper.getCode()));

		Intent shipped = new Intent().putExtra("id", 1).putExtra("status", 2);
		// An order of status 2, whose details screen has the comment button.
		Activity order = Robolectric.buildActivity(OrderDetails.class, shipped).setup().get();
		order.findViewById(R.id.bt_comment).performClick();
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
		// The dialog quotes 35, the score LodingActivity stored last.
		assertEquals("确认收到货以后及时评价，你可以收到35积分", msg.getText().toString());
	}

	/** Idles first: ButterKnife's listeners take one click per looper turn. */
	private static Intent clicked(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(id).performClick();
		// Null when the click started nothing, and the caller's getComponent then throws.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The back key as the focused WebView's key listener gets it first (the shadow WebView passes no key
	 * to it); when the listener leaves it, the activity gets it.
	 */
	private static void back(Activity activity, View view) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// View keeps its listeners in a private ListenerInfo object, so the WebView's key listener
		// is read by reflection; a view with no key listener would throw on the call below.
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"),
				"mOnKeyListener");
		// False means the listener left the key unhandled, so both the down and the up events go
		// to the activity, as a real key press would.
		if (!keys.onKey(view, KeyEvent.KEYCODE_BACK, down)) {
			activity.dispatchKeyEvent(down);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}

	/** The page the stand-in server serves at url (the proxy is set). */
	private static String page(String url) throws Exception {
		// The whole body is decoded as UTF-8 so the Chinese titles can be matched, and
		// try-with-resources closes the stream.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
