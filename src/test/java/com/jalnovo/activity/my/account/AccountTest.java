/*
 * Robolectric tests for changing the password and then the mobile number of a logged-in user
 * against the stub server. setUp starts the stub and logs in as 13800138000 with 123456. next
 * clicks a view, checks which screen the click started, and builds that screen from its intent.
 * The password change passes a mobile check with an SMS code before the new password is typed
 * twice. The mobile change asks for the current password first. Each failure message is checked
 * before the step that succeeds, and the store and a fresh login confirm the outcome.
 */
package com.jalnovo.activity.my.account;

import static com.jalnovo.activity.login.LoginActivityTest.code;
import static com.jalnovo.activity.login.LoginActivityTest.countdownStops;
import static com.jalnovo.activity.login.LoginActivityTest.login;
import static com.jalnovo.activity.login.LoginActivityTest.tap;
import static com.jalnovo.activity.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.comm.preferences.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Account management: change the password (mobile check with a code, then the new password twice), then
 * change the mobile (the current password, then the new mobile with its code).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
		assertEquals("登录成功", login("13800138000", "123456"));
	}

	/** Taps a view and builds the screen it starts. */
	private static <T extends Activity> T next(Activity a, int id, Class<T> screen) {
		a.findViewById(id).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		// Asserting the started component first makes a wrong route fail with the two class names.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void countdownsStopAtTheEndAndAtDestroy() throws Exception {
		// The mobile check gets the account's own number. The mobile change gets a different one,
		// since it rejects the current number.
		countdownStops(MobileAuthenticationActivity.class, MobileAuthenticationActivity.class, R.id.et_mobile,
				R.id.bt_getCode, "13800138000");
		countdownStops(ModifyMobileActivity.class, ModifyMobileActivity.class, R.id.et_phone, R.id.bt_getcode,
				"13700137000");
	}

	/** Goes on from the mobile check and types the new password twice; returns the answer. */
	private static String repassword(MobileAuthenticationActivity auth, String password) throws Exception {
		// Goes on even with a wrong code or number. The failure message only comes at the final
		// complete tap.
		ModifyPwdAgainActivity pwd = next(auth, R.id.bt_rightNowAuth, ModifyPwdAgainActivity.class);
		type(pwd, R.id.et_password, password);
		type(pwd, R.id.et_password_again, password);
		return tap(pwd, R.id.bt_complete);
	}

	@Test
	public void changeThePasswordThenTheMobile() throws Exception {
		AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
		MobileAuthenticationPleaseActivity please = next(account, R.id.modifypwd,
				MobileAuthenticationPleaseActivity.class);
		MobileAuthenticationActivity auth = next(please, R.id.bt_rightNowAuth, MobileAuthenticationActivity.class);
		// Opening the check finishes the prompt screen.
		assertTrue(please.isFinishing());
		assertEquals("手机号不能为空", tap(auth, R.id.bt_getCode));
		// A code is sent for a number that is not the account's, but completing then fails with
		// the mismatch message.
		type(auth, R.id.et_mobile, "13700137000");
		assertEquals("验证码已发送", tap(auth, R.id.bt_getCode));
		type(auth, R.id.et_mobilecode, code("13700137000"));
		assertEquals("手机号与当前帐号不符", repassword(auth, "abcdef"));
		// Sixty-one seconds of looper time let the earlier countdown run out, so a new code can be
		// requested.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		type(auth, R.id.et_mobile, "13800138000");
		// The code field is emptied so that next-step shows the empty-code message.
		type(auth, R.id.et_mobilecode, "");
		assertEquals("验证码已发送", tap(auth, R.id.bt_getCode));
		assertEquals("验证码不能为空", tap(auth, R.id.bt_rightNowAuth));
		type(auth, R.id.et_mobilecode, "000000");
		assertEquals("验证码不正确", repassword(auth, "abcdef"));
		type(auth, R.id.et_mobilecode, code("13800138000"));
		ModifyPwdAgainActivity pwd = next(auth, R.id.bt_rightNowAuth, ModifyPwdAgainActivity.class);
		type(pwd, R.id.et_password, "abcdef");
		type(pwd, R.id.et_password_again, "abcdef");
		assertEquals("密码修改成功", tap(pwd, R.id.bt_complete));
		assertTrue(auth.isFinishing() && pwd.isFinishing());
		assertEquals("abcdef", StubHelper.store().userByMobile("13800138000").password);

		// The current password is judged only at the last step. The old 123456 therefore passes
		// here and fails with the password error after the code.
		ModifyAuthPwdActivity check = next(account, R.id.modifymobile, ModifyAuthPwdActivity.class);
		assertEquals("密码不能为空!", tap(check, R.id.bt_nxetstep));
		type(check, R.id.et_password, "123456");
		ModifyMobileActivity mobile = next(check, R.id.bt_nxetstep, ModifyMobileActivity.class);
		type(mobile, R.id.et_phone, "13700137000");
		assertEquals("验证码已发送", tap(mobile, R.id.bt_getcode));
		type(mobile, R.id.et_setcode, code("13700137000"));
		assertEquals("密码错误", tap(mobile, R.id.bt_nxetstep));
		// This attempt is finished by hand before returning to the password screen for another
		// one.
		mobile.finish();
		type(check, R.id.et_password, "abcdef");
		mobile = next(check, R.id.bt_nxetstep, ModifyMobileActivity.class);
		type(mobile, R.id.et_phone, "13800138000");
		// The new number must differ from the current one, and this is checked before any code is
		// sent.
		assertEquals("修改号码不能和原号码相同", tap(mobile, R.id.bt_getcode));
		type(mobile, R.id.et_phone, "13700137000");
		assertEquals("验证码已发送", tap(mobile, R.id.bt_getcode));
		type(mobile, R.id.et_setcode, "000000");
		assertEquals("验证码不正确", tap(mobile, R.id.bt_nxetstep));
		type(mobile, R.id.et_setcode, code("13700137000"));
		assertEquals("手机号修改成功", tap(mobile, R.id.bt_nxetstep));
		assertTrue(check.isFinishing() && mobile.isFinishing());

		// A fresh main screen shows the new number on the personal tab. The old number is no
		// longer registered, and the saved user info holds the new one.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13700137000", ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());
		assertEquals("该手机号未注册", login("13800138000", "abcdef"));
		assertEquals("登录成功", login("13700137000", "abcdef"));
		assertEquals("13700137000", UserHelper.getUserInfo().getMobile());
	}
}
