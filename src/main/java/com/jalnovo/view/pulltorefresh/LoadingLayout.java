package com.jalnovo.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnovo.R;

/**
 * The header or the footer of a PullToRefreshBase. Its height follows the pull (0 when idle), and
 * its content, of fixed height, sits at the edge next to the refreshable view.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private View mContent;
	private View mProgress;
	private TextView mText;
	private TextView mSubText;
	private int mPullLabel;
	private int mReleaseLabel;

	LoadingLayout(Context context, boolean header) {
		super(context);
		mContent = LayoutInflater.from(context).inflate(R.layout.ptr_loading_layout, this, false);
		// The header's content hangs from its bottom edge, the footer's from its top edge.
		((LayoutParams) mContent.getLayoutParams()).gravity = header ? Gravity.BOTTOM : Gravity.TOP;
		addView(mContent);
		mProgress = mContent.findViewById(R.id.ptr_progress);
		mText = (TextView) mContent.findViewById(R.id.ptr_text);
		mSubText = (TextView) mContent.findViewById(R.id.ptr_sub_text);
		mPullLabel = header ? R.string.ptr_pull_down_label : R.string.ptr_pull_up_label;
		mReleaseLabel = header ? R.string.ptr_release_label : R.string.ptr_release_more_label;
		reset();
	}

	/**
	 * Height of the content: a pull this long (after friction) refreshes on release.
	 */
	int getContentSize() {
		return mContent.getLayoutParams().height;
	}

	void setHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			requestLayout();
		}
	}

	void pullToRefresh() {
		mText.setText(mPullLabel);
	}

	void releaseToRefresh() {
		mText.setText(mReleaseLabel);
	}

	void refreshing() {
		mProgress.setVisibility(View.VISIBLE);
		mText.setText(R.string.ptr_refreshing_label);
		setHeight(getContentSize());
	}

	void reset() {
		mProgress.setVisibility(View.GONE);
		mText.setText(mPullLabel);
		setHeight(0);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubText.setText(label);
		mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

}
