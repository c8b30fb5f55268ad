/*
 * Callback taking a brand string and a type string.
 */
package com.jalnovo.view.popupwindow;

public interface FiltrateCallBack {
	public void handleView(String brand,String type);
}
