// Stand-in for AMap's navigation SDK AMapNaviPath, which no registry serves: the route AMapNavi last
// calculated, from its start point through the way points to its end point.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

	private final List<NaviLatLng> points;
	private final int allLength;

	public AMapNaviPath(List<NaviLatLng> points, int allLength) {
		this.points = points;
		this.allLength = allLength;
	}

	/** The points in route order. */
	public List<NaviLatLng> getCoordList() {
		return points;
	}

	/** The length in metres. */
	public int getAllLength() {
		return allLength;
	}
}
