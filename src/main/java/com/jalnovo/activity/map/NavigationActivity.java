package com.jalnovo.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;

import java.util.List;

/**
 * 导航: shows the driving route NearbyListActivity had AMapNavi calculate (start, destination and
 * length). TTSController speaks the guidance; the back button leaves.
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {

	private TextView mNaviInfoTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		ActivityManagers.getInstance().addActivity(this);
		setHeaderTitle("导航");
		mNaviInfoTv = (TextView) findViewById(R.id.tv_navi_info);
	}

	/**
	 * Read on every resume, because REORDER_TO_FRONT brings this screen back for a new route.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AMapNaviPath path = AMapNavi.getInstance(this).getNaviPath();
		if (path == null || path.getCoordList() == null || path.getCoordList().isEmpty()) {
			mNaviInfoTv.setText("路线计算失败");
		} else {
			List<NaviLatLng> points = path.getCoordList();
			mNaviInfoTv.setText("起点：" + toText(points.get(0))
					+ "\n终点：" + toText(points.get(points.size() - 1))
					+ "\n全程：" + toLength(path.getAllLength()));
		}
	}

	private static String toText(NaviLatLng point) {
		return String.format("%.6f,%.6f", point.getLatitude(), point.getLongitude());
	}

	/**
	 * e.g. 350 gives "350米", 1234 gives "1.2公里".
	 */
	private static String toLength(int meters) {
		if (meters < 1000) {
			return meters + "米";
		}
		return String.format("%.1f公里", meters / 1000f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		default:
			break;
		}
	}

}
