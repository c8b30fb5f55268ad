/*
 * Opens a WebView showing a page whose path is appended to a fixed base address, inside a
 * full-width popup two thirds of the screen tall. The close icon or a touch outside dismisses it.
 * The constructor inflates the layout and wires the icon before setData and setStyle run.
 */
package com.jalnovo.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalnovo.R;
import com.jalnovo.comm.android.ScreenUtils;

public class ParameterPopup extends PopupWindow{
	private Context mContext;
	private View mPopView;
	private WebView webView;
	
	private String url;
	
	public ParameterPopup(Context context,String urll) 
	{
		super(context);
		
		this.mContext=context;
		this.url=urll;
		
		LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.drug_parameter_details, null);
		webView = (WebView) mPopView.findViewById(R.id.webview);
		
		ImageView btn_cancel = (ImageView) mPopView.findViewById(R.id.bt_delete);
		btn_cancel.setOnClickListener(new OnClickListener()
		{
			@Override	
			public void onClick(View v)
			{
				dismiss();
			}
		});
		setData();
		setStyle();
	}
	
	/***
	 * 设置布局显示
	 */
	private void setData() 
	{
		// url is appended with no separator, so it must begin with the path itself, including its
		// leading slash.
		webView.loadUrl("http://drugapi.example"+url);
	}

	/**
	 * 设置图片弹窗样式
	 * */
	private void setStyle()
	{
		/* 1.设置弹窗内部的宽高 */
		setContentView(mPopView);
		setWidth(LayoutParams.MATCH_PARENT);
		// This is integer math: a 1920 px screen gives 1920*2 = 3840, then 3840/3 = 1280 px.
		setHeight(ScreenUtils.getScreenHeight(mContext) *2 /3);
		/* 2.设置弹窗外部可点击 */
		setFocusable(true);
		// Together with focusable and the background drawable, this lets a tap outside the window
		// dismiss it.
		setOutsideTouchable(true);
		/* 3.设置弹窗的动画效果 */
		setAnimationStyle(R.style.anim_parameter);
		/* 4.实例化一个ColorDrawable颜色为半透明 */
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		/* 5.设置弹窗的背景 */
		setBackgroundDrawable(dw);
	}
}
