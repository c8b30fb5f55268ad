package com.jalnovo.view.myrefresh;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshListView;

/**
 * The ListView twin of MRefreshGridView: starts in BOTH mode and forwards pull-down and pull-up
 * to a FreshCallBack; with no callback set, pulls do nothing but are still allowed.
 */
public class MRefreshListView extends PullToRefreshListView {
	/**
	 * Created in the constructor, so posted runnables run on the looper of the thread that built
	 * the view.
	 */
	private Handler handler = new Handler();
	private FreshCallBack callBack;
	/**
	 * Mode saved when pull-up is switched off; a pull-down puts it back. Null while pull-up is on.
	 */
	private Mode oldMode;

	public MRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh starts again from the first page, so loading more is possible again.
				if (oldMode != null) {
					setMode(oldMode);
					oldMode = null;
				}
				if (callBack != null) {
					callBack.onRefresh();
				}
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With nothing more to load, the footer is held for 1000 ms so the user sees it
				// before it closes and pull-up is switched off.
				if (!canLoadMore()) {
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
					if (callBack != null) {
						callBack.loadData();
					}
				}
			}
		});
		// 设置没有边框线
		getRefreshableView().setFadingEdgeLength(0);
		// 滚动时背景保持透明
		getRefreshableView().setCacheColorHint(getResources().getColor(android.R.color.transparent));
	}

	private boolean canLoadMore() {
		// No callback counts as "can load more", so pull-up is never disabled without one.
		return callBack != null ? callBack.canLoadMore() : true;
	}

	/**
	 * Removes only the pull-from-end direction: BOTH becomes PULL_FROM_START, PULL_FROM_END
	 * becomes DISABLED.
	 */
	private void disableLoading() {
		Mode mode = getMode();
		if (mode == Mode.BOTH) {
			oldMode = mode;
			setMode(Mode.PULL_FROM_START);
		} else if (mode == Mode.PULL_FROM_END) {
			oldMode = mode;
			setMode(Mode.DISABLED);
		}
	}

	public void setCallBack(FreshCallBack callBack) {
		this.callBack = callBack;
	}

}
