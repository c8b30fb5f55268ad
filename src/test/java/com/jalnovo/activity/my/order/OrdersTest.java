/*
 * Checks the orders screen against the stub server. The screen is a ViewPager of four tabs, each
 * with a pull-to-refresh list. The tests cover paging on pull-up, failed loads offline or after
 * sign-in ends, the row buttons that confirm, cancel or delete, and the details and evaluation
 * screens started from rows. Helpers find a tab's list through the tag FragmentPagerAdapter gives
 * each page, count rows without header and footer views, and read the statuses of the rows in
 * order. Loads finish asynchronously, so tests wait with StubHelper.await before asserting. Where
 * a test changes the store it holds the store's lock.
 */
package com.jalnovo.activity.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.OrderAdapter;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/**
 * The orders screen (four tabs over /My/Order/index), its row actions, OrderDetails and OrderEvaluation. The demo
 * user has one order in each status -1, 1, 2, 3, 4; newest first they list as 1, 2, 3, 4, -1.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
		StubHelper.signIn();
	}

	/**
	 * The "postion" extra picks the tab shown first. open returns only once that tab lists at
	 * least one row.
	 */
	private OrderManagmentFragment open(int tab) throws Exception {
		Intent intent = new Intent(app, OrderManagmentFragment.class).putExtra("postion", tab);
		OrderManagmentFragment a = Robolectric.buildActivity(OrderManagmentFragment.class, intent).setup().get();
		StubHelper.await(() -> rows(list(a, tab)) > 0);
		return a;
	}

	private static ListView list(OrderManagmentFragment a, int tab) {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position,
		// e.g. "android:switcher:<id>:2" for the third tab.
		View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
		return ((MRefreshListView) page.findViewById(R.id.com_listview_flash)).getRefreshableView();
	}

	private static int rows(ListView l) {
		// The list's count includes header and footer views, such as the refresh view, so these
		// are subtracted to leave the orders alone.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static String statuses(ListView l) {
		StringBuilder s = new StringBuilder();
		for (int p = l.getHeaderViewsCount(); p < l.getCount() - l.getFooterViewsCount(); p++)
			s.append(s.length() == 0 ? "" : ",").append(((ResultItem) l.getItemAtPosition(p)).getIntValue("status"));
		return s.toString();
	}

	/** The row the list's adapter makes for the order with that status. */
	private static View row(ListView l, int status) {
		for (int p = l.getHeaderViewsCount(); p < l.getCount() - l.getFooterViewsCount(); p++)
			if (((ResultItem) l.getItemAtPosition(p)).getIntValue("status") == status) return l.getAdapter().getView(p, null, l);
		throw new AssertionError("no row of status " + status);
	}

	private static Store.Order order(int status) {
		synchronized (StubHelper.store()) {
			// uid 1 is the demo user. This returns the first of that user's orders with the
			// status, or null if there is none.
			for (Store.Order o : StubHelper.store().orders) if (o.uid == 1 && o.status == status) return o;
			return null;
		}
	}

	/** Drags the list from y to y2; upwards at its end loads more. */
	private static void pull(ListView l, int y, int y2) {
		// The touches go to the list's parent, the pull-to-refresh container. The move happens in
		// two steps: for pull(l, 300, -100), y goes 300, 200, then -100.
		View pull = (View) l.getParent();
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + (y2 - y) / 4, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y2, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y2, 0));
	}

	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_right).performClick();
	}

	@Test
	public void eachTabListsItsOrdersAndPullUpAppends() throws Exception {
		// Nine extra complete orders, ids 900 to 908, are dated 20 to 28 days before the existing
		// complete one (created is in seconds). They therefore list after every existing order.
		synchronized (StubHelper.store()) {
			Store.Order done = order(4);
			for (int i = 0; i < 9; i++) {
				Store.Order o = new Store.Order();
				o.id = 900 + i;
				o.uid = 1;
				o.status = 4;
				o.created = done.created - 86400 * (20 + i);
				o.lines = done.lines;
				StubHelper.store().orders.add(o);
			}
		}
		OrderManagmentFragment a = open(0);
		ViewPager pager = a.findViewById(R.id.pager);
		// Tab 0 lists all statuses, tab 1 statuses 1 and 2, tab 2 status 3 and tab 3 status 4. A
		// first page holds nine rows, so tab 0 shows only 9 of its 14 orders and tab 3 only 9 of
		// its 10.
		String[] expected = { "1,2,3,4,-1,4,4,4,4", "1,2", "3", "4,4,4,4,4,4,4,4,4" };
		for (int tab = 0; tab < 4; tab++) {
			pager.setCurrentItem(tab);
			ListView l = list(a, tab);
			StubHelper.await(() -> rows(l) > 0);
			assertEquals(expected[tab], statuses(l));
		}

		// a pull-up without network, then one with it, on the complete and the all tab
		for (int tab : new int[] { 3, 0 }) {
			pager.setCurrentItem(tab);
			// a tab shown again reloads its first page; the pulls wait for that reply
			StubHelper.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			ListView l = list(a, tab);
			StubHelper.await(() -> rows(l) == 9);
			// Selecting the last position puts the list at its end, where an upward pull loads the
			// next page.
			l.setSelection(l.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			// The first pull is made offline and must leave nine rows. The second must append the
			// rest: 10 rows on the complete tab, 14 on the all tab.
			StubHelper.offline(1, () -> pull(l, 300, -100));
			pull(l, 300, -100);
			StubHelper.await(() -> rows(l) == (tab == 3 ? 10 : 14));
		}
	}

	/** Each tab's first load fails without network and closes its loading dialog. */
	@Test
	public void aFailedFirstLoadClosesTheDialog() throws Exception {
		for (int tab = 0; tab < 4; tab++) {
			Intent open = new Intent(app, OrderManagmentFragment.class).putExtra("postion", tab);
			// The activity is built with the network off for its first load. Each tab's loading
			// dialog must be closed once that load has failed.
			StubHelper.offline(1, () -> Robolectric.buildActivity(OrderManagmentFragment.class, open).setup());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/** Back on a tab whose reload the server refuses (the sign-in ended), the list shows what it holds: nothing. */
	@Test
	public void aRefusedReloadEmptiesEachTab() throws Exception {
		OrderManagmentFragment a = open(0);
		ViewPager pager = a.findViewById(R.id.pager);
		for (int tab = 0; tab < 4; tab++) {
			// From the last tab there is no next one, so the test moves to tab 2 and back.
			int t = tab, next = tab == 3 ? 2 : tab + 1;
			pager.setCurrentItem(tab);
			StubHelper.await(() -> rows(list(a, t)) > 0);
			pager.setCurrentItem(next);
			StubHelper.await(() -> rows(list(a, next)) > 0);
			Map<String, Integer> sids;
			synchronized (StubHelper.store()) {
				// Clearing the sessions ends the sign-in on the server side. They are copied out
				// first and restored at the end of each pass, so the next tab can still load.
				sids = new HashMap<String, Integer>(StubHelper.store().sids);
				StubHelper.store().sids.clear();
			}
			int toasts = ShadowToast.shownToastCount();
			pager.setCurrentItem(tab);
			// The toast count is compared because the refusal toast's text could already be the
			// latest toast from an earlier pass.
			StubHelper.await(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			assertEquals(0, rows(list(a, tab)));
			synchronized (StubHelper.store()) {
				StubHelper.store().sids.putAll(sids);
			}
		}
	}

	@Test
	public void processingOrdersAreConfirmedAfterTheDialogOrCancelled() throws Exception {
		OrderManagmentFragment a = open(1);
		ListView l = list(a, 1);
		Store.Order shipped = order(2), processing = order(1);
		// On a shipped order the comment button asks first. The status stays 2 until the dialog is
		// confirmed, then becomes 3 and the order leaves this tab.
		row(l, 2).findViewById(R.id.bt_comment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shipped.status);
		confirmDialog();
		StubHelper.await(() -> shipped.status == 3 && rows(l) == 1);

		// Cancelling a processing order needs no dialog; its status becomes -1 and the tab
		// empties.
		row(l, 1).findViewById(R.id.bt_delete).performClick();
		StubHelper.await(() -> processing.status == -1 && rows(l) == 0);
	}

	@Test
	public void allTabCancelsAndEvaluatedOrCompleteOrdersAreDeleted() throws Exception {
		OrderManagmentFragment a = open(0);
		Store.Order shipped = order(2), toEvaluate = order(3), complete = order(4);
		// On the all tab, the delete button on a shipped order cancels it, so its status becomes
		// -1.
		row(list(a, 0), 2).findViewById(R.id.bt_delete).performClick();
		StubHelper.await(() -> shipped.status == -1);

		ViewPager pager = a.findViewById(R.id.pager);
		for (int tab = 2; tab < 4; tab++) {
			pager.setCurrentItem(tab);
			ListView l = list(a, tab);
			StubHelper.await(() -> rows(l) == 1);
			// Tab 2 holds the status 3 order and tab 3 the status 4 one, hence status tab + 1.
			// There the delete button removes the order from the store entirely.
			row(l, tab + 1).findViewById(R.id.bt_delete).performClick();
			StubHelper.await(() -> rows(l) == 0);
		}
		assertFalse(StubHelper.store().orders.contains(toEvaluate));
		assertFalse(StubHelper.store().orders.contains(complete));
	}

	@Test
	public void detailsShowTheOrderWithItsActions() throws Exception {
		OrderManagmentFragment a = open(1);
		ListView l = list(a, 1);
		Store.Order shipped = order(2);
		// The second row of tab 1 is the shipped order, since the tab lists statuses 1 then 2.
		int position = l.getHeaderViewsCount() + 1;
		assertEquals(2, ((ResultItem) l.getItemAtPosition(position)).getIntValue("status"));
		l.performItemClick(null, position, 0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(shipped.id, intent.getIntExtra("id", 0));

		OrderDetails d = Robolectric.buildActivity(OrderDetails.class, intent).setup().get();
		LinearLayout goods = d.findViewById(R.id.order_details_order);
		StubHelper.await(() -> goods.getChildCount() == shipped.lines.length());
		assertEquals(shipped.lines.getJSONObject(0).getString("goods_name"),
				((TextView) goods.getChildAt(0).findViewById(R.id.item_order_contentTv)).getText().toString());
		assertEquals(shipped.realname, text(d, R.id.tv_name));
		assertEquals(shipped.address, text(d, R.id.tv_address));
		assertEquals(StubHelper.store().pharmacies.get(0).name, text(d, R.id.tv_pharmacy_name));
		// The total is shown with the currency sign and two decimals, e.g. 15.8 becomes "￥15.80".
		assertEquals(String.format("￥%.2f", shipped.total), text(d, R.id.order_allpriceTv));
		assertFalse(text(d, R.id.tv_time).isEmpty());
		assertEquals("处理中", text(d, R.id.order_status));
		assertEquals("取消订单", text(d, R.id.bt_delete));

		d.findViewById(R.id.bt_comment).performClick();
		// Confirming from the details screen moves the order to status 3 and finishes with
		// RESULT_OK, so the list that opened it can reload.
		confirmDialog();
		StubHelper.await(d::isFinishing);
		assertEquals(3, shipped.status);
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
	}

	@Test
	public void evaluationSendsBothRatingsAndLeavesTheTab() throws Exception {
		OrderManagmentFragment a = open(2);
		ListView l = list(a, 2);
		Store.Order o = order(3);
		row(l, 3).findViewById(R.id.bt_comment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(a).getNextStartedActivity();
		OrderEvaluation e = Robolectric.buildActivity(OrderEvaluation.class, intent).setup().get();
		LinearLayout goods = e.findViewById(R.id.order_details_order);
		StubHelper.await(() -> goods.getChildCount() == o.lines.length());
		e.findViewById(R.id.rating5).performClick();
		e.findViewById(R.id.rating22).performClick();
		// The order is set to complete before the first try, so the server refuses the evaluation
		// and the screen stays open.
		o.status = 4; // evaluated elsewhere meanwhile: the refusal keeps the screen
		e.findViewById(R.id.evaluationBt).performClick();
		StubHelper.await(() -> "该订单不能评价".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(e.isFinishing());
		o.status = 3;
		e.findViewById(R.id.evaluationBt).performClick();
		StubHelper.await(e::isFinishing);
		assertEquals(4, o.status);
		assertEquals(5, o.serviceRating);
		assertEquals(2, o.deliveryRating);
		// The evaluation also raises the demo user's score to 2020 in the store.
		assertEquals(2020, StubHelper.store().users.get(0).score);

		// Handing RESULT_OK back to the orders screen reloads the tab, which is now empty because
		// the order has moved on.
		shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
		StubHelper.await(() -> rows(l) == 0);
	}

	@Test
	public void aRowWithoutGoodsShowsNoneOfTheRecycledRowsGoods() {
		// Two orders are parsed: one with a single goods line, and a second with no goods list, a
		// zero total and no points.
		List<ResultItem> items = BeanUtils.getResultItemByJson("{\"code\":\"200\",\"data\":{\"list\":["
				+ "{\"id\":1,\"status\":4,\"total\":\"9.90\",\"jifen\":50,\"goods\":[{\"id\":4,\"goods_name\":\"板蓝根颗粒\",\"num\":1}]},"
				+ "{\"id\":2,\"status\":4,\"total\":\"0.00\"}]}}").getItem("data").getItems("list");
		OrderAdapter adapter = new OrderAdapter(new Handler(Looper.getMainLooper()), app, items, R.layout.item_order,
				new ItemViewHandler() {
					public void handleView(View convertView, Object data, int position) {
					}
				});
		View row = adapter.getView(0, null, new LinearLayout(app));
		LinearLayout goods = row.findViewById(R.id.lingearlayout_item_order);
		assertEquals(1, goods.getChildCount());
		// The second call reuses the first row as its convert view. The goods container and the
		// other fields must then show the goodsless order, not what the first order left there.
		assertTrue(row == adapter.getView(1, row, new LinearLayout(app)));
		assertEquals(0, goods.getChildCount());
		assertEquals("0", ((TextView) row.findViewById(R.id.order_numTv)).getText().toString());
		assertEquals("￥0.00", ((TextView) row.findViewById(R.id.order_allpriceTv)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.order_codeTv)).getText().toString());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
