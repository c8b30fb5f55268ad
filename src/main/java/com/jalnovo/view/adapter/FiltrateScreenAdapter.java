/*
 * Shows each ResultItem's BRAND_NAME as a tag, marking the one at the stored holder position with
 * an orange border and orange text and all others with a grey border and grey text.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

public class FiltrateScreenAdapter extends CommentAdater<ResultItem> {

	/**
	 * -1 matches no holder position, so no brand is marked until setPosition is called.
	 */
	private int position = -1;

	public FiltrateScreenAdapter(Context context, List<ResultItem> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(final Context context, final ViewHolder holder,
			final ResultItem t) {
		holder.setText(R.id.tv_text, t.getString("BRAND_NAME"));
		// Both branches set the background and the text colour, so a recycled view never keeps the
		// other state.
		if (position == holder.getmPostion()) {
			holder.getView(R.id.tv_text)
					.setBackgroundResource(R.drawable.radiu_border_orange);
			((TextView) holder.getView(R.id.tv_text))
					.setTextColor(context.getResources().getColor(R.color.orange_selector));
		} else {
			holder.getView(R.id.tv_text)
					.setBackgroundResource(R.drawable.radiu_border_gary);
			((TextView) holder.getView(R.id.tv_text)).setTextColor(context
					.getResources().getColor(R.color.text_gray));
		}
	}

	public void setPosition(int type) {
		this.position = type;
	}
}
