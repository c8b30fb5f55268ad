/*
 * Checks daily sign-in against the stub server with a signed-in user, both on the sign screen and
 * on the personal centre tab of the main screen. The first test signs on the screen and expects
 * the streak, points and next reward to update, and the button to turn grey and lose its click
 * listener. The second test opens the sign screen first, signs from the personal centre, and then
 * expects each tap on the stale screen to get the server's refusal while its button stays
 * unchanged. Both end by idling two seconds and expecting the container to be empty.
 */
package com.jalnovo.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Daily sign-in on its screen and on the personal centre: streak and points, once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
		// Signing in needs a logged-in user, so every test starts with one.
		StubHelper.signIn();
		// the device plays the sign-in sound (res/raw/shake)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void signingRaisesStreakAndPointsAndGreysTheButton() throws Exception {
		SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
		// The server starts this user at a 2-day streak and 2000 points, with 15 points promised
		// for tomorrow.
		StubHelper.await(() -> text(a, R.id.tv_num).equals("你已连续签到2天"));
		assertEquals("你当前积分:2000", text(a, R.id.tv_score));
		assertEquals("明日连续签到可获得15积分", text(a, R.id.tv_nextscore));
		assertEquals("签到", text(a, R.id.bt_sign));
		a.findViewById(R.id.bt_sign).performClick();
		StubHelper.await(() -> text(a, R.id.bt_sign).equals("已签到"));
		assertEquals("你已连续签到3天", text(a, R.id.tv_num));
		// Signing adds the promised 15 (2000 + 15 = 2015), raises the streak to 3, and lifts the
		// next reward to 20.
		assertEquals("你当前积分:2015", text(a, R.id.tv_score));
		assertEquals("明日连续签到可获得20积分", text(a, R.id.tv_nextscore));
		assertEquals(R.drawable.btn_gary_selector, shadowOf(a.findViewById(R.id.bt_sign).getBackground()).getCreatedFromResId());
		// With its listener gone, the button can't send a second sign request.
		assertFalse(a.findViewById(R.id.bt_sign).hasOnClickListeners());
		// After two seconds of looper time, whatever signing left in container must have been
		// removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void personalCentreSignsThenTheScreenShowsTheServersRefusal() throws Exception {
		SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
		// The sign screen is opened before signing, so its button still offers 签到.
		StubHelper.await(() -> text(a, R.id.bt_sign).equals("签到") && text(a, R.id.tv_num).length() > 0);

		MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		home.findViewById(R.id.tab_rb_5).performClick();
		StubHelper.await(() -> text(home, R.id.singBt).equals("签到"));
		home.findViewById(R.id.singBt).performClick();
		StubHelper.await(() -> text(home, R.id.singBt).equals("已签到"));
		// The personal centre shows the same rise to 2015.
		assertEquals("2015", text(home, R.id.tv_integral));

		// Each pass resets the toasts so the await sees this tap's refusal, and the button must
		// still read 签到 afterwards.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			a.findViewById(R.id.bt_sign).performClick();
			StubHelper.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("签到", text(a, R.id.bt_sign));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
	}
}
