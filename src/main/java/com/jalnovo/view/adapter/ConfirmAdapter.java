/*
 * Binds each option's "name" value into R.id.item_tv_textView inside convert, which the
 * CommentAdater base calls with a row's holder and item.
 */
package com.jalnovo.view.adapter;

import android.content.Context;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

/**
 * 填写订单页面的 支付 配送方式的 adapter
 */
public class ConfirmAdapter extends CommentAdater<ResultItem>{

	public ConfirmAdapter(Context context, List<ResultItem> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(Context context,
			ViewHolder holder, 
			ResultItem t) {
		holder.setText(R.id.item_tv_textView, t.getString("name"));
	};
	
	
}
