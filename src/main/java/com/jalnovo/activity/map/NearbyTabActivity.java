/*
 * Finds drugstores near the user. onResume starts a one-shot location request, and
 * onLocationChanged keeps the first good fix, stops locating, shows the fix's description and
 * sends it as the query. setData then turns the reply into PoiItems plus the label strings shown
 * in a plain ListView. aMapLocation is the shared gate: while it is null, onResume locates again
 * and the list button refuses to open; once it is set, later fixes are ignored and distances are
 * measured from it. onPause tears the location manager down, so a fix that has not arrived yet is
 * requested anew on the next resume.
 */
package com.jalnovo.activity.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找附近: locates the user once, asks the server for the drugstores near the located address and
 * shows them. The title button opens NearbyListActivity with the drugstores ("poi") and the
 * user's position ("mStartPoints").
 */
public class NearbyTabActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

	private Context mContext;
	private LocationManagerProxy aMapLocManager;

	private TextView mLocationTv;
	/**
	 * Backed directly by mNames, so setData only has to refill that list and call
	 * notifyDataSetChanged.
	 */
	private ArrayAdapter<String> mAdapter;
	private List<String> mNames = new ArrayList<String>();

	private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	/**
	 * Holds at most one point, the fix's coordinates, because it is cleared right before its only
	 * add.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();

	/**
	 * The fix the drugstores were asked for; null until one arrives.
	 */
	private AMapLocation aMapLocation;

	/**
	 * Both outcomes dismiss the loading dialog that onLocationChanged showed before sending the
	 * request.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:
				setData(resultItem);
				break;
			default:
				break;
			}
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_tab);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		initView();
	}

	private void initView() {
		setHeaderTitle("附近达人");
		setHeaderRightBtTitle("列表");
		findViewById(R.id.titleBt_right).setOnClickListener(this);
		mLocationTv = (TextView) findViewById(R.id.tv_location);

		ListView listView = new ListView(mContext);
		mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mNames);
		listView.setAdapter(mAdapter);
		((FrameLayout) findViewById(R.id.fl_map)).addView(listView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One fix is enough; a screen that already has one keeps its drugstores.
		if (aMapLocation == null) {
			location();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();
	}

	private void location() {
		// A fresh proxy is taken each time because stopLocation destroys the previous one and
		// drops the reference.
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// 参数依次为定位provider、时间间隔(-1 只定位一次)、距离间隔(米)、定位监听者
		aMapLocManager.requestLocationData("lbs", -1, 10, this);
	}

	private void stopLocation() {
		// Null-safe, so it can run both from onPause and right after the first fix; the field is
		// cleared either way, so a second call does nothing.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Rejects null fixes, fixes carrying a non-zero error code, and any fix after the first,
		// so a late update cannot resend the query or move the distance origin.
		if (aLocation == null || aLocation.getAMapException().getErrorCode() != 0 || aMapLocation != null) {
			return;
		}
		aMapLocation = aLocation;
		stopLocation();

		// The "desc" extra is both the shown address and the server query; a missing one becomes
		// an empty string rather than "null".
		String desc = null;
		Bundle bundle = aLocation.getExtras();
		if (bundle != null) {
			desc = bundle.getString("desc");
		}
		if (desc == null) {
			desc = "";
		}
		mLocationTv.setText("当前位置：" + desc);

		mStartPoints.clear();
		mStartPoints.add(new NaviLatLng(aLocation.getLatitude(), aLocation.getLongitude()));

		showDialog(mContext, "加载中...");
		RequestInterface.TransportSite(274, desc, mContext, Callback);
	}

	/**
	 * Each drugstore {id, name, address, telephone, lat, lng} becomes a PoiItem whose direction text
	 * is its distance from the fix.
	 */
	private void setData(ResultItem resultItem) {
		// A non-200 reply leaves the previous rows untouched, because the lists are cleared only
		// after this check.
		if (!"200".equals(resultItem.getString("code"))) {
			showToast(resultItem.getString("INFO"));
			return;
		}
		ResultItem item = resultItem.getItem("data");
		poiItems.clear();
		mNames.clear();
		// An absent or empty "list" still clears the rows and shows the server's INFO text.
		if (item == null || item.getString("list") == null || "".equals(item.getString("list"))) {
			showToast(resultItem.getString("INFO"));
		} else {
			for (ResultItem site : item.getItems("list")) {
				if (site == null) {
					continue;
				}
				double lat = toDouble(site.getString("lat"));
				double lng = toDouble(site.getString("lng"));
				PoiItem poiItem = new PoiItem(site.getString("id"), new LatLonPoint(lat, lng),
						site.getString("name"), site.getString("address"));
				poiItem.setTel(site.getString("telephone"));
				// The direction field carries the distance text, so the distance travels with each
				// PoiItem handed to the list screen.
				poiItem.setDirection(getDistance(lat, lng));
				poiItems.add(poiItem);
				mNames.add(site.getString("name") + "  " + poiItem.getDirection() + "\n" + site.getString("address"));
			}
			if (poiItems.isEmpty()) {
				showToast("附近没有药店");
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The straight-line distance from the fix, e.g. "350m" or "1.2km".
	 */
	private String getDistance(double lat, double lng) {
		float[] results = new float[1];
		Location.distanceBetween(aMapLocation.getLatitude(), aMapLocation.getLongitude(), lat, lng, results);
		// results[0] is in meters; 999.6 still takes this branch and rounds up to "1000m".
		if (results[0] < 1000) {
			return Math.round(results[0]) + "m";
		}
		return String.format("%.1fkm", results[0] / 1000);
	}

	/**
	 * Any parse failure, including a null string, yields 0.
	 */
	private static double toDouble(String str) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:// 列表
			// Before the first fix there is no start point to hand over.
			if (aMapLocation == null) {
				showToast("正在定位，请稍候");
			} else {
				Intent intent = new Intent(mContext, NearbyListActivity.class);
				Bundle bundle = new Bundle();
				// Copies are put in the bundle, so it holds a snapshot that later setData refills
				// do not touch.
				bundle.putSerializable("poi", new ArrayList<PoiItem>(poiItems));
				bundle.putSerializable("mStartPoints", new ArrayList<NaviLatLng>(mStartPoints));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The platform LocationListener callbacks are unused; the fix arrives through the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
