/*
 * Opens the product page for given goods ids against the stub server. It checks the fields shown,
 * the activities and popups its taps start, the favourite heart and the cart badge. open waits
 * until the recommended-goods pager has an adapter, which the tests take as the sign that the
 * goods reply has been applied. Tests that need a signed-in user first tap while signed out,
 * expecting the login screen, then sign in and open a new page. Cart rows are read back from the
 * local cart database for the demo user's mobile.
 */
package com.jalnovo.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.PhotoViewActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.Cart;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.banner.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** The product page (goods 1, 感冒灵颗粒, two photos): what it shows, where its taps lead, favourites and the cart. */
@RunWith(RobolectricTestRunner.class)
public class DrugDetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	private static DrugDetailsActivity open(int id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugDetailsActivity.class).putExtra("id", id);
		DrugDetailsActivity a = Robolectric.buildActivity(DrugDetailsActivity.class, intent).setup().get();
		ViewPager more = a.findViewById(R.id.adv_pager);
		StubHelper.await(() -> more.getAdapter() != null);
		return a;
	}

	private static String text(DrugDetailsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int shown(View heart) {
		// The shadow records which drawable resource the heart's background came from, so its
		// state can be compared by resource id.
		return shadowOf(heart.getBackground()).getCreatedFromResId();
	}

	private static boolean favourite(int goods) {
		synchronized (StubHelper.store()) {
			for (Store.Favourite f : StubHelper.store().favourites) if (f.uid == 1 && f.goods == goods) return true;
			return false;
		}
	}

	@Test
	public void showsTheGoodsAndOpensItsPages() throws Exception {
		DrugDetailsActivity a = open(1);
		assertEquals("感冒灵颗粒", text(a, R.id.tv_drug_name));
		assertEquals("￥15.80", text(a, R.id.tv_price));
		TextView market = a.findViewById(R.id.tv_market_prices);
		assertTrue(market.getText().toString().startsWith("￥"));
		// The market price is shown struck through.
		assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		// the carousel, moved to the second photo, opens the photo viewer there
		MyViewPager photos = ((ViewGroup) a.findViewById(R.id.container)).findViewById(R.id.lunbo);
		photos.setCurrentItem(photos.getCurrentItem() + 1);
		// This wait's condition is always true; it only lets the page change settle before the
		// click.
		StubHelper.await(() -> true);
		// The child tapped is the first one, yet the viewer must open at index 1. The carousel's
		// current page decides the index, not which child view got the tap.
		photos.getChildAt(0).performClick();
		Intent photo = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(1, photo.getIntExtra("currentItem", -1));

		// a tap on page 2 of the recommended goods opens the item tapped
		ViewPager more = a.findViewById(R.id.adv_pager);
		more.setCurrentItem(1);
		StubHelper.await(() -> true);
		GridView page2 = (GridView) more.getChildAt(1);
		ResultItem tapped = (ResultItem) page2.getItemAtPosition(1);
		// Item 1 of page 2 must differ from item 1 of page 1, so the started intent proves the tap
		// used the data of the page it was on.
		assertFalse(tapped == ((GridView) more.getChildAt(0)).getItemAtPosition(1));
		page2.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DrugDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(tapped.getIntValue("id"), next.getIntExtra("id", 0));

		a.findViewById(R.id.layout_parameter).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		a.findViewById(R.id.iv_consult).performClick();
		assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.titleBt_right).performClick();
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theHeartTogglesTheFavouriteOrAsksToSignIn() throws Exception {
		DrugDetailsActivity a = open(1);
		a.findViewById(R.id.bt_save).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		StubHelper.signIn();
		a = open(1);
		View heart = a.findViewById(R.id.bt_save);
		// Goods 1 is already a favourite of the signed-in user, so the heart starts filled. Each
		// tap then flips both the drawable and the store.
		StubHelper.await(() -> shown(heart) == R.drawable.j_collectionend);
		heart.performClick();
		StubHelper.await(() -> shown(heart) == R.drawable.j_collection);
		assertFalse(favourite(1));
		heart.performClick();
		StubHelper.await(() -> shown(heart) == R.drawable.j_collectionend);
		assertTrue(favourite(1));
	}

	@Test
	public void addsToTheCartOnceWhenSignedIn() throws Exception {
		DrugDetailsActivity a = open(1);
		a.findViewById(R.id.layout_add_cart).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		StubHelper.signIn();
		a = open(1);
		// The cart badge stays hidden while the cart is empty.
		assertEquals(View.GONE, a.findViewById(R.id.fl_cart).getVisibility());
		a.findViewById(R.id.layout_add_cart).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_cart).getVisibility());
		assertEquals("1", text(a, R.id.bv_cart));
		a.findViewById(R.id.layout_add_cart).performClick();
		// Adding the same goods again is refused with a toast, and the badge is left at 1.
		assertEquals("该产品已加入购物车", ShadowToast.getTextOfLatestToast());

		// a points goods is priced in points and stored as such
		a = open(47);
		// Goods 47 is priced in points rather than money. It becomes the second cart row, stored
		// with id "47" and getCheeck value "1".
		assertEquals("300积分", text(a, R.id.tv_price));
		a.findViewById(R.id.layout_add_cart).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(a, R.id.bv_cart));
		List<Cart> rows = new DbCartUtils(a).readCart("13800138000");
		assertEquals("47", rows.get(1).getId());
		assertEquals("1", rows.get(1).getCheeck());
	}
}
