package com.jalnovo.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;

import java.util.List;

/**
 * 轮播adapter: a looping pager of banner pictures. The page count is very large, page p shows item
 * p % n, and a tap on a picture calls the BannerCallBack.
 */
public class LunBoAdapter extends PagerAdapter {

	private Context mContext;
	private List<ResultItem> mItems;
	private BannerCallBack mCallBack;

	public LunBoAdapter(Context context, List<ResultItem> items, BannerCallBack callBack) {
		mContext = context;
		mItems = items;
		mCallBack = callBack;
	}

	/**
	 * The home page's banners are read through setting2, a channel's through setting; both
	 * hold a path relative to their host, as the tap handlers read it.
	 */
	protected String getImageUrl(ResultItem item) {
		ResultItem setting = item.getItem("setting2");
		String host = "http://www.shop.example";
		if (setting == null) {
			setting = item.getItem("setting");
			host = "http://img.example";
		}
		if (setting == null || setting.getItem("images") == null) {
			return null;
		}
		String path = setting.getItem("images").getString("imageurl");
		return path == null ? null : host + path;
	}

	@Override
	public int getCount() {
		return mItems.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.handleView();
				}
			}
		});
		LoadingImgUtil.loadimgAnimate(getImageUrl(mItems.get(position % mItems.size())), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
