/*
 * Reads every activity the package declares from the package manager and builds each one with
 * setup() and a fresh copy of a shared bundle of extras. It then idles the main looper for about
 * 300 ms so that queued callbacks and server answers run inside the test, where any exception
 * fails it. Only activities that get past setup are counted, and the final check needs more than
 * 50 of them.
 */
package com.jalnovo.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jalnovo.StubHelper;
import com.jalnovo.entity.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Every activity of the manifest opens, with the extras its callers pass, without throwing. */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		StubHelper.start();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.jalnovo", PackageManager.GET_ACTIVITIES).activities;
		int opened = 0;
		for (ActivityInfo info : activities) {
			// The older tab home that MainTabActivity replaced: nothing starts it.
			if (info.name.endsWith(".HomeActivity"))
				continue;
			// extras() builds a new Bundle on each call, so an activity that changes its intent's
			// extras cannot affect the next one.
			Intent intent = new Intent().putExtras(extras());
			Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
			long end = System.currentTimeMillis() + 300;
			while (System.currentTimeMillis() < end)
				StubHelper.await(() -> true);
			opened++;
		}
		// Fails when the package manager returned too few activities, so the loop cannot pass by
		// checking almost nothing.
		assertTrue(opened > 50);
	}

	/** The union of the extras the app's callers put, one value per key. */
	private static Bundle extras() {
		// Holds int, boolean, string and Serializable list values, so each activity finds a value
		// of the type it reads under the keys its callers use.
		Bundle b = new Bundle();
		b.putInt("id", 1);
		b.putInt("type", 1);
		b.putInt("readNum", 3);
		b.putInt("status", 1);
		b.putInt("postion", 0);
		b.putInt("currentItem", 0);
		b.putInt("activityindex", 3);
		b.putBoolean("editor", false);
		b.putBoolean("isOrder", false);
		b.putBoolean("isemulator", false);
		b.putString("title", "标题");
		b.putString("name", "名称");
		b.putString("description", "描述");
		b.putString("loadurl", "http://api.host.example/Home/News/show?id=1");
		b.putString("imageUrl", "/Uploads/news/1.jpg");
		b.putString("imageurl", "/Uploads/banner/1.jpg");
		b.putString("img", "http://img.example/Uploads/activity/1.jpg");
		b.putString("ids", "1");
		b.putString("nums", "1");
		b.putString("cartId", "1");
		b.putString("total", "100.00");
		b.putString("mobile", "13800138000");
		b.putString("invitationCode", "");
		// "items" carries a one-element list of ResultItem with an IMG_URL value.
		ResultItem photo = new ResultItem();
		photo.addValue("IMG_URL", "http://img.example/Uploads/goods/1_1.jpg");
		ArrayList<ResultItem> items = new ArrayList<ResultItem>();
		items.add(photo);
		b.putSerializable("items", items);
		// "poi" and "mStartPoints" each carry a one-element list, so activities that read index 0
		// find a point.
		ArrayList<PoiItem> poi = new ArrayList<PoiItem>();
		poi.add(new PoiItem("1", new LatLonPoint(30.27, 120.16), "药店", "地址"));
		b.putSerializable("poi", poi);
		ArrayList<NaviLatLng> start = new ArrayList<NaviLatLng>();
		start.add(new NaviLatLng(30.27, 120.15));
		b.putSerializable("mStartPoints", start);
		return b;
	}
}
