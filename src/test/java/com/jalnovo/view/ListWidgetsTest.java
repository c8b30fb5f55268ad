/*
 * Checks the shared list widgets without an activity. ResultItemAdapter gets parallel arrays of
 * reply keys and view ids plus an ItemViewHandler, and getView must fill each view from its key
 * and then call the handler. MRefreshListView and MRefreshGridView receive synthetic drags from
 * pull and must reach the FreshCallBack. A long upward drag calls loadData only while canLoadMore
 * is true, and a long downward drag calls onRefresh.
 */
package com.jalnovo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.comm.options.Options;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase.Mode;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The list widgets as the screens use them: a reply's keys bound into a row, and the pull gestures
 * of the refresh list and grid reaching their FreshCallBack.
 */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

	private Context context = RuntimeEnvironment.getApplication();

	/** Counts the calls; canLoadMore answers more. */
	private static class Calls implements FreshCallBack {
		int refreshes, loads;
		/**
		 * Starts true so the first load-more drag is accepted; tests set it to false to check that
		 * the widgets stop loading.
		 */
		boolean more = true;

		public void onRefresh() { refreshes++; }
		public void loadData() { loads++; }
		public boolean canLoadMore() { return more; }
	}

	/** A finger drag from y=300 by dy (down when positive); the empty view is ready at both ends. */
	private static void pull(View view, float dy) {
		// All four events share one down time. The moves go first to a quarter of dy and then to
		// the full dy, so the view sees a drag before the release.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}

	@Test
	public void resultItemAdapterBindsReplyKeysIntoRow() {
		// ImageLoader is a process-wide singleton, so it is set up only if no earlier test has
		// done so.
		if (!ImageLoader.getInstance().isInited()) {
			Options.initImageLoader(context);
		}
		List<ResultItem> items = BeanUtils.getResultItemByJson("{\"code\":\"200\",\"data\":{\"list\":["
				+ "{\"id\":12,\"goods_name\":\"感冒灵\",\"shop_price\":12.50,\"goods_thumb\":null}]}}")
				.getItem("data").getItems("list");
		final Object[] handled = new Object[2];
		// Keys and ids pair up by position: goods_thumb to iv_image, GOODS_NAME (matched
		// regardless of case) to tv_description, and shop_price to tv_price.
		ResultItemAdapter adapter = new ResultItemAdapter(new MyGridView(context), items, R.layout.item_comm,
				new String[] { "goods_thumb", "GOODS_NAME", "shop_price" },
				new int[] { R.id.iv_image, R.id.tv_description, R.id.tv_price }, new ItemViewHandler() {
					@Override
					public void handleView(View v, Object data, int position) {
						handled[0] = data;
						handled[1] = position;
					}
				});
		// goods_thumb is null in the reply, so the image view must show this default drawable.
		adapter.setDefaultImgId(R.drawable.default_image);

		View row = adapter.getView(0, null, null);

		assertEquals("感冒灵", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
		// 12.50 is a JSON number, yet it is shown with both decimals.
		assertEquals("12.50", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		ImageView image = (ImageView) row.findViewById(R.id.iv_image);
		assertEquals(R.drawable.default_image, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The handler gets the ResultItem itself, not a copy, together with the row position.
		assertSame(items.get(0), handled[0]);
		assertEquals(0, handled[1]);
		assertSame(items.get(0), adapter.getItem(0));
	}

	@Test
	public void refreshListPullsReachCallBack() {
		MRefreshListView list = new MRefreshListView(context, null);
		Calls calls = new Calls();
		list.setCallBack(calls);

		// A long upward drag calls loadData once, and the list stays refreshing until
		// onRefreshComplete.
		pull(list, -400);
		assertEquals(1, calls.loads);
		assertTrue(list.isRefreshing());
		list.onRefreshComplete();

		calls.more = false;
		// With canLoadMore false the same drag loads nothing. After the pending work runs, the
		// mode narrows to PULL_FROM_START, so only refresh remains.
		pull(list, -400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, calls.loads);
		assertFalse(list.isRefreshing());
		assertEquals(Mode.PULL_FROM_START, list.getMode());

		// A short pull does not refresh; a long one and setRefreshing do.
		pull(list, 40);
		assertEquals(0, calls.refreshes);
		pull(list, 400);
		list.onRefreshComplete();
		list.setRefreshing(false);
		assertEquals(2, calls.refreshes);
		// After the refresh, the mode is BOTH again, so loading more is possible once more.
		assertEquals(Mode.BOTH, list.getMode());
	}

	@Test
	public void refreshGridLoadsOnlyWhileCanLoadMore() {
		MRefreshGridView grid = new MRefreshGridView(context);
		Calls calls = new Calls();
		grid.setCallBack(calls);

		pull(grid, -400);
		assertEquals(1, calls.loads);
		grid.onRefreshComplete();

		calls.more = false;
		pull(grid, -400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second drag after idling confirms that the grid keeps ignoring load-more while
		// canLoadMore is false.
		pull(grid, -400);
		assertEquals(1, calls.loads);
		assertEquals(Mode.PULL_FROM_START, grid.getMode());
	}

}
