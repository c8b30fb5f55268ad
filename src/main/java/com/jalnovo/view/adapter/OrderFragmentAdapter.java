/*
 * Serves the caller's fragments as pages in list order, with titles taken from the fixed TITLES
 * array.
 */
package com.jalnovo.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单管理的页面adapter: the four order lists, in the order of TITLES.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = { "全部", "处理中", "待评价", "已完成" };

	private List<Fragment> fragments;

	public OrderFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The list must hold at most four fragments, because a position past the end of TITLES
		// throws.
		return TITLES[position];
	}

}
