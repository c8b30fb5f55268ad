/*
 * Checks the cart both as CartActivity and as the cart tab of MainTabActivity, against rows
 * written straight into the local cart database for one mobile number. put() and stored() write
 * and read that database. open() and row() reach list rows once the main looper has laid them out,
 * and click() idles after each click. Totals, order extras, quantity limits, deletion and the
 * signed-out login prompt are read from the screen's own views.
 */
package com.jalnovo.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.Cart;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart (CartActivity as the product page opens it, and the cart tab): rows, totals, quantities, deleting, login. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() throws Exception {
		// A fresh server before each test; the tests that need a user call signIn themselves, and
		// the signed-out test does not.
		StubHelper.start();
	}

	/** A row as the product page stores it: goods 1 and 2 are cash goods, 47 a points goods. */
	private static void put(int goods) {
		// Each array holds name, price, points and the points flag. Any id other than 1 or 2, such
		// as 47, falls to the points goods branch, and the quantity is written as 1.
		String[] g = goods == 1 ? new String[] { "感冒灵颗粒", "15.80", "158", "0" }
				: goods == 2 ? new String[] { "复方氨酚烷胺片", "12.50", "125", "0" } : new String[] { "医用棉签", "0.00", "300", "1" };
		new DbCartUtils(RuntimeEnvironment.getApplication()).writeCart(String.valueOf(goods), "13800138000",
				"http://img.example/Uploads/goods/" + goods + "_1.jpg", g[0], g[1], g[2], "1", g[3]);
	}

	private static List<Cart> stored() {
		// Reads the rows of the same mobile number put() writes to; the tests read get(0) as the
		// first stored row.
		return new DbCartUtils(RuntimeEnvironment.getApplication()).readCart("13800138000");
	}

	private static CartActivity open() {
		CartActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
		// Idles so the list the activity fills is laid out before row() reads its children.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static View row(Activity a, int i, int id) {
		ListView list = ((MRefreshListView) a.findViewById(R.id.com_listview_flash)).getRefreshableView();
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt takes on-screen positions, so the header count is added and the first visible
		// position is subtracted. For example, with one header and nothing scrolled, i = 0 reads
		// child 1. A row that is off screen gives null.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition()).findViewById(id);
	}

	/** Clicks and idles: ButterKnife's listeners take no second click until the looper has run. */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void selectedCashRowsAreTotalledAndOrdered() throws Exception {
		StubHelper.signIn();
		put(1);
		put(2);
		CartActivity a = open();
		assertEquals("￥15.80", ((TextView) row(a, 0, R.id.item_tv_price)).getText().toString());
		click(row(a, 0, R.id.all_cheak));
		assertEquals("合计:￥15.80", text(a, R.id.cat_hejiTv));
		// The plus button on a ticked row writes 2 to the database and doubles the total, 15.80 ×
		// 2 = 31.60. The order button counts ticked rows, not units.
		click(row(a, 0, R.id.bt_add));
		assertEquals("2", stored().get(0).getNum());
		assertEquals("合计:￥31.60", text(a, R.id.cat_hejiTv));
		assertEquals("下单(1)", text(a, R.id.bt_cart_editor));

		click(a.findViewById(R.id.bt_cart_editor));
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
		// The trailing comma may or may not be there. status false means this is not a points
		// order.
		assertTrue(order.getStringExtra("ids").matches("1,?"));
		assertTrue(order.getStringExtra("nums").matches("2,?"));
		assertFalse(order.getBooleanExtra("status", true));
	}

	/** Select-all also counts the rows the list does not redraw: those off screen and those ticked already. */
	@Test
	public void selectAllOrdersEveryRowOnTheTabAndTheCartScreen() throws Exception {
		StubHelper.signIn();
		for (int g : new int[] { 1, 2, 1, 2, 1 })
			put(g);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(main.findViewById(R.id.tab_rb_3));
		// The same steps run on the tab and on a fresh CartActivity, and both read the same five
		// stored rows.
		for (Activity a : new Activity[] { main, open() }) {
			ListView list = ((MRefreshListView) a.findViewById(R.id.com_listview_flash)).getRefreshableView();
			// Fewer than five children means at least one of the five rows is off screen, which
			// select-all must still count.
			assertTrue(list.getChildCount() < 5);
			for (int i = 0; i < list.getChildCount(); i++)
				click(row(a, i, R.id.all_cheak));
			click(a.findViewById(R.id.checkbox_all));
			// Three of goods 1 and two of goods 2 give 3 × 15.80 + 2 × 12.50 = 47.40 + 25.00 =
			// 72.40.
			assertEquals("合计:￥72.40", text(a, R.id.cat_hejiTv));
			click(a.findViewById(R.id.bt_cart_editor));
			// ids keep row order, with one id per row even where the goods repeat.
			assertEquals("1,2,1,2,1", shadowOf(a).getNextStartedActivity().getStringExtra("ids"));
		}
	}

	@Test
	public void cashAndPointsRowsDoNotMixAndQuantityStopsAtOne() throws Exception {
		StubHelper.signIn();
		put(1);
		put(47);
		CartActivity a = open();
		assertEquals("300积分", ((TextView) row(a, 1, R.id.item_tv_price)).getText().toString());
		click(row(a, 1, R.id.all_cheak));
		// A points row adds nothing to the cash total; its 300 points show against the user's
		// 2000.
		assertEquals("合计:￥0.00", text(a, R.id.cat_hejiTv));
		assertEquals("可抵积分:300  可用积分：2000", text(a, R.id.cart_score));
		assertTrue(a.findViewById(R.id.bt_cart_editor).isClickable());

		// Ticking a cash row next to the ticked points row makes the selection unorderable, so the
		// count drops to 0 and the button stops taking clicks.
		click(row(a, 0, R.id.all_cheak));
		assertEquals("普通商品和积分兑换商品不可混合下单", text(a, R.id.cart_score));
		assertEquals("下单(0)", text(a, R.id.bt_cart_editor));
		assertFalse(a.findViewById(R.id.bt_cart_editor).isClickable());

		// Subtracting at quantity 1 is refused with a toast, and neither the row nor the database
		// changes.
		click(row(a, 0, R.id.bt_subtract));
		assertEquals("购物车数据不能少于1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row(a, 0, R.id.item_tv_num)).getText().toString());
		assertEquals("1", stored().get(0).getNum());
	}

	@Test
	public void editModeDeletesTheSelectedRowsDownToTheEmptyCart() throws Exception {
		StubHelper.signIn();
		put(1);
		put(2);
		CartActivity a = open();
		// The title's right button switches the bottom button from ordering to deleting.
		click(a.findViewById(R.id.titleBt_right));
		assertEquals("删除", text(a, R.id.bt_cart_editor));
		click(row(a, 0, R.id.all_cheak));
		click(a.findViewById(R.id.bt_cart_editor));
		assertEquals(1, stored().size());
		// Deleting the ticked first row leaves goods 2 as the only stored row.
		assertEquals("2", stored().get(0).getId());

		click(row(a, 0, R.id.all_cheak));
		click(a.findViewById(R.id.bt_cart_editor));
		assertTrue(stored().isEmpty());
		// With no rows left the empty-cart view shows, and its login button stays hidden because a
		// user is signed in.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_cart_default).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.bt_login).getVisibility());
	}

	@Test
	public void signedOutCartTabAsksToLogInThenShowsTheCart() throws Exception {
		// The row belongs to the mobile number signIn uses later, so it shows up once that user is
		// signed in.
		put(1);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(main.findViewById(R.id.tab_rb_3));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_cart_default).getVisibility());
		click(main.findViewById(R.id.bt_login));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		StubHelper.signIn();
		assertEquals("13800138000", UserHelper.getUserInfo().getMobile());
		// RESULT_OK fed back as LoginActivity's answer makes the tab show the cart for the
		// signed-in user.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.com_listview_flash).getVisibility());
		assertEquals("感冒灵颗粒", ((TextView) row(main, 0, R.id.item_tv_name)).getText().toString());
	}
}
