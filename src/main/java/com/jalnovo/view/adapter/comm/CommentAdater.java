/*
 * A base list adapter in which getView reuses or inflates a row through ViewHolder.get, which also
 * records the position. It then hands the holder and the item to convert for the subclass to fill.
 * The list is read on every call, so changes show after notifyDataSetChanged.
 */
package com.jalnovo.view.adapter.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用adapter: rows of layoutId with a ViewHolder each; subclasses fill a row in convert.
 */
public abstract class CommentAdater<T> extends BaseAdapter {

	private Context mContext;
	private List<T> mDatas;
	private int mLayoutId;

	public CommentAdater(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatas = datas;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(mContext, holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(Context context, ViewHolder holder, T t);

}
