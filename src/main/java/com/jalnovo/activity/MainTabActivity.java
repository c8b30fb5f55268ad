/*
 * Main screen with five fragment tabs in a FragmentTabHost under a custom bottom bar of
 * icon-and-label pairs. It also shows a cart badge counting the current user's locally stored cart
 * rows and handles a two-press back exit. onCreate sets the layout before injection and lookups,
 * builds the tabs, then fills the badge. The badge is read again on every resume.
 */
package com.jalnovo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalnovo.R;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.Cart;
import com.jalnovo.fragment.CartFragment;
import com.jalnovo.fragment.ClassFragment;
import com.jalnovo.fragment.FindFragment;
import com.jalnovo.fragment.IndexFragment;
import com.jalnovo.fragment.MyFragment;
import com.jalnovo.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends BaseActivity {

	@InjectView(R.id.fl_cart)
	FrameLayout frame_cart;
	@InjectView(R.id.bv_cart)
	BadgeView mBadgeView;
	/**
	 * Index n of the icons and labels belongs to tab n-1 of the fragments array.
	 */
	ImageView mBut1, mBut2, mBut3, mBut4, mBut5;
	TextView mTv1, mTv2, mTv3, mTv4, mTv5;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
	 * toast.
	 */
	private double back_pressed;
	private FragmentTabHost mTabHost;
	/**
	 * Array order is the tab index that onClick passes to setCurrentTab.
	 */
	private final Class fragments[] = { IndexFragment.class,
			ClassFragment.class, CartFragment.class, FindFragment.class,
			MyFragment.class };

	/**
	 * Starts as main_iv1, which is not one of the tab_rb ids, so even the first click on tab_rb_1
	 * passes the check in onClick and restyles the bar.
	 */
	int mCurTabId = R.id.main_iv1; // 当前布局
	private List<Cart> mCartList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		ButterKnife.inject(this);
		ActivityManagers.getInstance().addActivity(this);
		prepareView();
		initView();
		setCartNum();
	}

	private void initView() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; fragments are placed in the realtabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		int count = fragments.length;
		for (int i = 0; i < count; i++) {
			// Each tab's tag and indicator are its index as a string, "0" to "4".
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i));
			mTabHost.addTab(tabSpec, fragments[i], null);
		}
		mTabHost.setCurrentTab(0);
	}

	private void prepareView() {
		mBut1 = (ImageView) findViewById(R.id.tab_img_1);
		mBut2 = (ImageView) findViewById(R.id.tab_img_2);
		mBut3 = (ImageView) findViewById(R.id.tab_img_3);
		mBut4 = (ImageView) findViewById(R.id.tab_img_4);
		mBut5 = (ImageView) findViewById(R.id.tab_img_5);

		mTv1 = (TextView) findViewById(R.id.tab_tv_1);
		mTv2 = (TextView) findViewById(R.id.tab_tv_2);
		mTv3 = (TextView) findViewById(R.id.tab_tv_3);
		mTv4 = (TextView) findViewById(R.id.tab_tv_4);
		mTv5 = (TextView) findViewById(R.id.tab_tv_5);
	}

	@OnClick({ R.id.tab_rb_1, R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4,
			R.id.tab_rb_5 })
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		// 获取当前点击的按钮的id
		if (mCurTabId != v.getId()) {
			int checkedId = v.getId();
			// Every icon and label is reset to inactive first, so only the chosen pair is
			// highlighted afterwards.
			defaultDrawable();
			defaultTextColor();
			switch (checkedId) {
			// 根据被点击的id值来设置TabHost显示界面
			case R.id.tab_rb_1:
				mTabHost.setCurrentTab(0);
				mBut1.setImageResource(R.drawable.home_activation);
				mTv1.setTextColor(getResources().getColor(R.color.title_view_bg));
				break;
			case R.id.tab_rb_2:
				mTabHost.setCurrentTab(1);
				mBut2.setImageResource(R.drawable.classification_activation);
				mTv2.setTextColor(getResources().getColor(R.color.title_view_bg));
				break;
			case R.id.tab_rb_3:
				mTabHost.setCurrentTab(2);
				mBut3.setImageResource(R.drawable.shoppingtrolley_activation);
				mTv3.setTextColor(getResources().getColor(R.color.title_view_bg));
				break;
			case R.id.tab_rb_4:
				mTabHost.setCurrentTab(3);
				mBut4.setImageResource(R.drawable.found_activation);
				mTv4.setTextColor(getResources().getColor(R.color.title_view_bg));
				break;
			case R.id.tab_rb_5:
				mTabHost.setCurrentTab(4);
				mBut5.setImageResource(R.drawable.personalcenter_activation);
				mTv5.setTextColor(getResources().getColor(R.color.title_view_bg));
				break;
			default:
				break;
			}
			// 将当前按钮的id值赋给mCurTabId
			mCurTabId = checkedId;
		}

	}

	private void defaultDrawable() {
		mBut1.setImageResource(R.drawable.home);
		mBut2.setImageResource(R.drawable.classification);
		mBut3.setImageResource(R.drawable.shoppingtrolley);
		mBut4.setImageResource(R.drawable.found);
		mBut5.setImageResource(R.drawable.personalcenter);
	}

	private void defaultTextColor() {
		mTv1.setTextColor(getResources().getColor(R.color.black));
		mTv2.setTextColor(getResources().getColor(R.color.black));
		mTv3.setTextColor(getResources().getColor(R.color.black));
		mTv4.setTextColor(getResources().getColor(R.color.black));
		mTv5.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms is
		// 1500 ≤ 2000 and finishes; a press at 13000 ms instead would show the toast again.
		if (System.currentTimeMillis() - back_pressed > 2000) {
			CommonUtils.showCustomToast(MainTabActivity.this,getString(R.string.press_again_exit));
			back_pressed = System.currentTimeMillis();
		} else {
			this.finish();
		}
	}

	private void setCartNum() {
		// The list is cleared before reloading, so repeated calls from onResume do not add up
		// counts.
		mCartList.clear();
		mCartList.addAll(new DbCartUtils(this)
				.readCart(UserHelper.getUserInfo().getMobile()));
		// The badge shows the number of cart rows read for the user's mobile number, for example
		// "3" for three rows; an empty result hides the whole frame.
		if (mCartList.size() != 0) {
			frame_cart.setVisibility(View.VISIBLE);
			mBadgeView.setText(mCartList.size() + "");
			mBadgeView.setTextSize(10);
			mBadgeView.show();
		} else {
			frame_cart.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on resume picks up cart changes made on other screens; at startup this runs
		// right after the call in onCreate.
		setCartNum();
	}
}
