/*
 * Pages the SongActivity list, filters it to places near a simulated location and opens a row's
 * page in WebActivity to share it, all against the StubHelper server. rows() and row() count and
 * read data rows past the list's header and footer views.
 */
package com.jalnovo.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.index.Lists;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 送送送: the list page by page, the location filter, and a row's page with its share button. */
@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {

	@Test
	public void listPagesFiltersNearAndOpensSharablePage() throws Exception {
		StubHelper.start();
		Activity song = Robolectric.buildActivity(SongActivity.class).setup().get();
		MRefreshListView list = (MRefreshListView) song.findViewById(R.id.com_listview_flash);
		ListView lv = list.getRefreshableView();
		// The first page holds 8 rows; the retried load-more below brings it to 12.
		StubHelper.await(() -> rows(lv) == 8);
		// A load-more that fails on the network is asked for again by the next one.
		StubHelper.offline(1, () -> Lists.pull(list, true));
		StubHelper.await(() -> !list.isRefreshing());
		Lists.pull(list, true);
		StubHelper.await(() -> rows(lv) == 12);

		TextView filter = (TextView) song.findViewById(R.id.titleBt_right);
		assertEquals(View.VISIBLE, filter.getVisibility());
		filter.performClick();
		// Before any location fix, the filter is refused with a toast.
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.2795);
		here.setLongitude(120.1321);
		shadowOf((LocationManager) song.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Idles so the fix is delivered before the filter is tried again.
		shadowOf(Looper.getMainLooper()).idle();
		filter.performClick();
		// Only the 8 activities in Hangzhou are within 20 km, the nearest first.
		StubHelper.await(() -> rows(lv) == 8 && "西湖区免费测血压".equals(row(lv, 0).getString("name")));
		// Loading more goes on with the nearby ones (no more there), not with the whole list.
		Lists.pull(list, true);
		StubHelper.await(() -> !list.isRefreshing());
		// A load-more on the filtered list leaves it at 8 rows.
		assertEquals(8, rows(lv));
		for (int i = 0; i < 8; i++) {
			assertTrue(row(lv, i).getString("address").startsWith("杭州市"));
		}

		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent page = shadowOf(song).getNextStartedActivity();
		// The page URL is built from the first row's id.
		assertTrue(page.getStringExtra("loadurl").endsWith("/Home/Activity/sendinfo?id=" + row(lv, 0).getIntValue("id")));
		Activity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		TextView share = (TextView) web.findViewById(R.id.titleBt_right);
		assertEquals("分享", share.getText().toString());
		share.performClick();
		// Picks item 2 of the share dialog, then idles for the toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	private static int rows(ListView lv) {
		// Data rows only, without header and footer views.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static ResultItem row(ListView lv, int i) {
		// Offsets by the header count, so i = 0 is the first data row.
		return (ResultItem) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
	}
}
