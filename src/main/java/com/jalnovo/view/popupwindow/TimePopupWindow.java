/*
 * Lets the user pick an hour and a minute on two wheels and writes the result as hour:minute text
 * into the shared ValueDate.mList. status is the index of the entry being edited, or -1 to add
 * one, and the delete row is hidden for -1. Confirm builds the text and merges it into the list
 * unless an equal entry exists, then calls the handler with status. Delete removes the entry at
 * status unless it is the last one. updata retargets an existing popup to another index and
 * handler.
 */
package com.jalnovo.view.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalnovo.R;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.ValueDate;
import com.jalnovo.view.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePopupWindow extends PopupWindow {

	private WheelView hourWv;
	private WheelView minsWv;
	private View view;
	private WheelAdapter dayWheelAdapter;
	private WheelAdapter hourWheelAdapter;
	private NumericWheelAdapter minsNumericWheelAdapter;

	private Button btn1, btn2;

	private WheelHandler mWheelHandler;
	private String time;
	private int status;
	
	/**
	 * Set by notifyAdapter when the picked time already appears in the list, and reset at the
	 * start of each scan.
	 */
	private boolean isTrue=false;

	public TimePopupWindow(Context context, int statu, WheelHandler wheelHandler) {
		super(context);
		mWheelHandler = wheelHandler;
		status = statu;
		view = LayoutInflater.from(context).inflate(R.layout.wheel_time, null);
		
		RelativeLayout rldelete=(RelativeLayout) view.findViewById(R.id.rl_wheel_delete);
		if (status==-1)
		{
			rldelete.setVisibility(View.GONE);
		}else
		{
			rldelete.setVisibility(View.VISIBLE);
		}
		

		hourWv = (WheelView) view.findViewById(R.id.hour);
		minsWv = (WheelView) view.findViewById(R.id.mins);

		dayWheelAdapter = new WheelAdapter(context, ValueDate.day);
		hourWheelAdapter = new WheelAdapter(context, ValueDate.hour);
		// Minutes run 0 to 59, shown two digits wide with the 分 suffix, so 5 becomes 05分. Cyclic
		// lets the wheel wrap from 59 back to 0.
		minsNumericWheelAdapter = new NumericWheelAdapter(context, 0, 59, "%02d分");

		minsNumericWheelAdapter.setTextSize(16);
		hourWheelAdapter.setTextSize(16);

		hourWv.setViewAdapter(hourWheelAdapter);
		hourWv.setCurrentItem(0);
		minsWv.setViewAdapter(minsNumericWheelAdapter);
		minsWv.setCyclic(true);

		btn1=(Button) view.findViewById(R.id.bt_delete);
		btn2=(Button) view.findViewById(R.id.bt_confirm);
		
		btn1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The last remaining entry is never removed; the popup just closes, and the
				// handler is still told.
				if (ValueDate.mList.size()==1)
				{					
					dismiss();
				} else
				{
					// status is an int, so this removes by index, and it has to point at an
					// existing entry.
					ValueDate.mList.remove(status);
					dismiss();
				}
				mWheelHandler.handleView(status);
			}
		});
		
		btn2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getValue();
				dismiss();
			}
		});
		
		setContentView(view);
		/* 2.设置弹窗的宽度 */
		setWidth(ScreenUtils.getScreenWidth(context) * 3 / 4);
		/* 3.设置弹窗的高度 */
		setHeight(LayoutParams.WRAP_CONTENT);
		/* 4.设置弹窗可点击 */
		setFocusable(true);
		/* 5.设置弹窗的动画效果 */
		setAnimationStyle(R.style.PopupAnimation);
		/* 6.实例化一个ColorDrawable颜色为半透明 */
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		/* 7.设置弹窗的背景 */
		setBackgroundDrawable(dw);
		/* 8.点击删除栏上方区域时关闭弹窗 */
		view.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.rl_wheel_delete).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * @param statu
	 *            要修改的下标，-1为添加
	 * */
	public void updata(Context context, int statu, WheelHandler wheelHandler) {
		mWheelHandler = wheelHandler;
		status = statu;
		// The delete row follows the new index, as in the constructor: hidden for -1.
		view.findViewById(R.id.rl_wheel_delete).setVisibility(status == -1 ? View.GONE : View.VISIBLE);
	}

	private void getValue() {
		// If the hour text were 08时 and the minute 05分, time becomes 08时05分.
		time = hourWheelAdapter.getItemText(hourWv.getCurrentItem()).toString()
				+ minsNumericWheelAdapter.getItemText(minsWv.getCurrentItem())
						.toString();

		notifyAdapter(time);

		mWheelHandler.handleView(status);
	}

	private void notifyAdapter(String time) {
		List<String> list = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		// This needs 时 in the hour text and 分 in the minute text. For 08时05分 it takes 08 before 时
		// and 05 between the two markers, giving 08:05.
		sb.append(time.substring(0, time.indexOf("时")));
		sb.append(":");
		sb.append(time.substring(time.indexOf("时") + 1, time.indexOf("分")));
		
		isTrue=false;
		for (int i = 0; i < ValueDate.mList.size(); i++)
		{System.out.println(ValueDate.mList.get(i));
			if (sb.toString().equals(ValueDate.mList.get(i)))
			{
				isTrue=true;
			} else {
				System.out.println("---"+ValueDate.mList.get(i));
			}
		}
		// An equal entry anywhere leaves the list unchanged, even when editing a different index,
		// so no duplicate is stored.
		if (!isTrue)
		{
			if (status != -1)
			{
				ValueDate.mList.set(status, sb.toString());
			} else {
				list.add(sb.toString());
				ValueDate.mList.addAll(list);
			}
		}
	}
}
