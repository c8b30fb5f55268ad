// Stand-in for AMap's (old location SDK) LocationManagerProxy, which no registry serves. It hands the
// request on to Android's own LocationManager (network provider, plus GPS when enabled), so under
// Robolectric a run sets the position with the location shadow. A minTime below 0 asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** A new proxy each time, so none outlives the LocationManager it was made with. */
	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** provider is AMap's own name ("lbs"); the fixes come from the network provider. */
	public void requestLocationData(String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (minTime < 0) {
					removeUpdates(listener);
				}
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		listeners.put(listener, forward);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Math.max(minTime, 0),
				minDistance, forward, Looper.getMainLooper());
		if (gpsEnable) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(minTime, 0),
					minDistance, forward, Looper.getMainLooper());
		}
	}

	/** true adds GPS to the requests made after it. */
	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			locationManager.removeUpdates(forward);
		}
	}

	/** (sic, as AMap spells it) Stops every request. */
	public void destory() {
		for (LocationListener forward : listeners.values()) {
			locationManager.removeUpdates(forward);
		}
		listeners.clear();
	}
}
