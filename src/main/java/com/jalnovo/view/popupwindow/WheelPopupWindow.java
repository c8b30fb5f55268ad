/*
 * Shows the caller's strings on one wheel with the first item preselected, in a popup three
 * quarters of the screen wide and a quarter tall. Confirm reads the current item's text and hands
 * it to the callback before dismissing. Closing by touching above the wheel area sends nothing.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalnovo.R;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.view.adapter.WheelAdapter;

import kankan.wheel.widget.WheelView;

public class WheelPopupWindow extends PopupWindow{
	private WheelView wheelView;
	private View view;
	private WheelAdapter wheelAdapter;

	private Button btn1;

	private WheelHandlerCom mWheelHandler;
	private String time;

	public WheelPopupWindow(Context context, String[] value,WheelHandlerCom wheelHandler) {
		super(context);
		mWheelHandler = wheelHandler;
		view = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);

		wheelView = (WheelView) view.findViewById(R.id.wheel);
		wheelAdapter = new WheelAdapter(context, value);

		wheelView.setViewAdapter(wheelAdapter);
		wheelView.setCurrentItem(0);

		btn1=(Button) view.findViewById(R.id.bt_confirm);
		
		btn1.setOnClickListener(new OnClickListener()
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
		setHeight(ScreenUtils.getScreenHeight(context) * 1 / 4);
		/* 4.设置弹窗可点击 */
		setFocusable(true);
		/* 5.设置弹窗的动画效果 */
		setAnimationStyle(R.style.PopupAnimation);
		/* 6.实例化一个ColorDrawable颜色为半透明 */
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		/* 7.设置弹窗的背景 */
		setBackgroundDrawable(dw);
		/* 8.点击滚轮区域上方时关闭弹窗 */
		view.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release whose y in the root view lies above the top offset of ll_wheel
				// dismisses, for example y 40 against a top of 100.
				int height = view.findViewById(R.id.ll_wheel).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims the gesture, so the ACTION_UP is delivered here.
				return true;
			}
		});
	}

	private void getValue() {
		// getItemText on the current index returns the label shown for the selected string.
		time = wheelAdapter.getItemText(wheelView.getCurrentItem()).toString();

		mWheelHandler.handleView(time);
	}

}
