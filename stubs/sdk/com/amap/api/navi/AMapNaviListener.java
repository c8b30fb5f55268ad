// Stand-in for AMap's navigation SDK AMapNaviListener, which no registry serves: told on the main
// thread whether AMapNavi's route calculation succeeded.
package com.amap.api.navi;

public interface AMapNaviListener {

	void onCalculateRouteSuccess();

	void onCalculateRouteFailure(int errorInfo);
}
