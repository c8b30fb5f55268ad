/*
 * Hosts four order-list fragments in a ViewPager with a tab strip and opens on the page whose
 * index arrives in the intent. onCreate reads that index, then initView builds the fragments,
 * gives them to the adapter, links the tab strip, and jumps to the page only after the adapter is
 * set. The page listener and the back-button handler act on the same viewPager.
 */
package com.jalnovo.activity.my.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.view.PagerSlidingTabStrip;
import com.jalnovo.view.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *订单管理
 */
public class OrderManagmentFragment extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private Context mContext;
	/** 订单适配器 */
	private OrderFragmentAdapter mFragmentAdapter;
	/** tabBar */
	private PagerSlidingTabStrip tabStrip;

	private ViewPager viewPager;
	/** 从订单列表带来的位置 */
	private int postion=0;

	private List<Fragment> mListFragmet = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		getIntentData();
		initView();
	}

	private void getIntentData() {
		postion=getIntent().getIntExtra("postion", 0);
	}

	private void initView() {
		setHeaderTitle(R.string.order_managerment);
		List<Fragment> listFragmet = new ArrayList<Fragment>();
		// Page order fixes the indexes the "postion" extra refers to: 0 all, 1 treatment, 2 to
		// evaluate, 3 complete.
		listFragmet.add(new OrderAllFragment());
		listFragmet.add(new OrderTreatmentFragment());
		listFragmet.add(new OrderToEvaluateFragment());
		listFragmet.add(new OrderCompleteFragment());
		mListFragmet.addAll(listFragmet);
		mFragmentAdapter = new OrderFragmentAdapter(mListFragmet,getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(mFragmentAdapter);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		// Jumps without animation and runs after setAdapter, so the requested page already exists.
		viewPager.setCurrentItem(postion,false);
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int poc) {
		viewPager.setCurrentItem(poc,false);
		
	}
	/**
	 * Handles only the left title button, which finishes the screen; other ids are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;

		default:
			break;
		}
	}
}
