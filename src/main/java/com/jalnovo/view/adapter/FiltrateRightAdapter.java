/*
 * Backs a single-choice list of ResultItem rows, showing each item's "name" and optionally hiding
 * an unfold icon. Its colours run opposite to FiltrateAdapter: ordinary rows get the
 * fileter_selector_item_bg background with black text, and the row at the stored index gets
 * fileter_unselector_item_bg with the title_view_bg text colour.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;

import java.util.List;

public class FiltrateRightAdapter extends BaseAdapter {
	private Context mContext;
	private List<ResultItem> items;
	/**
	 * Index of the highlighted row; 0 marks the first row until setSelectItem changes it.
	 */
	private int position = 0;

	private int layout = R.layout.item_filtrate;

	/**
	 * When false, the unfold icon of every row is set to GONE.
	 */
	private boolean islodingimg = true;

	/**
	 * Uses the default item_filtrate layout and leaves the icon shown.
	 */
	public FiltrateRightAdapter(Context ctx, List<ResultItem> list) {
		this.mContext = ctx;
		this.items = list;
	}

	public FiltrateRightAdapter(Context ctx, List<ResultItem> list, int layout,
			boolean islodingimg) {
		this.mContext = ctx;
		this.items = list;
		this.layout = layout;
		this.islodingimg = islodingimg;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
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
			hold.img = (ImageView) convertView.findViewById(R.id.iv_unfold);
			hold.layout = (LinearLayout) convertView
					.findViewById(R.id.linear_item);

			convertView.setTag(hold);
		} else
			hold = (ViewHolder) convertView.getTag();

		if (!islodingimg)
			hold.img.setVisibility(View.GONE);
		hold.txt.setText(items.get(position).getString("name"));

		// Both colours are set to the ordinary state before the index check, so a recycled view
		// loses any earlier highlight.
		hold.layout.setBackgroundColor(mContext.getResources().getColor(
				R.color.fileter_selector_item_bg));
		hold.txt.setTextColor(mContext.getResources().getColor(R.color.black));

		if (position == this.position) {
			hold.layout.setBackgroundColor(mContext.getResources().getColor(
					R.color.fileter_unselector_item_bg));
			hold.txt.setTextColor(mContext.getResources().getColor(
					R.color.title_view_bg));
		}
		return convertView;
	}

	/**
	 * Stores the index only; calling notifyDataSetChanged afterwards makes the rows repaint.
	 */
	public void setSelectItem(int i) {
		position = i;
	}

	private static class ViewHolder {
		TextView txt;
		ImageView img;
		LinearLayout layout;
	}
}
