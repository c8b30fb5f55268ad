/*
 * Robolectric tests for the signed-in user's favourites and coupons screens against the stub
 * server, with a user signed in before each test. Favourites are seeded straight into the stub
 * store, loaded page by page, opened, shared and deleted, and the store's count confirms each
 * delete. Coupons are opened once from the personal centre, where a tap neither picks nor closes.
 * They are opened again at checkout with a total, where a tap either refuses the coupon or returns
 * its price and threshold as the screen's result.
 */
package com.jalnovo.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.index.Lists;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The signed-in user's favourites (paged, opened, shared, deleted) and coupons (shown, or picked at checkout).
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {


	@Before
	public void signIn() throws Exception {
		StubHelper.start();
		StubHelper.signIn();
	}

	@Test
	public void favouritesOpenShareAndDelete() throws Exception {
		Store s = StubHelper.store();
		synchronized (s) {
			// These seven favourites, for goods 2 to 8, bring the user to eleven: the first page
			// shows eight, and one load-more brings the other three.
			for (int goods = 2; goods <= 8; goods++) {
				Store.Favourite f = new Store.Favourite();
				f.uid = s.userByMobile("13800138000").id;
				f.goods = goods;
				s.favourites.add(f);
			}
		}
		MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class, new Intent()).setup().get();
		MRefreshListView pull = (MRefreshListView) a.findViewById(R.id.com_listview_flash);
		ListView list = pull.getRefreshableView();
		// The adapter count includes the list's header and footer views, so eight rows means 8
		// plus those.
		StubHelper.await(() -> list.getAdapter().getCount() == 8 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		// populateItems lays out the rows so that getChildAt can reach them.
		shadowOf(list).populateItems();
		// A load-more that fails on the network ends its spinner and is asked for again by the next one.
		StubHelper.offline(1, () -> pullUp(pull));
		StubHelper.await(() -> !pull.isRefreshing());
		shadowOf(list).populateItems();
		pullUp(pull);
		StubHelper.await(() -> list.getAdapter().getCount() == 11 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Data rows start after the header views, so this is the index of the first favourite.
		int first = list.getHeaderViewsCount();
		assertEquals("上臂式电子血压计", text(list.getChildAt(first), R.id.item_collection_contentTv));
		assertEquals("￥299.00", text(list.getChildAt(first), R.id.item_tv_price));

		// A row tap starts drug details with the goods id in the extras. For the first row that id
		// is 39, which is not one of the seeded 2 to 8.
		list.performItemClick(list.getChildAt(first), first, 0);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(DrugDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(39, details.getExtras().getInt("id"));
		list.getChildAt(first).findViewById(R.id.iv_share).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Delete with nothing checked only shows a toast. Checking one row then deletes exactly
		// one, leaving ten, and the bottom bar stays visible.
		a.findViewById(R.id.bt_delete).performClick();
		assertEquals("没有选中数据！", ShadowToast.getTextOfLatestToast());
		list.getChildAt(first + 1).findViewById(R.id.id_check).performClick();
		a.findViewById(R.id.bt_delete).performClick();
		StubHelper.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, favourites());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_collection_bottom).getVisibility());

		// Check-all deletes the rest. With none left, the bottom bar hides.
		a.findViewById(R.id.checkall).performClick();
		a.findViewById(R.id.bt_delete).performClick();
		StubHelper.await(() -> a.findViewById(R.id.layout_collection_bottom).getVisibility() == View.GONE);
		assertEquals(0, favourites());

		// A refresh that finds favourites again shows the bar again.
		synchronized (s) {
			Store.Favourite f = new Store.Favourite();
			f.uid = s.userByMobile("13800138000").id;
			f.goods = 5;
			s.favourites.add(f);
		}
		Lists.pull(pull, false);
		// One favourite plus the header and footer views.
		StubHelper.await(() -> list.getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_collection_bottom).getVisibility());
	}

	@Test
	public void couponsShownFromPersonalCentrePickedAtCheckoutFromThreshold() throws Exception {
		// A total of -1 opens the screen as from the personal centre, where a tapped coupon leaves
		// the screen open.
		Intent fromCentre = new Intent().putExtra("total", -1);
		MyCouponsActivity shown = Robolectric.buildActivity(MyCouponsActivity.class, fromCentre).setup().get();
		ListView list = ((MRefreshListView) shown.findViewById(R.id.com_listview_flash)).getRefreshableView();
		StubHelper.await(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		shadowOf(list).populateItems();
		int first = list.getHeaderViewsCount();
		assertEquals("满200元使用", text(list.getChildAt(first), R.id.item_tv_lowpayment));
		list.performItemClick(list.getChildAt(first), first, 0);
		assertFalse(shown.isFinishing());

		// At checkout the total is a string. 100.00 is below the first coupon's 200 threshold, so
		// that tap is refused. The second coupon is accepted and the screen finishes with
		// RESULT_OK, price 15 and lowpayment 100.
		MyCouponsActivity pick = Robolectric.buildActivity(MyCouponsActivity.class, new Intent().putExtra("total", "100.00"))
				.setup().get();
		ListView picks = ((MRefreshListView) pick.findViewById(R.id.com_listview_flash)).getRefreshableView();
		StubHelper.await(() -> picks.getAdapter().getCount() == 3 + picks.getHeaderViewsCount() + picks.getFooterViewsCount());
		// A null view here means the pick is decided by position alone.
		picks.performItemClick(null, first, 0);
		assertEquals("总价不满200元,不能使用优惠券", ShadowToast.getTextOfLatestToast());
		assertFalse(pick.isFinishing());
		picks.performItemClick(null, first + 1, 0);
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals(15, shadowOf(pick).getResultIntent().getExtras().getInt("price"));
		assertEquals(100, shadowOf(pick).getResultIntent().getExtras().getInt("lowpayment"));
	}

	private static void pullUp(View v) {
		// Drags a finger up from y 400 to 0 in three steps 50 ms apart, the gesture this test uses
		// to ask the pull-to-refresh view for the next page. All four events share the down time
		// t.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 0, 0));
	}

	private static int favourites() {
		Store s = StubHelper.store();
		// Reads the count under the store lock, as the seeding code writes under it.
		synchronized (s) {
			return s.favourites.size();
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
