/*
 * Animates coloured circles falling down the view. addFlakes creates flakes above the top edge.
 * While running, each onDraw moves every flake by its speed times the time elapsed since the
 * previous frame, removes flakes past the bottom and draws the rest. It then requests the next
 * frame until the list is empty. A mLastTime of 0 means there was no previous frame.
 */
package com.jalnovo.view.flake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘落的彩色雪花（签到动画）：addFlakes加入若干片，从顶部上方落下，落出底部后移除；
 * resume开始动画，pause暂停
 */
public class FlakeView extends View {

	private static final int[] COLORS = { 0xFFFF8800, 0xFFE53935, 0xFF3CB371, 0xFFFFD700 };

	private final List<Flake> mFlakes = new ArrayList<Flake>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	private final float mDensity;
	private boolean mRunning;
	private long mLastTime;

	public FlakeView(Context context) {
		super(context);
		mDensity = getResources().getDisplayMetrics().density;
	}

	public void addFlakes(int quantity) {
		for (int i = 0; i < quantity; i++) {
			Flake flake = new Flake();
			flake.xFraction = mRandom.nextFloat();
			// The radius ranges from 3 to 8 dp.
			flake.radius = (3 + mRandom.nextFloat() * 5) * mDensity;
			// 错开起点，不同时出现
			flake.y = -flake.radius - mRandom.nextFloat() * 200 * mDensity;
			// The speed ranges from 150 to 350 dp per second.
			flake.speed = (150 + mRandom.nextFloat() * 200) * mDensity;
			flake.color = COLORS[mRandom.nextInt(COLORS.length)];
			mFlakes.add(flake);
		}
		invalidate();
	}

	public void resume() {
		mRunning = true;
		// Resetting here keeps the first frame after resume from counting the paused time.
		mLastTime = 0;
		invalidate();
	}

	public void pause() {
		mRunning = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		if (mRunning && mLastTime != 0) {
			float seconds = (now - mLastTime) / 1000f;
			// The loop walks backwards so that a removal does not skip the next flake.
			for (int i = mFlakes.size() - 1; i >= 0; i--) {
				Flake flake = mFlakes.get(i);
				flake.y += flake.speed * seconds;
				// A flake is removed only once it is fully below the view: with height 800 and
				// radius 10, that happens when y exceeds 810.
				if (flake.y - flake.radius > getHeight()) {
					mFlakes.remove(i);
				}
			}
		}
		mLastTime = mRunning ? now : 0;
		for (Flake flake : mFlakes) {
			mPaint.setColor(flake.color);
			// x is stored as a fraction of the width, so flakes keep their relative positions if
			// the view resizes.
			canvas.drawCircle(flake.xFraction * getWidth(), flake.y, flake.radius, mPaint);
		}
		if (mRunning && !mFlakes.isEmpty()) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private static class Flake {
		float xFraction;
		float y;
		float radius;
		float speed;
		int color;
	}
}
