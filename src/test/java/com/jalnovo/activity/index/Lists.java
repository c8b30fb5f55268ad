package com.jalnovo.activity.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

/** Test helper for the list screens: the texts a list shows, the screen a tap started and a finger pull. */
public final class Lists {
	private Lists() {
	}

	/** The texts of view id in each row of a list, joined by spaces. */
	public static String rows(AdapterView<?> list, int id) {
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			s += ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText() + " ";
		return s.trim();
	}

	/** The screen the activity started last, checked to be of class screen. */
	public static Intent started(Activity a, Class<?> screen) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A finger pull down at the top, or up after scrolling the inner view to its end. */
	public static void pull(PullToRefreshBase<?> view, boolean up) {
		View inner = view.getRefreshableView();
		if (up && inner instanceof ScrollView)
			inner.scrollTo(0, ((ScrollView) inner).getChildAt(0).getHeight());
		if (up && inner instanceof AbsListView)
			((AbsListView) inner).setSelection(((AbsListView) inner).getCount() - 1);
		if (!up)
			inner.scrollTo(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		float dy = up ? -600 : 600;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}
}
