/*
 * Binds address rows showing name, phone and address, with a selected or unselected mark chosen
 * from STATUS. Tapping the mark or the edit button passes DEFAULT or EDITOR and the row's position
 * to CommonUtils.sendMsg and sends the result to the supplied Handler, which carries out the
 * action.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.jalnovo.R;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

public class LocationAdapter extends CommentAdater<ResultItem> {

	/**
	 * Message codes the handler uses to tell a tap on the default mark from a tap on the edit
	 * button.
	 */
	public static final int DEFAULT = 0x114;
	public static final int EDITOR = 0x115;

	private Handler mHandler;

	public LocationAdapter(Context context, List<ResultItem> datas,
			int layoutId, Handler handler) {
		super(context, datas, layoutId);
		mHandler = handler;
	}

	@Override
	public void convert(final Context context, final ViewHolder holder,
			final ResultItem t) {
		holder.setText(R.id.nameTv, t.getString("REALNAME"));
		holder.setText(R.id.mobileTv, t.getString("CELLPHONE"));
		holder.setText(R.id.addressTv, t.getString("ADDRESS"));
		// Only STATUS 1 shows the selected mark; any other value shows the unselected one.
		if (t.getIntValue("STATUS") == 1) {
			holder.getView(R.id.defaultIv).setBackgroundResource(R.drawable.personalcenter_selected);
		} else {
			holder.getView(R.id.defaultIv).setBackgroundResource(R.drawable.personalcenter_selectednot);
		}
		holder.getView(R.id.defaultIv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read from the holder when the tap happens rather than
						// captured when the row was bound.
						mHandler.sendMessage(CommonUtils.sendMsg(DEFAULT,
								holder.getmPostion()));
					}
				});
		holder.getView(R.id.editorIb).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mHandler.sendMessage(CommonUtils.sendMsg(EDITOR,
								holder.getmPostion()));
					}
				});
	}
}
