/*
 * Robolectric tests for the settings screen and the feedback form against the stub server.
 * Settings is opened for a result from the personal tab of the main screen. Each return is passed
 * back by hand with receiveResult, so the main screen's logged-in or logged-out panel can be
 * checked. The hotline comes from the stub's settings in setUp and is compared with what both
 * screens show and dial.
 */
package com.jalnovo.activity.my;

import static com.jalnovo.activity.login.LoginActivityTest.login;
import static com.jalnovo.activity.login.LoginActivityTest.tap;
import static com.jalnovo.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.comm.preferences.UserHelper;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

/**
 * The settings screen (hotline, cache, version, log out and in again) and the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupAndFeedbackTest {

	/**
	 * The service phone from the stub's settings, read again after each stub start.
	 */
	private String hotline;

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
		hotline = StubHelper.store().settings.getString("service_phone");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a view and checks that the dialler opens with the hotline. */
	private void assertDials(Activity a, int id) {
		a.findViewById(id).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial data is tel: followed by the hotline exactly as stored.
		assertEquals("tel:" + hotline, dial.getDataString());
	}

	private static double megabytes(Activity a) {
		// The cache label ends in M. Stripping that leaves the number of megabytes, so a label in
		// any other form fails to parse.
		return Double.parseDouble(text(a, R.id.tv_clearcache).replace("M", ""));
	}

	@Test
	public void settingsShowTheHotlineClearTheCacheAndLogOutAndIn() throws Exception {
		assertEquals("登录成功", login("13800138000", "123456"));
		// A 2 MiB file (2 * 1024 * 1024 zero bytes) in the image loader's own cache folder makes
		// the label read at least 2. Clearing the cache must bring it below 2.
		File cache = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "jalnovo/Cache");
		Files.write(new File(cache, "big.tmp").toPath(), new byte[2 * 1024 * 1024]);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.titleImb_right).performClick();
		// Settings is started for a result, which is passed back by hand further down.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, started.intent).setup().get();

		StubHelper.await(() -> text(setup, R.id.tv_customer_service_hotline).equals(hotline));
		assertDials(setup, R.id.line_kefu);
		assertEquals("当前版本号:1.0", text(setup, R.id.tv_version));
		assertTrue(megabytes(setup) >= 2);
		assertEquals("清除成功", tap(setup, R.id.line_clean));
		assertTrue(megabytes(setup) < 2);

		// Logging out relabels the button to the login prompt and clears the saved login. The back
		// button's result then makes the main screen show its login panel.
		setup.findViewById(R.id.bt_exitlogin).performClick();
		assertEquals("点击登录", text(setup, R.id.bt_exitlogin));
		assertFalse(UserHelper.getUserInfo().isLogin());
		setup.findViewById(R.id.titleImb_left).performClick();
		shadowOf(main).receiveResult(started.intent, shadowOf(setup).getResultCode(), null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());

		main.findViewById(R.id.titleImb_right).performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		SetupActivity again = Robolectric.buildActivity(SetupActivity.class, started.intent).setup().get();
		assertEquals("点击登录", text(again, R.id.bt_exitlogin));
		again.findViewById(R.id.bt_exitlogin).performClick();
		// Once logged out, the same button starts login for a result. After logging in there and
		// passing the result back, the button reads log out again and the main screen shows its
		// details panel.
		IntentForResult toLogin = shadowOf(again).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		type(login, R.id.et_login_mobile, "13800138000");
		type(login, R.id.et_login_password, "123456");
		assertEquals("登录成功", tap(login, R.id.bt_login));
		shadowOf(again).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
		assertEquals("退出登录", text(again, R.id.bt_exitlogin));
		again.findViewById(R.id.titleImb_left).performClick();
		shadowOf(main).receiveResult(started.intent, shadowOf(again).getResultCode(), null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_details).getVisibility());
	}

	@Test
	public void feedbackIsCheckedAndStored() throws Exception {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		StubHelper.await(() -> text(a, R.id.feedback_tv_phone).equals(hotline));
		assertDials(a, R.id.feedback_ib_callphone);

		// Commit checks in this order: empty content, then an empty contact, then a ten-digit
		// number's format, and only then stores the feedback.
		assertEquals("反馈内容不能为空", tap(a, R.id.feedback_bt_commit));
		type(a, R.id.feedback_et_content, "希望增加夜间配送");
		assertEquals("联系方式不能为空", tap(a, R.id.feedback_bt_commit));
		type(a, R.id.feedback_et_mobile, "1380013800");
		assertEquals("电话号码格式不正确", tap(a, R.id.feedback_bt_commit));
		type(a, R.id.feedback_et_mobile, "13900139000");
		assertEquals("感谢您的反馈", tap(a, R.id.feedback_bt_commit));
		synchronized (StubHelper.store()) {
			// The stored entry keeps the contact under mobile and the content under suggest.
			JSONObject stored = StubHelper.store().feedback.get(0);
			assertEquals("13900139000", stored.getString("mobile"));
			assertEquals("希望增加夜间配送", stored.getString("suggest"));
		}
	}
}
