// Stand-in for AMap's (old location SDK) AMapLocation, which no registry serves: a fix from Android's
// own LocationManager. No geocoding service is reached: the extras' "desc" (the address text) is made
// from the position, "citycode", province, city, district and adCode stay empty.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import java.util.Locale;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
		Bundle extras = new Bundle();
		extras.putString("desc", String.format(Locale.US, "%.6f,%.6f", getLatitude(), getLongitude()));
		extras.putString("citycode", "");
		setExtras(extras);
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getAdCode() {
		return "";
	}

	public AMapLocException getAMapException() {
		return new AMapLocException(0);
	}
}
