/*
 * Inflates the store list layout. Button1 switches to NearbyMapFragment through
 * FragmentUtil.turnToFragment, passing a Bundle whose "test" entry is the key NearbyMapFragment
 * reads from its arguments.
 */
package com.jalnovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnovo.R;

/**
 * 门店列表
 */
public class NearbyListFragment extends BaseFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("2222");
		View rootView = inflater.inflate(R.layout.nearbylist, container, false);
		// Built once per view creation and captured by the click listener, which is why it is
		// final.
		final Bundle bundle=new Bundle();
		bundle.putString("test", "222");
		Button b=(Button) rootView.findViewById(R.id.button1);
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentUtil.turnToFragment(getActivity(), NearbyListFragment.class, NearbyMapFragment.class,bundle);
			}
		});
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		
	}

}
