/*
 * Four-page introduction pager that leaves for WelComeActivity when the image on the last page is
 * tapped or when the user drags past the last page. onPageSelected records the visible index.
 * onPageScrollStateChanged tracks the highest scroll state seen since the last idle, which tells a
 * drag that found no further page from a normal swipe.
 */
package com.jalnovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalnovo.R;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	int maxScrollState = 0;
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	int currentIndex;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		initViews();
	}

	/**
	 * Pages are added in display order with no parent. The fourth page is kept in a field so its
	 * image can get the click listener.
	 */
	private void initViews() {
		views = new ArrayList<View>();
		views.add(CommonUtils.inflater(this).inflate(R.layout.what_new_one,
				null));
		views.add(CommonUtils.inflater(this).inflate(R.layout.what_new_two,
				null));
		views.add(CommonUtils.inflater(this).inflate(R.layout.what_new_three,
				null));
		view = CommonUtils.inflater(this).inflate(R.layout.what_new_four, null);
		ImageView bu = (ImageView) view.findViewById(R.id.guidIv);
		bu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到主页
				goHome();
			}
		});
		views.add(view);
		vpAdapter = new ViewPagerAdapter(views);

		vp = (ViewPager) findViewById(R.id.viewpager);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);

	}

	// 在最后一页继续拖动时跳到主页
	@Override
	public void onPageScrollStateChanged(int state) {
		// maxScrollState keeps the highest scroll state seen since the last idle state (0 idle, 1
		// dragging, 2 settling).
		if (state >= maxScrollState)
			maxScrollState = state;

		// Example: a swipe from page 3 to page 4 passes through settling (2), so maxScrollState is
		// 2 on idle and nothing happens. A drag on page 4 has no next page, goes 1 then 0, and so
		// opens the home screen.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (currentIndex == views.size() - 1) {
				if (maxScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
					// 跳到主页
					goHome();
				}
			}
			// Reset on every idle so each gesture is judged on its own.
			maxScrollState = 0;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		currentIndex = arg0;
	}

	/**
	 * finish() removes the guide, so Back from the next screen does not return to it.
	 */
	private void goHome() {
		Intent intent = new Intent(GuideActivity.this,
				WelComeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
