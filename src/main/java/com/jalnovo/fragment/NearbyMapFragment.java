package com.jalnovo.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovo.R;
import com.jalnovo.comm.util.ValueDate;
import com.jalnovo.view.PagerSlidingTabStrip;
import com.jalnovo.view.adapter.MapFragmentAdapter;

/**
 * 门店地图
 */
public class NearbyMapFragment extends BaseFragment {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MapFragmentAdapter mFragmentAdapter;
	private String key;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be supplied, as NearbyListFragment does; without them getArguments()
		// returns null and this line throws.
		key=getArguments().getString("test");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("NearbyMapFragment："+key);
		View rootView = inflater.inflate(R.layout.fragment_map, container,
				false);
		setPager(rootView);
		return rootView;
	}

	/**
	 * 设置ViewPager及其标签栏
	 * @param rootView 
	 */
	private void setPager(View rootView) {
		// The key is handed to the adapter together with the nearby tab titles; the pages are
		// this fragment's children, so they go and come back with it.
		mFragmentAdapter=new MapFragmentAdapter(getActivity(), getChildFragmentManager(), ValueDate.TAB_TITLE_NEARBY, key);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(mFragmentAdapter);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
	}
	@Override
	protected void lazyLoad() {
		
	}
	
}
