/*
 * Tests the personal-centre tab of MainTabActivity against the stub server. It covers the header
 * and menu rows when signed out, the header after a register result once signed in, renaming, and
 * the avatar chain of pick, crop and upload. Before each test the server starts, the activity is
 * built and the fifth tab is selected. Sign-in happens while the activity is paused, and the
 * signed-in header is expected after resume. click idles after every click, next asserts and takes
 * the next started intent, and server-side state is read from StubHelper.store() under its lock.
 */
package com.jalnovo.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.activity.login.RegisterIsMobileActivity;
import com.jalnovo.activity.my.MyCouponsActivity;
import com.jalnovo.comm.preferences.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/**
 * The personal centre tab (MainTabActivity, fifth tab): header signed out and in, menu rows, nickname and avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
	/**
	 * Kept next to main so tests can pause and resume the activity around a sign-in.
	 */
	private ActivityController<MainTabActivity> tabs;
	private MainTabActivity main;

	@Before
	public void openTab() throws Exception {
		StubHelper.start();
		tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = tabs.get();
		click(R.id.tab_rb_5);
	}

	@Test
	public void headerSignedOutThenInAndMenuRows() throws Exception {
		// When signed out, the login prompt is shown and the details block is gone.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_details).getVisibility());
		// Address management needs a login, so while signed out it opens LoginActivity.
		click(R.id.Address_managementRl);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.Use_helpRl);
		Intent help = next();
		assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
		// Lower-casing makes the path check independent of the address's letter case.
		assertTrue(help.getStringExtra("loadurl").toLowerCase().endsWith("/my/user/help"));

		// register: the register screens end on the login screen, then return RESULT_OK
		click(R.id.bt_regist);
		Intent register = next();
		assertEquals(RegisterIsMobileActivity.class.getName(), register.getComponent().getClassName());
		// The order is pause, sign in, deliver RESULT_OK for the register intent, then resume. The
		// await that follows waits for the counts loaded from the server.
		tabs.pause();
		StubHelper.signIn();
		shadowOf(main).receiveResult(register, Activity.RESULT_OK, null);
		tabs.resume();
		// bg_1 reaching "2" marks the end of the refresh. The details block, name, mobile, points
		// and the other two counts are checked after it.
		StubHelper.await(() -> "2".equals(text(R.id.bg_1)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_details).getVisibility());
		assertEquals("药店用户", text(R.id.tv_username));
		assertEquals("13800138000", text(R.id.tv_mobile));
		assertEquals("2000", text(R.id.tv_integral));
		assertEquals("1", text(R.id.bg_2));
		assertEquals("1", text(R.id.bg_3));

		click(R.id.My_couponsRl);
		Intent coupons = next();
		assertEquals(MyCouponsActivity.class.getName(), coupons.getComponent().getClassName());
		// getIntExtra returns -1 even though its default is 0, so the intent carries total and it
		// is set to -1.
		assertEquals(-1, coupons.getIntExtra("total", 0));
	}

	@Test
	public void nicknameEmptyRefusedNewOneStored() throws Exception {
		signedIn();
		click(R.id.iv_edit);
		EditText name = (EditText) main.findViewById(R.id.tv_username);
		name.setText("");
		click(R.id.bt_edit);
		// An empty nickname is refused with a toast, and the edit button stays visible, so editing
		// is still open.
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bt_edit).getVisibility());

		name.setText("老张");
		click(R.id.bt_edit);
		// The success toast marks the server's reply. After it, the server's user record,
		// UserHelper's stored name and the header all hold the new nickname.
		StubHelper.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (StubHelper.store()) {
			assertEquals("老张", user().nickname);
		}
		assertEquals("老张", UserHelper.getUserName());
		assertEquals("老张", text(R.id.tv_username));
	}

	@Test
	public void avatarPickedCroppedAndUploaded() throws Exception {
		signedIn();
		click(R.id.headPhotoIv);
		// Clicking the avatar shows a popup, and its choose-photo button starts an ACTION_PICK.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.bt_choose_photo).performClick();
		Intent pick = next();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The picked image URI leads to a crop intent whose EXTRA_OUTPUT names the file that the
		// upload is read from.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = next();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 300x300 JPEG is written to that file before the crop result arrives, because the
		// stored upload is compared with the file's length.
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream f = new FileOutputStream(out)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		StubHelper.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (StubHelper.store()) {
			String avatar = user().avatar;
			// The stored upload has exactly the file's length, and UserHelper holds the same
			// avatar value as the server record.
			assertEquals(out.length(), StubHelper.store().uploads.get(avatar).length);
			assertEquals(avatar, UserHelper.getImage());
		}
	}

	/**
	 * Signs in while the activity is paused, then idles after resume so the header update has run.
	 */
	private void signedIn() throws Exception {
		tabs.pause();
		StubHelper.signIn();
		tabs.resume();
		shadowOf(getMainLooper()).idle();
	}

	/** Clicks and idles: ButterKnife's listeners take one click per main-looper turn. */
	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The server record for the mobile that signIn uses; callers hold the store's lock.
	 */
	private Store.User user() {
		return StubHelper.store().userByMobile("13800138000");
	}

	private Intent next() {
		// Asserting non-null here makes a click that started nothing fail at once, not later with
		// a NullPointerException.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
