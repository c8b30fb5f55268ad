/*
 * Binds AMap PoiItem results, showing title, direction and snippet. Tapping either of two row
 * areas passes GOTO or CALL and the row's position to CommonUtils.sendMsg and sends the result to
 * the supplied Handler, which decides what to do.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.jalnovo.R;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

public class NearLocationAdapter extends CommentAdater<PoiItem> {

	/**
	 * Message codes that let the handler tell the two tapped areas apart.
	 */
	public static final int GOTO = 548;
	public static final int CALL = 549;

	private Handler mHandler;

	public NearLocationAdapter(Context context, List<PoiItem> datas,
			int layoutId, Handler handler) {
		super(context, datas, layoutId);
		mHandler = handler;
	}

	@Override
	public void convert(final Context context, final ViewHolder holder,
			final PoiItem t) {

		holder.setText(R.id.item_tv_title, t.getTitle());
		// The distance view is filled from getDirection rather than from a distance value.
		holder.setText(R.id.item_tv_distance, t.getDirection());
		holder.setText(R.id.item_tv_content, t.getSnippet());

		holder.getView(R.id.item_ll_answerall).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read from the holder at tap time, not captured when the
						// row was bound.
						mHandler.sendMessage(CommonUtils.sendMsg(GOTO,
								holder.getmPostion()));
					}
				});
		
		holder.getView(R.id.item_ll_responder).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mHandler.sendMessage(CommonUtils.sendMsg(CALL,
								holder.getmPostion()));
					}
				});
	}
}
