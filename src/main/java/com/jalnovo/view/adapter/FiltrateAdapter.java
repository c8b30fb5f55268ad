/*
 * Backs a single-choice list of ResultItem rows. Each row shows the item's "name" string, and the
 * row at the index set by setSelectItem gets the selected background colour while the rest use the
 * unselected colour. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;

import java.util.List;

public class FiltrateAdapter extends BaseAdapter {
	private Context mContext;
	private List<ResultItem> mItems;
	/**
	 * Index of the highlighted row; starting at 0 highlights the first row before any choice is
	 * made.
	 */
	private int position = 0;

	private int layout = R.layout.item_filtrate;

	public FiltrateAdapter(Context context, List<ResultItem> items, int layout) {
		mContext = context;
		mItems = items;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;

		if (convertView == null) {
			hold = new ViewHolder();
			convertView = View.inflate(mContext, layout, null);

			hold.txt = (TextView) convertView.findViewById(R.id.tv_item_name);
			hold.layout = (LinearLayout) convertView
					.findViewById(R.id.linear_item);

			convertView.setTag(hold);
		} else
			hold = (ViewHolder) convertView.getTag();

		// The row is reset to the unselected colour first, because a recycled view may still carry
		// the highlight from the row it showed before.
		hold.layout.setBackgroundColor(mContext.getResources().getColor(
				R.color.fileter_unselector_item_bg));

		hold.txt.setText(mItems.get(position).getString("name"));

		if (position == this.position) {
			hold.layout.setBackgroundColor(mContext.getResources().getColor(
					R.color.fileter_selector_item_bg));
		}

		return convertView;
	}

	/**
	 * Only stores the index; rows repaint after the caller calls notifyDataSetChanged.
	 */
	public void setSelectItem(int i) {
		position = i;
	}

	public int getSelectItem() {
		return position;
	}

	private static class ViewHolder {
		TextView txt;
		LinearLayout layout;
	}
}
