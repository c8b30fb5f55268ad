/*
 * Shows a swipeable full-screen gallery built from the intent's item list. onCreate copies the
 * extras into mItems and clamps the start position, then initView wires up a ViewPager whose
 * adapter builds one ImageView per item on demand. Both page changes and the initial position go
 * through setIndex, so the counter label follows the visible page. The list is filled before the
 * adapter is set because getCount reads it directly and the adapter is never told of later
 * changes.
 */
package com.jalnovo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片: the goods' images ("items", each with IMG_URL) full screen, starting at
 * "currentItem". Swiping moves between them; a tap closes the screen.
 */
public class PhotoViewActivity extends BaseActivity {

	private Context mContext;
	private ViewPager mViewPager;
	private TextView mIndexTv;
	/**
	 * Filled once from the extras and not changed afterwards, which is why the adapter can report
	 * its size without notifyDataSetChanged.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private int currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		getIntentData();
		initView();
	}

	@SuppressWarnings("unchecked")
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			List<ResultItem> items = (List<ResultItem>) bundle.getSerializable("items");
			if (items != null) {
				mItems.addAll(items);
			}
			currentItem = bundle.getInt("currentItem", 0);
		}
		// The banner position is shared by every banner on screen, so it may lie outside this list.
		if (currentItem < 0 || currentItem >= mItems.size()) {
			currentItem = 0;
		}
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.vp_photo);
		mIndexTv = (TextView) findViewById(R.id.tv_photo_index);
		mViewPager.setAdapter(new PhotoAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndex(position);
			}
		});
		// The direct setIndex call covers a start page of 0, where setCurrentItem changes nothing
		// and no selection is reported; for example, currentItem 2 with 5 items shows "3/5".
		mViewPager.setCurrentItem(currentItem);
		setIndex(currentItem);
	}

	/**
	 * Shows the page number, e.g. "2/5".
	 */
	private void setIndex(int position) {
		if (mItems.isEmpty()) {
			mIndexTv.setText("");
		} else {
			mIndexTv.setText((position + 1) + "/" + mItems.size());
		}
	}

	private class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh view is built each time the pager asks for a page. destroyItem removes that
			// same view, and isViewFromObject works because the view itself is the key object.
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LoadingImgUtil.loadimgAnimate(mItems.get(position).getString("IMG_URL"), imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
