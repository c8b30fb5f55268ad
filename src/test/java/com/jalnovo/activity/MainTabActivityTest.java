/*
 * setUp calls StubHelper.start(), so each test begins with a fresh server seed and the proxy set.
 * Each test builds MainTabActivity and drives it through clicks, lifecycle calls and back presses,
 * idling the main looper wherever the activity posts work. The tab test compares the text colour
 * and icon resource of the tapped tab with those of the untouched first tab. The badge test writes
 * cart rows for two users straight into the local database before the activity reads them. The
 * back test presses back twice with no idle between the presses.
 */
package com.jalnovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.Cart;
import com.jalnovo.fragment.ClassFragment;
import com.jalnovo.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Home tabs: switching fragments with the lit tab, the cart badge and the double back press.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	@Test
	public void tabsSwitchFragmentsAndLightTheTappedOne() throws Exception {
		MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		a.findViewById(R.id.tab_rb_2).performClick();
		// Fragment transactions commit asynchronously, so the looper must run before
		// findFragmentById sees the new fragment.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ClassFragment);
		int lit = a.getResources().getColor(R.color.title_view_bg);
		assertEquals(lit, ((TextView) a.findViewById(R.id.tab_tv_2)).getCurrentTextColor());
		assertEquals(a.getResources().getColor(R.color.black), ((TextView) a.findViewById(R.id.tab_tv_1)).getCurrentTextColor());
		// getCreatedFromResId reports which drawable resource the ImageView was given: the
		// activated icon for tab 2 and the plain icon for tab 1.
		assertEquals(R.drawable.classification_activation,
				shadowOf(((ImageView) a.findViewById(R.id.tab_img_2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.home, shadowOf(((ImageView) a.findViewById(R.id.tab_img_1)).getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.tab_rb_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof MyFragment);
	}

	@Test
	public void cartBadgeCountsTheUsersRowsAndHidesAtZero() throws Exception {
		// Signing in gives the activity a current user, and the badge counts only that user's
		// rows.
		StubHelper.signIn();
		DbCartUtils cart = new DbCartUtils(RuntimeEnvironment.getApplication());
		// Two rows belong to the signed-in user and one to another user. The expected badge of
		// "2", not "3", shows that rows are filtered by user and counted per row, not by quantity.
		cart.writeCart("12", "13800138000", "", "金嗓子喉片", "13.90", "139", "1", "0");
		cart.writeCart("13", "13800138000", "", "健胃消食片", "11.50", "115", "2", "0");
		cart.writeCart("12", "13900139000", "", "金嗓子喉片", "13.90", "139", "1", "0");
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_cart).getVisibility());
		assertEquals("2", ((TextView) a.findViewById(R.id.bv_cart)).getText().toString());
		for (Cart row : cart.readCart("13800138000"))
			cart.deleteCart(row.get_id());
		// The badge is checked again after a pause and resume. With no rows left for the user, it
		// must be hidden with GONE.
		c.pause().resume();
		assertEquals(View.GONE, a.findViewById(R.id.fl_cart).getVisibility());
	}

	@Test
	public void backOnceWarnsTwiceLeaves() throws Exception {
		MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// The warning is found through a view id inside the activity. innerText gathers the text
		// shown within that group.
		assertEquals("再按一次退出程序", shadowOf((ViewGroup) a.findViewById(R.id.toast_conten)).innerText());
		assertFalse(a.isFinishing());
		// The second press comes right after the first with no looper idle or clock advance, so it
		// falls well inside any time window the activity allows.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
