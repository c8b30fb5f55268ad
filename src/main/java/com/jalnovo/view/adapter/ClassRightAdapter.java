/*
 * Binds each category item's title into R.id.tv_name through convert, which the CommentAdater base
 * calls with a row's holder and item. setPosition records a row index and ignores its fold flag,
 * and convert reads neither.
 */
package com.jalnovo.view.adapter;

import android.content.Context;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

/**
 * 分类适配器
 */
public class ClassRightAdapter extends CommentAdater<ResultItem> {

	private int position = -1;
	
	public ClassRightAdapter(Context context, List<ResultItem> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(Context context,
			ViewHolder holder,
			ResultItem t) {
		holder.setText(R.id.tv_name, t.getString("title"));
	};
	
	public void setPosition(int type,boolean isfold) {
		this.position = type;
	}

}
