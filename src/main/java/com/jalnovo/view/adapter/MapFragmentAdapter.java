/*
 * Makes one NearbyListFragment per title, and every page gets the same key under "test", so the
 * pages differ only by their titles. FragmentPagerAdapter calls getItem only when no fragment
 * exists yet for a position.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnovo.fragment.NearbyListFragment;

/**
 * 门店地图的页面adapter: one store list page per title, each given the key as its "test"
 * argument.
 */
public class MapFragmentAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private String key;

	public MapFragmentAdapter(Context context, FragmentManager fm, String[] titles, String key) {
		super(fm);
		this.titles = titles;
		this.key = key;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putString("test", key);
		Fragment fragment = new NearbyListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
