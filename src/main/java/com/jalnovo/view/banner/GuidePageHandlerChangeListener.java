/*
 * Keeps the dot indicator in step with a looping pager and posts each selected data index to a
 * handler.
 */
package com.jalnovo.view.banner;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.jalnovo.entity.ResultItem;

import java.util.List;

public class GuidePageHandlerChangeListener implements ViewPager.OnPageChangeListener {


	private ViewPagerFocusView focusView;
	private List<ResultItem> mItemsDates;
	private Handler mHandler;

	public GuidePageHandlerChangeListener(ViewPagerFocusView view,List<ResultItem> data,Handler hanler) {
		mItemsDates = data;
		this.focusView = view;
		this.mHandler=hanler;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// For example, page 1001 with 3 items gives index 2.
		int currentIndex = position%mItemsDates.size();
		focusView.setCurrentIndex(currentIndex);
		// Only arg1 is set, so what stays 0. The handler gets one message for each page selection.
		Message msg=new Message();
		msg.arg1=currentIndex;
		mHandler.sendMessage(msg);
	}

	

}
