/*
 * Keeps the dot indicator in step with a looping pager by reducing each selected page number to a
 * position in the data list.
 */
package com.jalnovo.view.banner;

import android.support.v4.view.ViewPager;

import com.jalnovo.entity.ResultItem;

import java.util.List;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private ViewPagerFocusView focusView;
	private List<ResultItem> mItemsDates;

	public GuidePageChangeListener(ViewPagerFocusView view,List<ResultItem> data) {
		mItemsDates = data;
		this.focusView = view;
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
        // For example, page 1000 with 3 items gives index 1. The list must not be empty, since %
        // by zero throws.
        int currentIndex = position%mItemsDates.size();
		focusView.setCurrentIndex(currentIndex);
	}

	

}
