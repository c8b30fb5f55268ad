/*
 * Tests login from the personal centre, the login screen's input checks, a password containing
 * spaces, and the third-party login icons, all against the stub server. The static helpers type
 * into fields, click and wait for the toast that answers, read SMS codes from the stub store,
 * check a get-code countdown, and run a whole login attempt. Because they are public and static,
 * other test classes can call them. countdownStops reaches private fields by reflection to see the
 * countdown handler's queue and the activity list kept by ActivityManagers.
 */
package com.jalnovo.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.preferences.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Log in from the personal centre, the login screen's input checks, and the third-party icons.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	/** Types text into a field of the screen. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a view and waits for the next toast (a check's or the server's answer); returns its text. */
	public static String tap(Activity a, int id) throws InterruptedException {
		// Counting toasts before the click and waiting for the count to rise keeps a toast from an
		// earlier step from being taken as this click's answer.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		StubHelper.await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The last SMS code the server sent to a mobile. */
	public static String code(String mobile) {
		synchronized (StubHelper.store()) {
			// Element 0 of the entry the store keeps for mobile is returned as the code.
			return StubHelper.store().sms.get(mobile)[0];
		}
	}

	/**
	 * Taps get-code twice on a fresh screen: its countdown ticks, stops when it ends, and is removed at destroy,
	 * when ActivityManagers lets the screen go as well. declaring: the class that holds the countdown handler.
	 */
	public static void countdownStops(Class<? extends Activity> screen, Class<?> declaring, int phone, int getCode,
			String mobile) throws Exception {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
		// getDeclaredField finds only fields declared in that exact class, so declaring must be
		// the class that declares mHandle, which need not be screen.
		Field field = declaring.getDeclaredField("mHandle");
		field.setAccessible(true);
		Handler tick = (Handler) field.get(c.get());
		type(c.get(), phone, mobile);
		tap(c.get(), getCode);
		// A message with what 1 stays queued while the countdown runs.
		assertTrue(tick.hasMessages(1));
		// After 61 seconds of looper time, the countdown has ended: the button is enabled again
		// and no tick is queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(c.get().findViewById(getCode).isEnabled());
		assertFalse(tick.hasMessages(1));
		tap(c.get(), getCode);
		assertTrue(tick.hasMessages(1));
		// Destroying the screen during a second countdown must remove its pending tick.
		c.pause().stop().destroy();
		assertFalse(tick.hasMessages(1));
		// activityList is a private list in ActivityManagers; after destroy it must no longer hold
		// this screen.
		field = ActivityManagers.class.getDeclaredField("activityList");
		field.setAccessible(true);
		assertFalse(((List<?>) field.get(ActivityManagers.getInstance())).contains(c.get()));
	}

	/** Logs in on a fresh login screen; returns the toast shown. */
	public static String login(String mobile, String password) throws InterruptedException {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.et_login_mobile, mobile);
		type(a, R.id.et_login_password, password);
		return tap(a, R.id.bt_login);
	}

	@Test
	public void logInFromThePersonalCentreAndRememberThePassword() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// While logged out, tab 5 shows the login panel.
		main.findViewById(R.id.tab_rb_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
		main.findViewById(R.id.bt_login).performClick();
		// The login screen is started for a result, so its intent is kept to deliver the result
		// back later.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
		type(login, R.id.et_login_mobile, "13800138000");
		type(login, R.id.et_login_password, "123456");
		// Ticking remember makes the next login screen prefill both the mobile and the password.
		login.findViewById(R.id.cb_remember).performClick();
		assertEquals("登录成功", tap(login, R.id.bt_login));
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(UserHelper.getUserInfo().isLogin());

		// The result is handed back by hand, and the centre then shows its details panel with the
		// mobile.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_details).getVisibility());
		assertEquals("13800138000", ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.et_login_mobile)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
	}

	@Test
	public void badInputIsRefused() throws Exception {
		// Local checks come first: empty mobile, empty password, then a 10-digit mobile; the
		// server then answers a wrong password and an unregistered mobile.
		assertEquals("手机号不能为空！", login("", "123456"));
		assertEquals("密码不能为空！", login("13800138000", ""));
		assertEquals("电话号码格式不正确!", login("1380013800", "123456"));
		assertEquals("密码错误", login("13800138000", "654321"));
		assertEquals("该手机号未注册", login("13900139000", "123456"));
		assertFalse(UserHelper.getUserInfo().isLogin());
	}

	@Test
	public void aPasswordWithSpacesLogsInAsRegistered() throws Exception {
		synchronized (StubHelper.store()) {
			// The stored password has spaces at both ends, and logging in with that exact string
			// must succeed.
			StubHelper.store().userByMobile("13800138000").password = " 12345 ";
		}
		assertEquals("登录成功", login("13800138000", " 12345 "));
	}

	@Test
	public void thirdPartyIconsSignInThroughTheirPlatform() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// names lines up index by index with icons, and each tap's toast must name its platform.
		int[] icons = { R.id.iv_wechat, R.id.iv_qq, R.id.iv_sian };
		String[] names = { "Wechat", "QZone", "SinaWeibo" };
		for (int i = 0; i < icons.length; i++) {
			a.findViewById(icons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("正在使用" + names[i] + "帐号登录…", ShadowToast.getTextOfLatestToast());
		}
		// At least one of the three taps must have led to the 授权成功 toast.
		assertTrue(ShadowToast.showedToast("授权成功"));
		ShadowToast.reset();
		// After the reset, a second WeChat tap shows the userid_found message and no new 授权成功
		// toast.
		a.findViewById(R.id.iv_wechat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast(a.getString(R.string.userid_found)));
		assertFalse(ShadowToast.showedToast("授权成功"));
	}
}
