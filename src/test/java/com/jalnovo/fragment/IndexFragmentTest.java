/*
 * Drives the home tab of MainTabActivity against the stub server, which is started before each
 * test. open builds the activity and waits until the goods grid, the left tile column and the
 * banner container have all been filled from the server. The tests then read rows through the
 * Lists helpers, click views, and check the started intent and its extras. They also cover paging
 * and refreshing the grid by pull, the fallback image when there are no banners, and shortcut
 * buttons that need a login.
 */
package com.jalnovo.fragment;

import static com.jalnovo.StubHelper.offline;
import static com.jalnovo.activity.index.Lists.pull;
import static com.jalnovo.activity.index.Lists.rows;
import static com.jalnovo.activity.index.Lists.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.find.SongActivity;
import com.jalnovo.activity.index.BannerActivity;
import com.jalnovo.activity.index.CaptureActivity;
import com.jalnovo.activity.index.CreditsExchangeActivity;
import com.jalnovo.activity.index.RecommendActivity;
import com.jalnovo.activity.index.SignActivity;
import com.jalnovo.activity.index.channel.ChannelFemaleActivity;
import com.jalnovo.activity.index.classs.ClassActivity;
import com.jalnovo.activity.index.familystanding.FamilyStandingActivity;
import com.jalnovo.activity.index.search.SearchActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.activity.my.medicine.MedicineRemindActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page: banners, category tiles and the paged goods grid from the server, and its shortcut buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

	/**
	 * Set by open or by the test itself; grid() reads through it, so the activity must be built
	 * first.
	 */
	private MainTabActivity home;

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	private void open() throws Exception {
		home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Waits for all three loads. Waiting on only one could let the assertions run while the
		// others are still pending.
		StubHelper.await(() -> grid().getAdapter().getCount() > 0 && ((LinearLayout) home.findViewById(R.id.left)).getChildCount() > 0
				&& ((LinearLayout) home.findViewById(R.id.container)).getChildCount() > 0);
	}

	private GridView grid() {
		return (GridView) home.findViewById(R.id.index_hort_gridview);
	}

	@Test
	public void homeShowsBannersTilesAndPagedGoods() throws Exception {
		open();
		assertEquals(50, grid().getAdapter().getCount());
		String prices = rows(grid(), R.id.tv_price);
		// Prices show with a currency sign, and one goods item shows a label in place of a price.
		assertTrue(prices, prices.startsWith("￥19.90 ￥11.50 "));
		assertTrue(prices, prices.contains(" 积分:200 "));
		// Position 1 starts DrugDetailsActivity with that goods item's id, 13, as an int extra.
		grid().performItemClick(null, 1, 1);
		assertEquals(13, started(home, DrugDetailsActivity.class).getIntExtra("id", 0));

		LinearLayout left = (LinearLayout) home.findViewById(R.id.left);
		LinearLayout right = (LinearLayout) home.findViewById(R.id.right);
		// The six category tiles are split between the left and right columns.
		assertEquals(6, left.getChildCount() + right.getChildCount());
		left.getChildAt(0).performClick();
		Intent channel = started(home, ChannelFemaleActivity.class);
		// The first left tile passes its category id, 1, and its title to ChannelFemaleActivity.
		assertEquals(1, channel.getIntExtra("id", 0));
		assertEquals("感冒发烧", channel.getStringExtra("title"));

		ViewPager banners = (ViewPager) home.findViewById(R.id.lunbo);
		// Moves the pager one page without animation and idles so the page is laid out before the
		// click. The clicked page must carry banner id 2 and that banner's full image address.
		banners.setCurrentItem(banners.getCurrentItem() + 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		banners.getChildAt(0).performClick();
		Intent banner = started(home, BannerActivity.class);
		assertEquals(2, banner.getIntExtra("id", 0));
		assertEquals("http://www.shop.example/Uploads/banner/2.jpg", banner.getStringExtra("imageurl"));

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.scrollview);
		// The first paging pull runs with the server offline, and the grid must still accept the
		// retry. pull(scroll, true) then loads the next page (50 + 8 = 58), and pull(scroll,
		// false) refreshes back to the first 50.
		offline(2, () -> pull(scroll, true));
		pull(scroll, true);
		StubHelper.await(() -> grid().getAdapter().getCount() == 58);
		pull(scroll, false);
		StubHelper.await(() -> grid().getAdapter().getCount() == 50);
		// A refresh must not add the category tiles a second time: there are still six.
		assertEquals(6, left.getChildCount() + right.getChildCount());
	}

	@Test
	public void noBannersShowTheDefaultImage() throws Exception {
		// The store is shared with the server thread, so the banner list is emptied while the
		// store is locked.
		synchronized (StubHelper.store()) {
			StubHelper.store().banners.clear();
		}
		home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		LinearLayout banner = (LinearLayout) home.findViewById(R.id.container);
		// With no banners, the container gets default_image as its background and no pages.
		StubHelper.await(() -> banner.getBackground() != null
				&& shadowOf(banner.getBackground()).getCreatedFromResId() == R.drawable.default_image);
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void shortcutsOpenTheirScreensAndLoginWhenSignedOut() throws Exception {
		open();
		// buttons and screens are parallel arrays. While signed out, the medication reminders and
		// sign buttons both lead to LoginActivity.
		int[] buttons = { R.id.bt_class, R.id.bt_recommend, R.id.bt_medication_reminders, R.id.bt_discount,
				R.id.bt_treatment_lpan, R.id.bt_integral_consumption, R.id.bt_send, R.id.searchEt, R.id.bt_sign,
				R.id.bt_scan, R.id.bt_chat };
		Class<?>[] screens = { ClassActivity.class, RecommendActivity.class, LoginActivity.class,
				FamilyStandingActivity.class, TreatmentLpanActivity.class, CreditsExchangeActivity.class,
				SongActivity.class, SearchActivity.class, LoginActivity.class, CaptureActivity.class, WebActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// Idles after each click so ButterKnife's listener accepts the next one.
			shadowOf(Looper.getMainLooper()).idle();
			started(home, screens[i]);
		}
		// After signIn, the same two buttons open their own screens.
		StubHelper.signIn();
		home.findViewById(R.id.bt_medication_reminders).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		started(home, MedicineRemindActivity.class);
		home.findViewById(R.id.bt_sign).performClick();
		started(home, SignActivity.class);
	}
}
