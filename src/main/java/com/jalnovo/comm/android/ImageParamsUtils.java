/*
 * Sizes an ImageView to full width and a height of half the screen width minus 48, and stretches
 * the image to fill it.
 */
package com.jalnovo.comm.android;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageParamsUtils {
	/**
	 * 设置图片的宽高
	
	 * @param mContext
	 * @param image
	 */
	public static void setParams(Context mContext, ImageView image) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				(ScreenUtils.getScreenWidth(mContext) - 48)/2);
		image.setLayoutParams(params);
		// 设置不固定Image控件的宽高，必须设置为false，否则ScaleType不会有用。
		image.setAdjustViewBounds(false);

		// 设置缩放方式：拉伸
		image.setScaleType(ImageView.ScaleType.FIT_XY);
	}
}
