/*
 * Reads the display metrics of the context's resources: width and height in pixels, and density,
 * the px-per-dp factor, such as 2.0 on xhdpi.
 */
package com.jalnovo.comm.android;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕密度
	 */
	public static float getMetric(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
