package com.jalnovo.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播的指示点: one dot per page in a row at the centre, the current one white. It always has a
 * background (translucent black unless the layout gives one), whose alpha BannerUtils sets.
 */
public class ViewPagerFocusView extends View {

	private int count;
	private int currentIndex;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewPagerFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null) {
			setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		}
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float radius = 3 * density;
		float gap = 10 * density;
		float x = (getWidth() - (count - 1) * gap) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * gap, y, radius, paint);
		}
	}

}
