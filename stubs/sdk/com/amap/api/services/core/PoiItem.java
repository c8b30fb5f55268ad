// Stand-in for AMap's search SDK PoiItem, which no registry serves: a place (title, address snippet,
// phone, position and a direction/distance text), Serializable so the app can pass it in Intent extras.
// The app builds them itself from its own server's answer; no search service is reached.
package com.amap.api.services.core;

import java.io.Serializable;

public class PoiItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private String tel;
	private String direction;

	/** id: the place's id, not kept (nothing reads it). */
	public PoiItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
