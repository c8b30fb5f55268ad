/*
 * A list row that the user drags left to reveal a delete area on its right. The inflated
 * slide_view is scrolled horizontally. onMeasure forces its content to the row's full width, which
 * places the holder off-screen. A drag scrolls the view between 0 and the holder's width.
 * onInterceptTouchEvent takes the gesture from the children once horizontal movement passes the
 * touch slop. onTouchEvent then scrolls, snaps the row open or shut on release and reports the end
 * state through OnSlideListener. A tap with no drag closes an open row or becomes the list's item
 * click.
 */
package com.jalnovo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalnovo.R;

/**
 * 可以左滑的列表行：行内容放在view_content里，向左拖动露出右侧的删除区（R.id.holder），
 * 松手时超过一半就停在打开状态，否则收回。打开、收回时通知OnSlideListener
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_ON = 2;

	/** slide_view的根布局，左右滑动就是滚动它 */
	private final View mSlider;
	private final FrameLayout mContent;
	private final View mHolder;
	private final int mTouchSlop;
	private OnSlideListener mOnSlideListener;
	/**
	 * mLastX is the x of the previous event, so each move scrolls by only the change since then.
	 */
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;

	public SlideView(Context context) {
		super(context);
		mSlider = LayoutInflater.from(context).inflate(R.layout.slide_view, this, false);
		addView(mSlider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContent = (FrameLayout) mSlider.findViewById(R.id.view_content);
		mHolder = mSlider.findViewById(R.id.holder);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContentView(View view) {
		mContent.removeAllViews();
		mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * 收回到关闭状态
	 */
	public void shrink() {
		// Only a row that is actually open sends OFF, so closing a closed row notifies no one.
		if (mSlider.getScrollX() != 0) {
			mSlider.scrollTo(0, 0);
			notifySlide(SLIDE_STATUS_OFF);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 内容占满整行，删除区排在它右边（在屏幕外，滚动后露出）
		int width = getMeasuredWidth();
		LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
		// The first measure pass used the old params, so a second pass is needed after changing
		// them; the check skips it once the width is already set.
		if (lp.width != width || lp.weight != 0) {
			lp.width = width;
			lp.weight = 0;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// The drag is claimed only when horizontal travel beats both the slop and the vertical
			// travel; with dx 20 and dy 30 the list keeps the gesture for scrolling.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
				mLastX = ev.getX();
				// Stops the enclosing list from intercepting the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return mDragging;
	}

	/**
	 * 行本身接住触摸：横向拖动滑开或收回；没有拖动的点击在打开时收回，
	 * 关闭时当作列表的行点击（交给所在AdapterView的performItemClick）
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int max = mHolder.getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Unlike the intercept path, this check has no vertical test, because the row already
			// owns the touch.
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				// Moving the finger left makes mLastX - x positive and opens the row: scroll 40,
				// last x 200, now 180 gives 60, clamped to 0..holder width.
				int x = mSlider.getScrollX() + (int) (mLastX - ev.getX());
				mSlider.scrollTo(Math.max(0, Math.min(x, max)), 0);
			}
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				if (mSlider.getScrollX() != 0) {
					shrink();
				} else if (getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) getParent();
					int position = list.getPositionForView(this);
					if (position != AdapterView.INVALID_POSITION) {
						list.performItemClick(this, position, list.getItemIdAtPosition(position));
					}
				}
				return true;
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// Snaps to the nearer end: with a 160 px holder, a scroll of 81 opens fully and 80
				// closes.
				if (mSlider.getScrollX() > max / 2) {
					mSlider.scrollTo(max, 0);
					notifySlide(SLIDE_STATUS_ON);
				} else {
					mSlider.scrollTo(0, 0);
					notifySlide(SLIDE_STATUS_OFF);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	public interface OnSlideListener {
		/**
		 * @param status SLIDE_STATUS_ON（打开）或SLIDE_STATUS_OFF（收回）
		 */
		void onSlide(View view, int status);
	}
}
