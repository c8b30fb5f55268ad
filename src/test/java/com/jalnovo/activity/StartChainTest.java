/*
 * Walks the launch sequence in one test. Opening the guide pager's last page starts the splash and
 * finishes the guide. After two seconds of looper time, the splash starts the home tabs. Home then
 * fills its goods grid from the server. Each next activity is built from the Intent the previous
 * one started, so any extras carry over as in a real launch.
 */
package com.jalnovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.comm.preferences.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start as a user goes through it: guide pages, welcome splash, the five tabs with the server's goods. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	@Test
	public void guideThenSplashThenHomeWithTheServersGoods() throws Exception {
		StubHelper.start();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to index 3, the last of the 4 pages, without animation. The idle lets the pager
		// settle before the last page's view is clicked.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.guidIv).performClick();
		Intent welcome = shadowOf(guide).getNextStartedActivity();
		assertEquals(WelComeActivity.class.getName(), welcome.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class, welcome).setup().get();
		// idleFor advances the paused looper's clock by 2 s, so the splash's delayed tasks run
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		// Waits until the splash's background request has stored the code that UserHelper reports,
		// so home starts with it in place.
		StubHelper.await(() -> "20".equals(UserHelper.getCode()));

		MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
		int[] tabs = { R.id.tab_tv_1, R.id.tab_tv_2, R.id.tab_tv_3, R.id.tab_tv_4, R.id.tab_tv_5 };
		String labels = "";
		for (int tab : tabs)
			labels += ((TextView) home.findViewById(tab)).getText();
		assertEquals("首页分类购物车发现我的", labels);
		GridView goods = (GridView) home.findViewById(R.id.index_hort_gridview);
		// The grid fills only after the goods request answers, so await polls until the adapter
		// exists and holds at least one item.
		StubHelper.await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
	}
}
