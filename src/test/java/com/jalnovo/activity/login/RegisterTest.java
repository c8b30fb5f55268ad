/*
 * Robolectric tests that drive registration and password recovery from the login screen against
 * the stub server, checking each validation message in turn before the path that succeeds. Each
 * screen is built from the intent the previous screen started. The result is confirmed through the
 * stub store and a final login. Inbox is registered under the sms authority, so a message inserted
 * into it can be read back into the code field.
 */
package com.jalnovo.activity.login;

import static com.jalnovo.activity.login.LoginActivityTest.code;
import static com.jalnovo.activity.login.LoginActivityTest.countdownStops;
import static com.jalnovo.activity.login.LoginActivityTest.login;
import static com.jalnovo.activity.login.LoginActivityTest.tap;
import static com.jalnovo.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.my.account.ModifyPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Register (mobile and SMS code, then the password twice) and find the password, both reached from
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** The phone's SMS inbox: a message inserted is what a query returns. */
	public static class Inbox extends ContentProvider {
		/**
		 * Holds only the last inserted body. It is null until the first insert, so a query before
		 * then returns one row with a null body.
		 */
		private String body;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets a single-column cursor with one row, whatever its uri, selection or
			// order, so a reader of the body column always sees the latest message.
			MatrixCursor c = new MatrixCursor(new String[] { "body" });
			c.addRow(new Object[] { body });
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			body = values.getAsString("body");
			// Without this notification nothing watching the sms uri would learn of the new
			// message, and the autofill check in registerWithTheSmsCodeThenLogIn relies on a
			// change being observed.
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Starts the stub server fresh for each test. The test below expects 13800138000 to be
		// registered already and 13900139000 not to be.
		StubHelper.start();
	}

	/**
	 * Clicks a view on the login screen and returns the intent that click started. Robolectric
	 * returns null if the click started nothing.
	 */
	private static Intent startedBy(LoginActivity login, int id) {
		login.findViewById(id).performClick();
		return shadowOf(login).getNextStartedActivity();
	}

	/** Goes on from the code step and types the password twice on the screen it starts; returns the answer. */
	private static String setPassword(Activity step, Class<? extends Activity> next,
			String password) throws InterruptedException {
		// Next-step opens the password screen even with a wrong code. The code is judged only at
		// the complete tap whose answer this method returns.
		step.findViewById(R.id.bt_nxetstep).performClick();
		// Builds the next screen from the started intent, so whatever the code step put into that
		// intent reaches it.
		Activity a = Robolectric.buildActivity(next, shadowOf(step).getNextStartedActivity()).setup().get();
		type(a, R.id.et_password, password);
		type(a, R.id.et_password_again, password);
		return tap(a, R.id.bt_complete);
	}

	@Test
	public void countdownsStopAtTheEndAndAtDestroy() throws Exception {
		// Each screen gets a number its own rules accept: an unregistered number for registration
		// and a registered number for recovery.
		countdownStops(RegisterIsMobileActivity.class, ModifyPwdActivity.class, R.id.et_phone, R.id.bt_getcode,
				"13900139000");
		countdownStops(FindPwdActivity.class, FindPwdActivity.class, R.id.et_phone, R.id.bt_getcode, "13800138000");
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		// The READ_SMS grant and the provider under the sms authority are set up before the
		// registration screen is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
		Robolectric.buildContentProvider(Inbox.class).create("sms");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterIsMobileActivity step1 = Robolectric
				.buildActivity(RegisterIsMobileActivity.class, startedBy(login, R.id.titleBt_right)).setup().get();

		// The get-code button checks in this order: an empty number, then the format (a ten-digit
		// number fails), then whether the number is already registered, and only then sends.
		assertEquals("电话号码不能为空!", tap(step1, R.id.bt_getcode));
		type(step1, R.id.et_phone, "1390013900");
		assertEquals("电话号码格式不正确!", tap(step1, R.id.bt_getcode));
		type(step1, R.id.et_phone, "13800138000");
		assertEquals("该手机号已注册", tap(step1, R.id.bt_getcode));
		type(step1, R.id.et_phone, "13900139000");
		assertEquals("验证码已发送", tap(step1, R.id.bt_getcode));
		// Two and a half seconds into the countdown the label reads 58 and the button is disabled.
		// Another 60 seconds enables it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Button getCode = (Button) step1.findViewById(R.id.bt_getcode);
		assertEquals("58", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(getCode.isEnabled());

		// A wrong code still reaches the password screen, but completing fails and no user is
		// stored for the number.
		type(step1, R.id.et_setcode, "000000");
		assertEquals("验证码不正确", setPassword(step1, RegisterActivity.class, "abc123"));
		assertNull(StubHelper.store().userByMobile("13900139000"));
		ContentValues sms = new ContentValues();
		// The code sits inside surrounding text, and the field is later expected to hold exactly
		// the code, so the screen must take the code out of the body.
		sms.put("body", "您的验证码是" + code("13900139000") + "，10分钟内有效。");
		step1.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		// Idling runs the change notification, after which the code field holds the code.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code("13900139000"), ((EditText) step1.findViewById(R.id.et_setcode)).getText().toString());
		step1.findViewById(R.id.bt_nxetstep).performClick();
		Intent next = shadowOf(step1).getNextStartedActivity();

		RegisterActivity step2 = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		type(step2, R.id.et_password, "abc123");
		// The complete tap checks in this order: an empty confirmation, then a mismatch (abc124),
		// then it registers.
		assertEquals("确认密码不能为空！", tap(step2, R.id.bt_complete));
		type(step2, R.id.et_password_again, "abc124");
		assertEquals("两次密码不相同！", tap(step2, R.id.bt_complete));
		type(step2, R.id.et_password_again, "abc123");
		assertEquals("注册成功", tap(step2, R.id.bt_complete));
		// Success finishes both steps and starts a login screen. The stored user then logs in with
		// the new password.
		assertTrue(step1.isFinishing() && step2.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(StubHelper.store().userByMobile("13900139000"));
		assertEquals("登录成功", login("13900139000", "abc123"));
	}

	@Test
	public void findThePasswordWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, startedBy(login, R.id.bt_findpwd))
				.setup().get();
		type(find, R.id.et_phone, "13800138000");
		assertEquals("验证码已发送", tap(find, R.id.bt_getcode));
		// Unlike registration, recovery rejects an empty code on next-step itself, before any
		// password screen opens.
		assertEquals("验证码不能为空!", tap(find, R.id.bt_nxetstep));
		type(find, R.id.et_setcode, "000000");
		assertEquals("验证码不正确", setPassword(find, FindPwdAgainActivity.class, "654321"));
		type(find, R.id.et_setcode, code("13800138000"));
		find.findViewById(R.id.bt_nxetstep).performClick();

		FindPwdAgainActivity again = Robolectric
				.buildActivity(FindPwdAgainActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		type(again, R.id.et_password, "654321");
		type(again, R.id.et_password_again, "654321");
		assertEquals("密码已重置", tap(again, R.id.bt_complete));
		assertTrue(find.isFinishing() && again.isFinishing());
		// The old password 123456 now fails and only the new one works.
		assertEquals("密码错误", login("13800138000", "123456"));
		assertEquals("登录成功", login("13800138000", "654321"));
	}
}
