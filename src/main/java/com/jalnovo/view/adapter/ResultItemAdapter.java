package com.jalnovo.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 通用adapter: row layout layoutId, in which view to[i] shows the value of key from[i] (an image
 * URL for an ImageView, text for a TextView); the handler then finishes the row.
 */
public class ResultItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ResultItem> mItems;
	private int mLayoutId;
	private String[] mFrom;
	private int[] mTo;
	private ItemViewHandler mHandler;
	/**
	 * Placeholder of image cells from setDefaultImgId; null uses LoadingImgUtil's default image.
	 */
	private DisplayImageOptions mImageOptions;

	/**
	 * owner: the list or grid that shows the rows; its Context inflates them.
	 */
	public ResultItemAdapter(View owner, List<ResultItem> items, int layoutId, String[] from, int[] to,
			ItemViewHandler handler) {
		mInflater = LayoutInflater.from(owner.getContext());
		mItems = items;
		mLayoutId = layoutId;
		mFrom = from;
		mTo = to;
		mHandler = handler;
	}

	public void setDefaultImgId(int defaultImgId) {
		mImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(defaultImgId)
				.showImageForEmptyUri(defaultImgId).showImageOnFail(defaultImgId).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
		}
		ResultItem item = mItems.get(position);
		for (int i = 0; i < mFrom.length && i < mTo.length; i++) {
			View view = convertView.findViewById(mTo[i]);
			String value = item.getString(mFrom[i]);
			if (view instanceof ImageView) {
				if (mImageOptions != null) {
					ImageLoader.getInstance().displayImage(value, (ImageView) view, mImageOptions);
				} else {
					LoadingImgUtil.loadimgAnimateSmail(value, (ImageView) view);
				}
			} else if (view instanceof TextView) {
				((TextView) view).setText(value);
			}
		}
		if (mHandler != null) {
			mHandler.handleView(convertView, item, position);
		}
		return convertView;
	}

}
