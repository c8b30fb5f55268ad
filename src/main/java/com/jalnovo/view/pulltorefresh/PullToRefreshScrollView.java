/*
 * Wraps a ScrollView in the pull-to-refresh base and tells the base when a pull may begin. A pull
 * from the start is allowed when the scroll offset is zero. A pull from the end is allowed when
 * the offset reaches the content's height minus the viewport's height.
 */
package com.jalnovo.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes when pulled past its top or bottom; its XML children become the
 * ScrollView's content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// Example: content 1500 px tall in a 600 px viewport is ready once scrollY reaches 900.
		// With no child yet, the view counts as ready at once.
		return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}

}
