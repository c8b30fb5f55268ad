package com.jalnovo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalnovo.R;

/**
 * Swaps the fragment shown in R.id.fragment, the container of NearbyActivity.
 */
public class FragmentUtil {

	/**
	 * Replaces the fragment on screen (from) with a new instance of to, which gets args as its
	 * arguments and its simple class name as tag.
	 */
	public static void turnToFragment(FragmentActivity activity,
			Class<? extends Fragment> from, Class<? extends Fragment> to,
			Bundle args) {
		Fragment fragment = Fragment.instantiate(activity, to.getName(), args);
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, fragment, to.getSimpleName())
				.commitAllowingStateLoss();
	}

}
