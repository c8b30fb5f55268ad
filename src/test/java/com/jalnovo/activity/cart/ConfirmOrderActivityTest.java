/*
 * Writes rows into the local cart, opens ConfirmOrderActivity with the extras the cart sends,
 * feeds it a network location fix and waits until its goods list is filled. The tests then work
 * the switches, the coupon and address screens and the drugstore popup. submit() checks that
 * exactly one order was added to the server's store and that OrderDetails opens for it. The store
 * is shared with the server thread, so it is read and changed under its monitor. Most amounts come
 * from four of goods 1, which total 63.20.
 */
package com.jalnovo.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.my.MyCouponsActivity;
import com.jalnovo.activity.my.location.LocationManagementActivity;
import com.jalnovo.activity.my.order.OrderDetails;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The checkout opened from the cart: totals after the position fix, points, coupons, addresses, drugstores, submit. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private DbCartUtils cart;
	/**
	 * Order count before the test, so submit() and the refusal tests can tell whether an order was
	 * added.
	 */
	private int orders;
	/**
	 * Set by a test before checkout() to pause and resume the activity between setup and the
	 * location fix.
	 */
	private boolean pauseBeforeFix;

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
		StubHelper.signIn();
		cart = new DbCartUtils(app);
		orders = StubHelper.store().orders.size();
	}

	/** Cart rows of goods and nums ({goods, num} pairs), sent to the checkout as the cart sends them; then a fix. */
	private ConfirmOrderActivity checkout(boolean points, int... goodsNum) throws Exception {
		StringBuilder ids = new StringBuilder(), nums = new StringBuilder(), rows = new StringBuilder();
		for (int i = 0; i < goodsNum.length; i += 2) {
			// Name and image are left empty and price and points are 0. goodsNum[i + 1] is the
			// quantity, and the last argument marks points goods.
			cart.writeCart("" + goodsNum[i], "13800138000", "", "", "0", "0", "" + goodsNum[i + 1], points ? "1" : "0");
			ids.append(goodsNum[i]).append(',');
			nums.append(goodsNum[i + 1]).append(',');
			// i / 2 is the index of this pair's row, so the row ids match only if readCart returns
			// the rows in the order they were written.
			rows.append(cart.readCart("13800138000").get(i / 2).get_id()).append(',');
		}
		// Each list ends in a comma, as the cart sends it. The totals asserted later do not come
		// from the "0" total passed here.
		Intent intent = new Intent(app, ConfirmOrderActivity.class).putExtra("ids", ids.toString())
				.putExtra("nums", nums.toString()).putExtra("cartId", rows.toString()).putExtra("total", "0")
				.putExtra("status", points);
		ActivityController<ConfirmOrderActivity> c = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup();
		if (pauseBeforeFix)
			c.pause().resume();
		ConfirmOrderActivity a = c.get();
		// A fix timestamped now; the goods list is filled after it, which is why checkout waits on
		// lingearlayout_item_order.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		LinearLayout goods = a.findViewById(R.id.lingearlayout_item_order);
		StubHelper.await(() -> goods.getChildCount() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Submits and waits for the new order. */
	private Store.Order submit(ConfirmOrderActivity a) throws Exception {
		click(a, R.id.bt_comit);
		// The activity finishing marks the end of the submit, and only then is the store read.
		StubHelper.await(a::isFinishing);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
		synchronized (StubHelper.store()) {
			assertEquals(orders + 1, StubHelper.store().orders.size());
			// The new order sits at the old size, index orders.
			Store.Order o = StubHelper.store().orders.get(orders);
			assertEquals(o.id, details.getIntExtra("id", 0));
			return o;
		}
	}

	/** Turns the coupon switch on, is refused the 满100 coupon and picks the 满50 one. */
	private void pickCoupon(ConfirmOrderActivity a, String total) throws Exception {
		click(a, R.id.bt_switch_coupon);
		Intent coupons = shadowOf(a).getNextStartedActivity();
		assertEquals(total, coupons.getStringExtra("total"));
		MyCouponsActivity c = Robolectric.buildActivity(MyCouponsActivity.class, coupons).setup().get();
		ListView list = ((MRefreshListView) c.findViewById(R.id.com_listview_flash)).getRefreshableView();
		// Waits for three coupons, counting rows but not header or footer views.
		StubHelper.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		int first = list.getHeaderViewsCount();
		// first + 1 is the 满100 coupon, refused because the total is under 100. first + 2 is the
		// 满50 coupon, which returns its choice and finishes the coupon screen.
		list.performItemClick(null, first + 1, 0);
		assertEquals("总价不满100元,不能使用优惠券", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, first + 2, 0);
		assertTrue(c.isFinishing());
		shadowOf(a).receiveResult(coupons, Activity.RESULT_OK, shadowOf(c).getResultIntent());
	}

	@Test
	public void defaultAddressAndPickupDrugstoreMakeTheOrder() throws Exception {
		// Two of goods 1 and one of goods 2 give 31.60 + 12.50 = 44.10 over 3 items, and the
		// default address fills the consignee.
		ConfirmOrderActivity a = checkout(false, 1, 2, 2, 1);
		assertEquals("共3件,实付金额￥44.10", text(a, R.id.tv_hejiTv));
		assertEquals("张三 13800138000", text(a, R.id.tv_name));

		click(a, R.id.rb_drugstore);
		// The drugstore option opens a popup list of stores; the store at position 1 is clicked,
		// and its name must appear on the form.
		ListView stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_confirm_listview);
		ResultItem store = (ResultItem) stores.getItemAtPosition(1);
		stores.performItemClick(null, 1, 1);
		assertEquals(store.getString("name"), text(a, R.id.tv_drugstore));
		((TextView) a.findViewById(R.id.et_comment)).setText("请尽快");

		Store.Order o = submit(a);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, o.lines.length());
		assertEquals("杭州市西湖区文三路259号", o.address);
		assertEquals(store.getIntValue("id"), (int) o.pharmacyId);
		// A drugstore order is a pickup, and after success the cart rows are removed.
		assertTrue(o.pickup);
		assertEquals(44.10, o.total, 0.001);
		assertEquals("请尽快", o.message);
		assertTrue(cart.readCart("13800138000").isEmpty());
	}

	@Test
	public void pointsTypedAddressAndDeliveryMakeTheOrder() throws Exception {
		ConfirmOrderActivity a = checkout(false, 1, 4);
		pickCoupon(a, "63.20");
		// 63.20 less the coupon's 5 is 58.20, shown as 58.2.
		assertEquals("共4件,实付金额￥58.2", text(a, R.id.tv_hejiTv));
		click(a, R.id.bt_switch_score);
		// Turning points on replaces the coupon. 632 points worth 6.32 come off 63.20, leaving
		// 56.88, and the coupon line is cleared.
		StubHelper.await(() -> text(a, R.id.tv_score).equals("可用632积分抵6.32元"));
		assertEquals("共4件,实付金额￥56.88", text(a, R.id.tv_hejiTv));
		assertEquals("", text(a, R.id.tv_coupon));

		click(a, R.id.rb_autoaddress);
		// The typed address form checks the name first, then the phone.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_cart_info).getVisibility());
		click(a, R.id.bt_confirm);
		assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_name)).setText("李四");
		click(a, R.id.bt_confirm);
		assertEquals("电话号码不能为空!", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_phone)).setText("13900000000");
		((TextView) a.findViewById(R.id.et_address)).setText("杭州市上城区延安路1号");
		click(a, R.id.bt_confirm);
		// Name and phone are joined by two spaces.
		assertEquals("李四  13900000000", text(a, R.id.tv_autoname));
		click(a, R.id.rb_distribution);

		Store.Order o = submit(a);
		assertEquals("李四", o.realname);
		assertEquals("杭州市上城区延安路1号", o.address);
		assertNotNull(o.pharmacyId);
		assertTrue(!o.pickup);
		// This points and delivery order has type 2; the coupon order below has type 3.
		assertEquals(2, o.type);
		assertEquals(632, o.jifen);
		assertEquals(56.88, o.total, 0.001);
		assertEquals(null, o.couponId);
		// The 632 points used are taken from the user's 2000, leaving 1368.
		assertEquals(2000 - 632, StubHelper.store().users.get(0).score);
	}

	@Test
	public void addressBookAndCouponAboveItsThreshold() throws Exception {
		ConfirmOrderActivity a = checkout(false, 1, 4);
		// Clicking the consignee opens the address book in pick mode (isOrder).
		click(a, R.id.tv_name);
		Intent book = shadowOf(a).getNextStartedActivity();
		assertTrue(book.getBooleanExtra("isOrder", false));
		LocationManagementActivity l = Robolectric.buildActivity(LocationManagementActivity.class, book).setup().get();
		ListView addresses = l.findViewById(R.id.lv_location);
		// The book lists two addresses; the one at position 1 is picked and returned as the
		// result.
		StubHelper.await(() -> addresses.getCount() == 2);
		addresses.performItemClick(null, 1, 1);
		shadowOf(a).receiveResult(book, Activity.RESULT_OK, shadowOf(l).getResultIntent());
		assertEquals("杭州市滨江区江南大道588号", text(a, R.id.tv_address));

		click(a, R.id.bt_switch_score);
		StubHelper.await(() -> text(a, R.id.tv_score).startsWith("可用632积分"));
		// With points on, the coupon screen gets the points total 56.88. Choosing the coupon turns
		// points off, so the total becomes 63.20 − 5 = 58.2.
		pickCoupon(a, "56.88");
		StubHelper.await(() -> text(a, R.id.tv_score).equals("积分抵扣") && text(a, R.id.tv_hejiTv).equals("共4件,实付金额￥58.2"));
		assertEquals("满50,可抵扣5元", text(a, R.id.tv_coupon));
		// The chosen address survives the points and coupon changes.
		assertEquals("杭州市滨江区江南大道588号", text(a, R.id.tv_address));

		Store.Order o = submit(a);
		assertEquals("杭州市滨江区江南大道588号", o.address);
		assertEquals(3, o.type);
		assertEquals(58.20, o.total, 0.001);
		assertEquals(5, o.couponPrice);
		// The order carries the coupon's 5 and no points.
		assertEquals(0, o.jifen);
	}

	/** The points reply turns the coupon off; a later reply does not take the coupon off once more. */
	@Test
	public void aCouponThatPointsReplacedIsNotTakenOffALaterTotal() throws Exception {
		ConfirmOrderActivity a = checkout(false, 1, 4);
		pickCoupon(a, "63.20");
		click(a, R.id.bt_switch_score);
		StubHelper.await(() -> text(a, R.id.tv_score).equals("可用632积分抵6.32元"));
		synchronized (StubHelper.store()) {
			// the server answers the points-off request only after the coupon switch is on
			click(a, R.id.bt_switch_score);
			click(a, R.id.bt_switch_coupon);
		}
		// Neither the coupon's 5 nor the points come off at the end: the total is the full 63.20
		// of four of goods 1.
		StubHelper.await(() -> text(a, R.id.tv_couponTv).equals("可抵积分:632"));
		assertEquals("共4件,实付金额￥63.20", text(a, R.id.tv_hejiTv));
	}

	@Test
	public void withoutAnAddressSubmitAsksForTheConsignee() throws Exception {
		synchronized (StubHelper.store()) {
			// With no stored address the consignee is empty, so submit opens the typed address
			// form instead of placing an order.
			StubHelper.store().addresses.clear();
		}
		ConfirmOrderActivity a = checkout(false, 1, 1);
		click(a, R.id.bt_comit);
		assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_cart_info).getVisibility());
		assertEquals(orders, StubHelper.store().orders.size());
	}

	@Test
	public void aPauseBeforeTheFixLocatesAgainOnResume() throws Exception {
		// Pausing and resuming before the fix must not lose it, so the totals still appear: 2 ×
		// 15.80 = 31.60.
		pauseBeforeFix = true;
		ConfirmOrderActivity a = checkout(false, 1, 2);
		assertEquals("共2件,实付金额￥31.60", text(a, R.id.tv_hejiTv));
	}

	@Test
	public void pointsGoodsNeedThePointsSwitchAndEnoughPoints() throws Exception {
		// Seven of points goods 47 at 300 points each need 2100, more than the user's 2000.
		ConfirmOrderActivity a = checkout(true, 47, 7);
		assertEquals("共7件,实用积分2100", text(a, R.id.tv_hejiTv));
		click(a, R.id.bt_comit);
		assertEquals("积分产品，必须选中积分抵扣", ShadowToast.getTextOfLatestToast());
		click(a, R.id.bt_switch_score);
		StubHelper.await(() -> text(a, R.id.tv_score).equals("需使用积分2100"));
		// Even with points on, the shortfall stops the submit and no order is added.
		click(a, R.id.bt_comit);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, StubHelper.store().orders.size());
	}
}
