/*
 * Robolectric tests for the nearby-drugstore screens against the stub server. A simulated network
 * fix on the tab screen fills a drugstore list ordered nearest first. The list screen dials a
 * store or routes to it from a row. NearbyActivity swaps between its map and list fragments.
 * drugstores feeds a fix to the shadow LocationManager and returns the list the tab puts in its
 * map frame, and names reduces that list to store names so the order can be compared.
 */
package com.jalnovo.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.fragment.NearbyListFragment;
import com.jalnovo.fragment.NearbyMapFragment;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 找附近: the drugstores near the position, their list with call and go buttons, the route; NearbyActivity. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	@Test
	public void drugstoresNearThePositionCallAndRoute() throws Exception {
		StubHelper.start();
		// Clearing the telephone of 文三路店, the second-nearest store from the first fix, sets up the
		// empty-number tap checked further down.
		synchronized (StubHelper.store()) {
			StubHelper.store().pharmacies.get(0).telephone = null; // 文三路店 has no number on record
		}
		Activity tab = Robolectric.buildActivity(NearbyTabActivity.class).setup().get();
		tab.findViewById(R.id.titleBt_right).performClick();
		// Before any fix, the title button only shows the locating toast.
		assertEquals("正在定位，请稍候", ShadowToast.getTextOfLatestToast());

		ListView stores = drugstores(tab, 30.2795, 120.1321);
		// Five stores come back from the first fix, nearest first. Each item reads: the name, two
		// spaces, the distance, a newline, then the address.
		StubHelper.await(() -> stores.getCount() == 5);
		assertEquals("天目山路店 文三路店 莫干山路店 延安路店 解放路店", names(stores));
		assertEquals("天目山路店  642m\n杭州市西湖区天目山路100号", stores.getItemAtPosition(0));

		// Once a fix is in, the same title button opens the list screen instead.
		tab.findViewById(R.id.titleBt_right).performClick();
		Activity list = Robolectric.buildActivity(NearbyListActivity.class, shadowOf(tab).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = ((MRefreshListView) list.findViewById(R.id.com_listview_flash)).getRefreshableView();
		// The first data row sits after the pull-to-refresh list's header views.
		View row = lv.getChildAt(lv.getHeaderViewsCount());
		assertEquals("642m", ((TextView) row.findViewById(R.id.item_tv_distance)).getText().toString());
		row.findViewById(R.id.item_ll_responder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88001005", dial.getDataString());
		// A store without a number dials nothing, not the number called before.
		lv.getChildAt(lv.getHeaderViewsCount() + 1).findViewById(R.id.item_ll_responder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		assertEquals("电话号码为空！", ShadowToast.getTextOfLatestToast());

		// The route button opens navigation. It shows the start fix and the store position to six
		// decimals, and the same 642 m as the list.
		row.findViewById(R.id.item_ll_answerall).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity navi = Robolectric.buildActivity(NavigationActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		assertTrue(((TextView) navi.findViewById(R.id.tv_navi_info)).getText().toString()
				.startsWith("起点：30.279500,120.132100\n终点：30.274000,120.130000\n全程：642米"));

		// A second tab with a fix further south and east gets only three stores, in a different
		// order, so both the set and the order follow the fix.
		ListView far = drugstores(Robolectric.buildActivity(NearbyTabActivity.class).setup().get(), 30.21, 120.21);
		StubHelper.await(() -> far.getCount() == 3);
		assertEquals("江南大道店 解放路店 延安路店", names(far));
	}

	/** The tab's drugstore list after a fix at lat/lng. */
	private static ListView drugstores(Activity tab, double lat, double lng) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		// simulateLocation hands the fix to listeners registered with the shadow location manager.
		shadowOf((LocationManager) tab.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// The list is taken as the first child of the map frame, so the cast fails if that frame
		// holds anything else first.
		return (ListView) ((FrameLayout) tab.findViewById(R.id.fl_map)).getChildAt(0);
	}

	private static String names(ListView stores) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < stores.getCount(); i++)
			b.append(i > 0 ? " " : "").append(stores.getItemAtPosition(i).toString().split("  ")[0]);
		return b.toString();
	}

	@Test
	public void nearbyActivityTogglesMapAndList() {
		FragmentActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
		TextView toggle = (TextView) nearby.findViewById(R.id.titleBt_right);
		// The map fragment comes first. Each toggle swaps the fragment and relabels the button,
		// and idling lets the fragment change run.
		assertTrue(nearby.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof NearbyMapFragment);
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("列表", toggle.getText().toString());
		assertTrue(nearby.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof NearbyListFragment);
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("地图", toggle.getText().toString());
		assertTrue(nearby.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof NearbyMapFragment);
		// The map's pages show again when it comes back.
		View map = nearby.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
		assertTrue(((ViewGroup) map.findViewById(R.id.pager)).getChildCount() > 0);
	}
}
