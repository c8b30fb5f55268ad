/*
 * A 24-hour time picker dialog. show(hour, minute) presets the picker before showing it. Cancel
 * only dismisses the dialog. Confirm reads the picker at tap time and hands the hour and minute to
 * the callback, which decides whether the dialog closes; setCallBack may be called at any point
 * before that tap.
 */
package com.jalnovo.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnovo.R;

/**
 * 选择时间的对话框（24小时制）。show(hour, minute)预置时间；
 * 点“确定”时把选中的时间交给CallBack，callBack返回true才关闭
 */
public class TimeDialog extends Dialog {

	private TimePicker mTimePicker;
	private CallBack mCallBack;

	public TimeDialog(Context context, String title) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_time);
		((TextView) findViewById(R.id.tv_time_title)).setText(title);
		mTimePicker = (TimePicker) findViewById(R.id.tp_time);
		mTimePicker.setIs24HourView(true);
		findViewById(R.id.bt_time_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.bt_time_confirm).setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// 回调在show之后才设置，所以在点击时读取
				mTimePicker.clearFocus();
				// The clearFocus above commits a value still being typed into the picker before it
				// is read. With no callback set, Confirm closes at once. A callback that returns
				// false keeps the dialog open, for example to reject a time.
				if (mCallBack == null
						|| mCallBack.callBack(mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute())) {
					dismiss();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void show(int hour, int minute) {
		// Presetting before show() makes the dialog open on the given time.
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(minute);
		show();
	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	public interface CallBack {
		/**
		 * @return true关闭对话框
		 */
		boolean callBack(int hour, int mini);
	}
}
