/*
 * A checkbox drawn as a switch. onMeasure asks for 50x28 dp unless the parent's spec constrains
 * it. onDraw paints a pill-shaped track coloured by the checked state, with a white knob at one
 * end. setChecked also notifies a second listener, but only when the state really changes.
 */
package com.jalnovo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalnovo.R;

/**
 * 开关按钮：画成圆角轨道加白色滑块，选中时橙色、滑块在右
 */
public class UISwitchButton extends CheckBox {

	private CompoundButton.OnCheckedChangeListener mWidgetListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 第二个选中状态监听（与setOnCheckedChangeListener的并存），传null取消
	 */
	public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
		mWidgetListener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		// Compared before super, because after the call isChecked already equals checked.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && mWidgetListener != null) {
			mWidgetListener.onCheckedChanged(this, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// Half the height makes semicircular ends, and the knob centre sits r from an edge: for
		// 50x28 px, r = 14 and the knob is at x 14 or 36.
		float r = h / 2;
		mRect.set(0, 0, w, h);
		mPaint.setColor(isChecked() ? getResources().getColor(R.color.orange_selector) : 0xFFCCCCCC);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(getResources().getColor(R.color.white));
		float cx = isChecked() ? w - r : r;
		// The knob is 2 dp smaller in radius than the track, which leaves a coloured ring around
		// it.
		canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
	}
}
