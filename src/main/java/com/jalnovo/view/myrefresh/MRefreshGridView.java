/*
 * Forwards pull gestures on a grid to a FreshCallBack. Pulling down refreshes and then may restore
 * pull-up. Pulling up either loads more or, when nothing remains, stops the spinner after one
 * second and removes pull-up. disableLoading saves the mode in oldMode, and resetLoading puts it
 * back.
 */
package com.jalnovo.view.myrefresh;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshGridView;

public class MRefreshGridView extends PullToRefreshGridView {
	/**
	 * Built with the view, so delayed runnables run on the looper of the thread that created it.
	 */
	private Handler handler = new Handler();
	private FreshCallBack callBack;
	/**
	 * Must be true for resetLoading to change the mode; it is written only through setLoading or
	 * directly, since it is public.
	 */
	public boolean isLoading;
	/**
	 * Mode saved by disableLoading; null until then, so resetLoading falls back to BOTH.
	 */
	private Mode oldMode;
	

	public MRefreshGridView(Context context) {
		super(context);
		initView();
	}

	public MRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MRefreshGridView(Context context, Mode mode) {
		super(context, mode);
		initView();
	}

	public MRefreshGridView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
		initView();
	}
	
	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	private void initView() {
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<GridView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				refreshData();
				resetLoading();
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// With no callback this is true, so pull-up reaches loadData, which then does
				// nothing.
				if (!canLoadMore()) {
					// After one second, ends the pull-up and drops pull-up from the mode.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							onRefreshComplete();
							disableLoading();
						}
					}, 1000);
				} else {
					String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
					getLoadingLayoutProxy().setLastUpdatedLabel(label);
					loadData();
				}
			}
		});
		// 设置没有边框线
		getRefreshableView().setFadingEdgeLength(0);
		// 滚动时背景保持透明
		getRefreshableView().setCacheColorHint(getResources().getColor(android.R.color.transparent));
	}

	private void refreshData() {
		if (callBack != null) {
			callBack.onRefresh();
		}
	}

	private void loadData() {
		if (callBack != null) {
			callBack.loadData();
		}
	}

	private boolean canLoadMore() {
		return callBack != null ? callBack.canLoadMore() : true;
	}

	/**
	 * BOTH becomes PULL_FROM_START, pull-up-only modes become DISABLED, and any other mode is left
	 * as is; the old mode is saved in every case.
	 */
	public void disableLoading() {
		oldMode = getMode();
		if (oldMode == PullToRefreshBase.Mode.BOTH) {
			setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else if (oldMode == PullToRefreshBase.Mode.PULL_FROM_END || oldMode == PullToRefreshBase.Mode.PULL_UP_TO_REFRESH) {
			setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	/**
	 * Restores the saved mode, or BOTH if none was saved, but only while isLoading is true.
	 */
	public void resetLoading() {
		if (isLoading) {
			if (oldMode != null)
				setMode(oldMode);
			else
				setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
	
	public void setCallBack(FreshCallBack callBack) {
		this.callBack = callBack;
	}

}
