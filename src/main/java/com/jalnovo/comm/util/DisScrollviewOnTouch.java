package com.jalnovo.comm.util;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

/**
 * Keeps a pull-to-refresh ScrollView where the user left it when its content changes.
 */
public class DisScrollviewOnTouch {

	/**
	 * A grid inside the ScrollView takes the focus when its rows arrive, and the ScrollView then
	 * jumps down to it. Blocking focus below the content stops that; taps still reach the rows.
	 */
	public static void disableAutoScrollToBottom(PullToRefreshScrollView pullToRefreshScrollView) {
		ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
		if (scrollView.getChildAt(0) instanceof ViewGroup) {
			((ViewGroup) scrollView.getChildAt(0)).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}
	}

}
