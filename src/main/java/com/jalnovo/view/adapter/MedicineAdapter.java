/*
 * Lists medicine reminders, each row wrapped in a SlideView around the inflated layout. A row
 * shows the name, daily frequency and dose, time, an image decoded from the image cache path, and
 * an on/off switch whose toggles go to the Handler with the position and a "0" or "1" flag.
 * Tapping the delete area closes the medicine's alarm, deletes the cached image and the database
 * record, then drops the item from the list and refreshes.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.alarm.AlarmHelper;
import com.jalnovo.alarm.AlarmUtil;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.android.FileUtils;
import com.jalnovo.comm.util.DbUtils;
import com.jalnovo.entity.Medicine;
import com.jalnovo.view.SlideView;
import com.jalnovo.view.UISwitchButton;

import java.util.List;

public class MedicineAdapter extends BaseAdapter {
	/**
	 * Handler codes for the switch; on is sent with flag "0" and off with "1", matching getCheck
	 * where "0" means switched on.
	 */
	public static final int on = 0x115;
	public static final int off = 0x114;

	private Context mContext;
	private List<Medicine> mItems;
	private LayoutInflater mInflater;
	private Handler mHandler;
	private int layoutId;
	private SlideView.OnSlideListener mOnSlideListener;

	public MedicineAdapter(Context context, List<Medicine> data, int layoutid,
			Handler handler, SlideView.OnSlideListener onSlideListener) {
		mContext = context;
		mItems = data;
		layoutId = layoutid;
		mHandler = handler;
		mInflater = LayoutInflater.from(context);
		mOnSlideListener = onSlideListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Every view this adapter returns is a SlideView, so a recycled convertView can be cast
		// back to one.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder = null;
		if (slideView == null) {
			View itemView = mInflater.inflate(layoutId, null);

			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setOnSlideListener(mOnSlideListener);
			slideView.setTag(holder);
		} else
			holder = (ViewHolder) slideView.getTag();

		final Medicine item = mItems.get(position);
		// The item keeps a reference to the row view it is bound to, and shrink is called on every
		// bind, recycled views included.
		item.slideView = slideView;
		item.slideView.shrink();
		holder.title.setText(item.getDrugsname());
		holder.num.setText("每日" + item.getMedication_frequency() + "次，"+"每次"+item.getMedication_num());
		holder.time.setText(item.getMedication_time());
		holder.icon.setImageBitmap(BitmapFactory.decodeFile(FileUtils.getImageCachePath()+item.getImage()));
		// The old listener is removed first because setChecked on a CompoundButton notifies its
		// listener, so restoring the stored state would otherwise reach the handler as a user
		// toggle.
		holder.uisButton.setOnCheckedChangeListener(null);
		// getCheck must not be null: "0" turns the switch on, any other value turns it off.
		if(item.getCheck().equals("0")){
			holder.uisButton.setChecked(true);
		}else{
			holder.uisButton.setChecked(false);
		}
		holder.uisButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				System.out.println(isChecked);
				if(isChecked){
					mHandler.sendMessage(CommonUtils.sendMsg(on, position,"0"));
				}else{
					mHandler.sendMessage(CommonUtils.sendMsg(off, position,"1"));
				}
			}
		});
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlarmUtil.getAlarms(mItems.get(position).getMedication_time());
				// The alarm id is parsed from the medicine id with Integer.valueOf, which throws
				// NumberFormatException on a non-numeric id; the description repeats the row's
				// frequency and dose text followed by the status.
				AlarmHelper.closeAlarm(mContext,Integer.valueOf(mItems.get(position).getId()),mItems.get(position).getDrugsname(),"每日"+mItems.get(position).getMedication_frequency()+"次，"+"每次"+mItems.get(position).getMedication_num()+mItems.get(position).getMedication_status());
				FileUtils.delFiles(FileUtils.getImageCachePath()+item.getImage());
				if(new DbUtils(mContext).deleteMedicine(mItems.get(position).getId())){
					CommonUtils.Toast(mContext, "删除成功");
				}else{
					CommonUtils.Toast(mContext, "删除失败");
				}
				// The item leaves the list and the list refreshes whether or not the database
				// delete succeeded; the refresh rebinds rows so their listeners capture the
				// shifted positions.
				mItems.remove(position);
				MedicineAdapter.this.notifyDataSetChanged();
			}
		});
		return slideView;
	}

	private static class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView num;
		public TextView time;
		public UISwitchButton uisButton;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_image);
			title = (TextView) view.findViewById(R.id.tv_name);
			num = (TextView) view.findViewById(R.id.tv_num);
			time = (TextView) view.findViewById(R.id.tv_time);
			uisButton = (UISwitchButton)view.findViewById(R.id.bt_switch);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
}
