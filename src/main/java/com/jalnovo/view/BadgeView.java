package com.jalnovo.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnovo.R;

/**
 * 数字角标：红底白字的圆形计数，默认可见
 */
public class BadgeView extends TextView {

	@SuppressWarnings("deprecation")
	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(getResources().getColor(R.color.white));
		if (getBackground() == null) {
			GradientDrawable bg = new GradientDrawable();
			bg.setShape(GradientDrawable.OVAL);
			bg.setColor(getResources().getColor(R.color.red));
			setBackgroundDrawable(bg);
		}
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
	}

	public void show() {
		setVisibility(VISIBLE);
	}
}
