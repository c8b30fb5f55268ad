/*
 * A ViewPager that advances one page every INTERVAL milliseconds. One Runnable reschedules itself.
 * schedule removes any pending post first, so at most one is queued, and it posts only while
 * attached and not stopped. Window attach and detach set one flag, and startTimer and stopTimer
 * set the other.
 */
package com.jalnovo.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播的ViewPager: turns to the next page every few seconds while it is attached to a window,
 * unless stopTimer has stopped it.
 */
public class MyViewPager extends ViewPager {

	/**
	 * 4000 ms, so one page every four seconds.
	 */
	private static final long INTERVAL = 4000;

	private boolean stopped;
	private boolean attached;
	private final Runnable next = new Runnable() {

		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// At the last page the pager stays put rather than wrapping, but the timer keeps
			// rescheduling.
			if (adapter != null && getCurrentItem() + 1 < adapter.getCount()) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			schedule();
		}
	};

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始或继续轮播
	 */
	public void startTimer() {
		stopped = false;
		schedule();
	}

	/**
	 * 暂停轮播
	 */
	public void stopTimer() {
		stopped = true;
		removeCallbacks(next);
	}

	private void schedule() {
		removeCallbacks(next);
		if (attached && !stopped) {
			postDelayed(next, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

}
