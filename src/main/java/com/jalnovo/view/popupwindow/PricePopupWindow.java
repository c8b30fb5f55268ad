/*
 * Shows two price-order options in a popup whose width the caller supplies. Both TextViews report
 * taps to the one listener the caller passes, so that listener has to tell them apart by the
 * clicked view. A release above the ll child closes the popup.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnovo.R;

/**
 * 价格选择弹出窗口
 */
public class PricePopupWindow extends PopupWindow
{
	private Context mContext;
	private View view;
	private TextView tv_pricegaotodi;
	private TextView tv_priceditogao;
	private int width;
	private OnClickListener mOnPriceListener;
		
	public PricePopupWindow(Context context, int width,OnClickListener mOnPriceListener)
	{
		this.mContext=context;
		this.width=width;
		this.mOnPriceListener=mOnPriceListener;
		iniView();
		setInitView();
	}

	@SuppressLint("InflateParams")
	private void iniView()
	{
		view = LayoutInflater.from(mContext).inflate(R.layout.pow_price, null);
		
		tv_pricegaotodi=(TextView) view.findViewById(R.id.tv_pricegaotodi);
		tv_priceditogao=(TextView) view.findViewById(R.id.tv_priceditogao);
		
		// The popup does not dismiss itself on these taps; closing after a choice is left to the
		// listener.
		tv_pricegaotodi.setOnClickListener(mOnPriceListener);
		tv_priceditogao.setOnClickListener(mOnPriceListener);
	}
	
	/**
	 * 设置弹出框样式
	 * */	
	private void setInitView()
	{		
		setContentView(view);
		setWidth(width);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.ToptoButtom);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		view.setOnTouchListener(new OnTouchListener()
		{

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Compares the release's y in the root view with ll's top offset. With ll at 200,
				// a release at y 50 dismisses the popup.
				int height = view.findViewById(R.id.ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				// Returning true claims the gesture, so the ACTION_UP that decides dismissal is
				// delivered here.
				return true;
			}
		});
	}
}
