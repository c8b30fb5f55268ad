// Stand-in for the android-wheel library's (kankan.wheel) WheelView, which no registry serves: a small
// working wheel picker. It draws the adapter's items around the current one (in the middle row);
// dragging or flinging moves the current item, and so does a tap on a row above or below it.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter adapter;
	private int currentItem;
	private boolean cyclic;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastY;
	private boolean dragging;
	/** How far the rows are drawn below their resting place while dragging, in pixels. */
	private float dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFCCCCCC);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		setCurrentItem(currentItem);
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			currentItem = 0;
		} else if (cyclic) {
			currentItem = ((index % count) + count) % count;
		} else {
			currentItem = Math.max(0, Math.min(index, count - 1));
		}
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float textSizePx() {
		int sp = adapter == null ? 24 : adapter.getTextSize();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	private int itemHeight() {
		return Math.round(textSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(textSizePx());
		int width = 0;
		for (int i = 0; i < itemsCount(); i++) {
			width = Math.max(width, Math.round(textPaint.measureText(adapter.getItemText(i).toString())));
		}
		width += getPaddingLeft() + getPaddingRight() + itemHeight();
		int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		int itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		textPaint.setTextSize(textSizePx());
		float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + dragOffset;
			textPaint.setColor(i == 0 ? 0xFF000000 : 0xFF888888);
			canvas.drawText(adapter.getItemText(index).toString(), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int itemHeight = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			dragging = false;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				dragBy(event.getY() - lastY, itemHeight);
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				// A fling goes on for the distance of a fifth of a second at the speed it ended with.
				moveBy(-Math.round(velocityTracker.getYVelocity() / 5 / itemHeight));
			} else {
				// A tap on a row above or below the middle one makes it current.
				moveBy(Math.round((event.getY() - getHeight() / 2f) / itemHeight));
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragOffset = 0;
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			invalidate();
			break;
		}
		return true;
	}

	/** Shifts the rows by dy pixels, stepping the current item each half row. */
	private void dragBy(float dy, int itemHeight) {
		dragOffset += dy;
		while (dragOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
			moveBy(-1);
			dragOffset -= itemHeight;
		}
		while (dragOffset < -itemHeight / 2f && (cyclic || currentItem < itemsCount() - 1)) {
			moveBy(1);
			dragOffset += itemHeight;
		}
		dragOffset = Math.max(-itemHeight / 2f, Math.min(dragOffset, itemHeight / 2f));
		invalidate();
	}

	private void moveBy(int steps) {
		if (steps != 0) {
			setCurrentItem(currentItem + steps);
		}
	}
}
