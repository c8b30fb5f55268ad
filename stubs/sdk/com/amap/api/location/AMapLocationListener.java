// Stand-in for AMap's (old location SDK) AMapLocationListener, which no registry serves: receives the
// fixes requested through LocationManagerProxy, on the main thread.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
