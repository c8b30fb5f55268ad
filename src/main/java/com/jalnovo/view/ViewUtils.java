/*
 * Static helpers that measure a ViewPager's pages and show or hide the soft keyboard for an
 * EditText.
 */
package com.jalnovo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

	/**
	 * ViewPager里最高一页的高度（按ViewPager的宽度测量）
	 */
	public static int getViewpageHeight(ViewPager viewPager) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(viewPager.getWidth(), View.MeasureSpec.EXACTLY);
		// An UNSPECIFIED height lets each page report its full natural height; only pages
		// currently added to the pager are measured.
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View child = viewPager.getChildAt(i);
			child.measure(widthSpec, heightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		return height;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hiddieKeywords(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was shown.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 让输入框获得焦点并弹出软键盘
	 */
	public static void ShowKeywords(Context context, EditText editText) {
		// The field takes focus first, because the keyboard serves the view that has input focus.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
