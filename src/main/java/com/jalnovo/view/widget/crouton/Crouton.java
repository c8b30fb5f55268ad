/*
 * makeText only stores the activity, text, style and target id. show() builds a centred white
 * TextView and appends it to the target group. When the id does not name a ViewGroup, the text
 * goes to the window content instead. Removal is posted after the style's duration. Each show()
 * call adds a new view, so repeated calls stack text bars.
 */
package com.jalnovo.view.widget.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 页面内的提示条：把一行文字放进指定的ViewGroup（没有这个View时放在窗口内容的顶部），
 * 过了样式规定的时长自动移除
 */
public class Crouton {

	private final Activity mActivity;
	private final CharSequence mText;
	private final Style mStyle;
	private final int mViewGroupResId;

	private Crouton(Activity activity, CharSequence text, Style style, int viewGroupResId) {
		mActivity = activity;
		mText = text;
		mStyle = style;
		mViewGroupResId = viewGroupResId;
	}

	public static Crouton makeText(Activity activity, CharSequence text, Style style, int viewGroupResId) {
		return new Crouton(activity, text, style, viewGroupResId);
	}

	public void show() {
		View group = mActivity.findViewById(mViewGroupResId);
		// instanceof is also false for null, so an id with no view falls back to
		// android.R.id.content.
		if (!(group instanceof ViewGroup)) {
			group = mActivity.findViewById(android.R.id.content);
		}
		final ViewGroup parent = (ViewGroup) group;
		final TextView textView = new TextView(mActivity);
		// Converts 10 dp to pixels: at density 2.0 this gives 20 px of padding on each side.
		int pad = (int) (10 * mActivity.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(mStyle.backgroundColor);
		textView.setText(mText);
		parent.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The removal runs on the TextView's own message queue and takes out exactly that view
		// from the parent captured above.
		textView.postDelayed(new Runnable() {
			@Override
			public void run() {
				parent.removeView(textView);
			}
		}, mStyle.durationMillis);
	}
}
