/*
 * Checks that UserHelper's login and remembered-user state is kept in storage and not only in
 * memory. Each test calls initHelper with Robolectric's application context first, because the
 * static getters read what it loads. A later initHelper call reads the state again, so a value
 * still there afterwards was stored.
 */
package com.jalnovo.comm.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnovo.entity.RemeberUser;
import com.jalnovo.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state: stored by LoginActivity, read back at the next start, cleared on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

	@Test
	public void loginSurvivesARestartUntilLogout() {
		Context context = RuntimeEnvironment.getApplication();
		UserHelper.initHelper(context);
		assertFalse(UserHelper.getUserInfo().isLogin());

		User user = new User();
		user.setId("7");
		user.setMobile("13800138000");
		user.setSid("0123456789abcdef0123456789abcdef");
		// A user with id, mobile and sid makes isLogin true at once, before any new initHelper
		// call.
		UserHelper.updateRegistUserInfo(user);
		assertTrue(UserHelper.getUserInfo().isLogin());

		// After initHelper runs again on the same context, the login and the mobile must still be
		// there, so updateRegistUserInfo has to store them, not just keep them in fields.
		UserHelper.initHelper(context);
		assertTrue(UserHelper.getUserInfo().isLogin());
		assertEquals("13800138000", UserHelper.getUserInfo().getMobile());

		UserHelper.clearRegistUserInfo();
		assertFalse(UserHelper.getUserInfo().isLogin());
		// The clear must reach storage too: loading again after clearRegistUserInfo still reports
		// signed out.
		UserHelper.initHelper(context);
		assertFalse(UserHelper.getUserInfo().isLogin());
	}

	@Test
	public void forgettingTheRememberedUserClearsIt() {
		UserHelper.initHelper(RuntimeEnvironment.getApplication());
		RemeberUser user = new RemeberUser();
		user.setMobile("13800138000");
		user.setPassWord("123456");
		UserHelper.rememberUserInfo(user);
		assertEquals("123456", UserHelper.getRememberUserInfo(false).getPassWord());
		// After clearUserInfo, the remembered mobile and password read back as empty strings, not
		// null.
		UserHelper.clearUserInfo();
		assertEquals("", UserHelper.getRememberUserInfo(false).getPassWord());
		assertEquals("", UserHelper.getRememberUserInfo(false).getMobile());
	}
}
