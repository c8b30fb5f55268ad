package com.jalnovo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnovo.R;

import java.util.List;

/**
 * 文字adapter: each String in the tv_text view of a layoutId row. It reads the list at every
 * bind, so changes show after notifyDataSetChanged.
 */
public class TextViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> mList;
	private int mLayoutId;

	public TextViewAdapter(Context context, List<String> list, int layoutId) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
		((TextView) convertView.findViewById(R.id.tv_text)).setText(mList.get(position));
		return convertView;
	}

}
