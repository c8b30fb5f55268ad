/*
 * Receives the brand, type and key strings chosen in a filter.
 */
package com.jalnovo.view.popupwindow;

public interface FiltrateScreenCallBack {
	public void handleView(String brand,String type,String key);
}
