/*
 * Shows treatment plans as a two-column grid inside a pull-to-refresh scroll view, fetched in
 * pages of num items. Pull-down resets page to 1 and sends request code 273. Pull-up advances page
 * and sends 274, and the first load also sends 274 for page 1. Callback decides whether mItems is
 * cleared, and setData appends the returned Treatment items and loads the banner image from the
 * same response. setData and onError each stop the refresh indicator. Tapping a cell opens
 * TreatmentLpanDetailsActivity with that plan's id.
 */
package com.jalnovo.activity.index.treatmentlpan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.DisScrollviewOnTouch;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class TreatmentLpanActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	@InjectView(R.id.scrollview)
	PullToRefreshScrollView mPullRefreshScrollView;
	@InjectView(R.id.index_hort_gridview)
	MyGridView mRefreshGridView;
	@InjectView(R.id.iv_image)
	ImageView titleIv;

	private ResultItemAdapter mAdapter;
	private Context mContext;
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private List<ResultItem> mResultList;
	private String image;
	/**
	 * 1-based page number sent with each request, moved by the pull handlers and by Callback; num
	 * is the page size.
	 */
	private int page = 1;
	private int num = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatment_lpan);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		ButterKnife.inject(this);
		showDialog(mContext, null);
		initView();
		RequestInterface.home_Treatment_index(274, page, num, mContext, Callback);
	}

	private void initView() {
		setHeaderTitle("治疗方案");
		DisScrollviewOnTouch.disableAutoScrollToBottom(mPullRefreshScrollView);
		// The banner is full screen width and 7/16 as tall; a 720 px wide screen gives 720*7/16 =
		// 315 px.
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) titleIv.getLayoutParams();
		layoutparams.width = ScreenUtils.getScreenWidth(mContext);
		layoutparams.height = ScreenUtils.getScreenWidth(mContext) * 7 / 16;
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through this listener.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(this);
		mPullRefreshScrollView.setOverScrollListener(new PullToRefreshBase.OverScrollListener() {
			@Override
			public void headerScroll(int value) {
			}

			@Override
			public void footerScroll() {
			}
		});
		mAdapter = new ResultItemAdapter(mRefreshGridView, mItems, R.layout.item_treatment_lpan, new String[] { "img" },
				new int[] { R.id.iv_bg }, new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj, int position) {
					}
				});
		mRefreshGridView.setAdapter(mAdapter);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mRefreshGridView.setBackgroundColor(getResources().getColor(R.color.app_background));
		// Two columns, with spacing each way of 10 times ScreenUtils.getMetric, truncated to int.
		mRefreshGridView.setNumColumns(2);
		// 设置横向间距
		mRefreshGridView.setHorizontalSpacing((int) (ScreenUtils.getMetric(mContext) * 10));
		// 设置纵向间距
		mRefreshGridView.setVerticalSpacing((int) (ScreenUtils.getMetric(mContext) * 10));
		mRefreshGridView.setCacheColorHint(R.drawable.line1);
		mRefreshGridView.setOnItemClickListener(this);
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			// 刷新
			case 273:
				// A refresh reply always replaces the list, whatever the page.
				mItems.clear();
				setData(resultItem);
				break;
			// 分页
			case 274:
				// Page 1 replaces the list, and later pages append to it. A refused page is asked
				// for again by the next pull-up.
				if (page == 1) {
					mItems.clear();
				}
				// Suppose page 2 has loaded: a pull-up sets page to 3, a non-"200" reply drops it
				// back to 2, and the next pull-up asks for 3 again.
				if (!resultItem.getString("code").equals("200")) {
					page--;
				}
				setData(resultItem);
				break;
			default:
				break;
			}
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			// A failed page is asked for again by the next pull-up.
			if (what == 274) {
				page--;
			}
			mPullRefreshScrollView.onRefreshComplete();
			dissDialog();
		}
	};

	private void setData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			// The banner path and the Treatment list both sit under data.list. The banner is
			// reloaded for every reply that carries items, and a Treatment entry that is null or
			// empty shows INFO instead.
			if (data.getItem("list").getString("Treatment") != null
					&& !"".equals(data.getItem("list").getString("Treatment"))) {
				image = "http://shop.example" + data.getItem("list").getString("images");
				LoadingImgUtil.loadimgAnimateOption(image, titleIv);
				mResultList = data.getItem("list").getItems("Treatment");
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
		// This runs on every outcome of setData, so the pull indicator stops even when the reply
		// is refused.
		mPullRefreshScrollView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(mContext, TreatmentLpanDetailsActivity.class);
		Bundle bundle = new Bundle();
		// Only the plan's id is passed on, under the key id.
		bundle.putInt("id", mItems.get(position).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Reached through the injector's debouncing listener, not through a listener set in this
	 * class.
	 */
	@OnClick(R.id.titleImb_left)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Resetting page here means the next pull-up asks for page 2.
		page = 1;
		RequestInterface.home_Treatment_index(273, page, num, mContext, Callback);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// page is advanced before the response arrives, and moved back if the page fails.
		page++;
		RequestInterface.home_Treatment_index(274, page, num, mContext, Callback);
	}
}
