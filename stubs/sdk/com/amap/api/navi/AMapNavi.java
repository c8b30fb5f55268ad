// Stand-in for AMap's navigation SDK AMapNavi, which no registry serves. No route service is reached:
// the route runs in straight lines from the first start point through the way points to the last end
// point, its length is the sum of those distances, and the listener is told on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	public static final int DrivingDefault = 0;

	private static AMapNavi instance;

	private AMapNaviListener listener;
	private AMapNaviPath naviPath;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener l) {
		listener = l;
	}

	/** Returns false, and tells the listener of the failure, when a start or an end point is missing. */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
			List<NaviLatLng> wayPoints, int strategy) {
		final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
		if (ok) {
			List<NaviLatLng> points = new ArrayList<NaviLatLng>();
			points.add(from.get(0));
			if (wayPoints != null) {
				points.addAll(wayPoints);
			}
			points.add(to.get(to.size() - 1));
			float length = 0;
			float[] result = new float[1];
			for (int i = 1; i < points.size(); i++) {
				Location.distanceBetween(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
						points.get(i).getLatitude(), points.get(i).getLongitude(), result);
				length += result[0];
			}
			naviPath = new AMapNaviPath(points, Math.round(length));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onCalculateRouteSuccess();
				} else {
					listener.onCalculateRouteFailure(0);
				}
			}
		});
		return ok;
	}

	/** The route last calculated, or null. */
	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	/** Drops the route and the listener; the next getInstance makes a new AMapNavi. */
	public void destroy() {
		listener = null;
		naviPath = null;
		synchronized (AMapNavi.class) {
			instance = null;
		}
	}
}
