package com.jalnovo.view.adapter;

import android.content.Context;

import com.jalnovo.R;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

public class FamilyAdapter extends CommentAdater<String> {

	private int position = -1;

	public FamilyAdapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(final Context context, final ViewHolder holder,
			final String t) {
		holder.setText(R.id.family_text, t);

		// Only the row whose holder position equals the stored position gets the selected border.
		// -1 matches no row, so nothing is highlighted until setPosition is called.
		if (holder.getmPostion() == position) {
			holder.getView(R.id.family_text)
					.setBackgroundResource(R.drawable.family_text_border_selector);
		} else {
			holder.getView(R.id.family_text)
					.setBackgroundResource(R.drawable.family_text_border_normal);
		}

	}

	public void setPosition(int type) {
		this.position = type;
	}
}
