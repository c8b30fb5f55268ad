/*
 * Builds a scrollable row of text tabs from a ViewPager's adapter and keeps it in step with the
 * pager. setViewPager must run after the adapter is set. It rebuilds every tab, registers a page
 * listener, then selects the current page. select stores the index in mCurrent, recolours the
 * tabs, scrolls the chosen tab toward the centre and invalidates. dispatchDraw reads mCurrent to
 * paint the underline beneath that tab.
 */
package com.jalnovo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovo.R;

/**
 * ViewPager的标签栏：每页一个标签（文字取getPageTitle），点击标签切换到那一页，
 * 当前页的标签文字变色并在下方画一条指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint();
	private ViewPager mPager;
	private int mCurrent;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		// With fill-viewport set, the container stretches to the strip's width, so the weighted
		// tabs can share the spare space when they all fit.
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorPaint.setColor(getResources().getColor(R.color.title_view_bg));
	}

	/**
	 * 在ViewPager设置好adapter之后调用。用addOnPageChangeListener，不覆盖调用方自己的监听
	 */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		mTabsContainer.removeAllViews();
		// 12 dp of side padding in pixels; at density 2.0 this is 24 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// Weight 1 on wrap_content tabs splits any leftover width equally between them; when
			// the tabs are wider than the strip, it scrolls instead.
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Selecting here makes the colours and the indicator correct before any page change
		// arrives.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		mCurrent = position;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			((TextView) mTabsContainer.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.title_view_bg : R.color.black));
		}
		// getChildAt returns null for a position with no tab, for example when the adapter has no
		// pages.
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: a tab at left 300 and width 100 in a 400 px strip scrolls to 300 -
			// 150 = 150, so the tab shows at 150..250.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = mTabsContainer.getChildAt(mCurrent);
		if (tab != null) {
			// A 3 dp bar along the bottom edge, drawn in the tabs' own coordinates so it scrolls
			// with them.
			int height = (int) (3 * getResources().getDisplayMetrics().density);
			canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}
}
