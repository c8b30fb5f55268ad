/*
 * Declares one no-argument callback, LastLoadMore, for implementers.
 */
package com.jalnovo.view.myrefresh;

public interface OnLastCallBack {
	public void LastLoadMore();
}
