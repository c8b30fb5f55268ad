/*
 * Lists orders with status 3, nine at a time, in a pull-to-refresh list, and lets a row be
 * deleted, rated or opened. lazyLoad sends the first request (273) once the view exists and the
 * fragment is visible. Pull-down refresh sends page 1 again, and load-more asks for the next page
 * (274). One Callback handles list and delete (279) replies, and setData appends rows to mItems,
 * which the adapter reads. Row button taps arrive in mHandle, and position marks the row removed
 * after a delete or after a RESULT_OK for request 281.
 */
package com.jalnovo.activity.my.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.fragment.BaseFragment;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.OrderAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理 --各种订单列表,待评价
 */
public class OrderToEvaluateFragment extends BaseFragment implements
		AdapterView.OnItemClickListener{
	/** 数据实体 */
	private List<ResultItem> mResultList;
	/** 适配器 */
	private OrderAdapter mResultItemAdapter;

	View mView;
	/**
	 * page is the page last asked for, num the rows per page, and status the order filter sent
	 * with every list request.
	 */
	private int page = 1, num = 9, status = 3;
	private static Context mContext;
	/**
	 * Set once onCreateView has built the list; lazyLoad sends nothing before that.
	 */
	private boolean isPrepared;
	/** 实体数据 后台给的 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	/** 列表 */
	private MRefreshListView mPullRefreshListView;
	/** item位置 */
	private int position;

	@SuppressLint("HandlerLeak")
	final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stored before the switch, so every message moves position, even one with another
			// arg2.
			position = msg.arg1;
			switch (msg.what) {
			case 33:
				System.out.println("arg1----"+position);
				System.out.println("arg2----"+msg.arg2);
				System.out.println("argid---"+mItems.get(msg.arg1).getIntValue("id"));
				if (msg.arg2 == 3) {//去删除订单
					int id = mItems.get(position).getIntValue("id");
					RequestInterface.My_oroder_del(279, id, getActivity(),
							Callback);
				}
				break;
			case 34:
				if (msg.arg2 == 3) {//去评价
					int id = mItems.get(position).getIntValue("id");
					Intent intent = new Intent(getActivity(),
							OrderEvaluation.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putBoolean("instance", false);
					intent.putExtras(bundle);
					// Started from the fragment, so the result returns to this fragment's
					// onActivityResult.
					startActivityForResult(intent,281);
				}
				break;

			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = initView(inflater, container);
		// Set before lazyLoad so the first load can go out right away if the fragment is already
		// visible.
		isPrepared = true;
		lazyLoad();

		// Detaches the view from any parent before handing it back.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}

		return mView;
	}

	// 初始化UI
	private View initView(LayoutInflater inflater, ViewGroup container) {
		View mView = inflater.inflate(R.layout.com_listview_flash,
				container, false);
		mPullRefreshListView = (MRefreshListView) mView
				.findViewById(R.id.com_listview_flash);

		mContext = getActivity();
		mResultItemAdapter = new OrderAdapter(mHandle, mContext,
				mItems, R.layout.item_order, new ItemViewHandler() {

					@Override
					public void handleView(View view, Object obj, int position) {

					}
				});

		// The list starts in the refreshing state while the first load is in flight.
		mPullRefreshListView.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
		mPullRefreshListView.getRefreshableView().setAdapter(mResultItemAdapter);
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);

		mPullRefreshListView.setCallBack(new FreshCallBack() {
			/**
			 * 下拉刷新
			 */
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1, and the 273 reply replaces the whole list.
				page = 1;
				RequestInterface.My_oroder_index(273, status,
						page, num, getActivity(), Callback);
			}

			/**
			 * 加载更多
			 */
			@Override
			public void loadData() {
				// The page count is advanced before the request; onError steps it back if the
				// request fails.
				page = page + 1;
				RequestInterface.My_oroder_index(274, status,
						page, num, mContext, Callback);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}
		});

		return mView;
	}

	// 订单数据
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem response) {
			switch (what) {

			case 279:

				// On success, the row at position, the one whose delete button was tapped last, is
				// dropped locally.
				if (response.getString("code").equals("200")) {
					mItems.remove(position);
					mResultItemAdapter.notifyDataSetChanged();
				} else {
					showToast(response.getString("INFO"));
				}
				break;
			case 273:
				mItems.clear();
				setData(response);

				break;
			case 274:
				// A load-more reply while page is 1 replaces the list instead of appending to it.
				if (page == 1) {
					mItems.clear();
				}

				setData(response);
				break;
			default:
				break;
			}
			System.out.println("-----dissDialog--2");
			// Every reply closes the dialog, whichever request it answers.
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(getActivity(), error);
			if (what == 274)
				page--;// a failed load-more asks for the same page next time
			mPullRefreshListView.onRefreshComplete();
			dissDialog();
		}

	};

	/**
	 * A "200" code appends data.list to mItems; either branch ends the list's refresh indicator.
	 */
	private void setData(ResultItem response) {
		String res = response.getString("code");
		if (res.equals("200")) {
			mResultList = response.getItem("data").getItems("list");
			mItems.addAll(mResultList);
			mResultItemAdapter.notifyDataSetChanged();

		} else {
			showToast(response.getString("INFO"));
			// the list may have been cleared for this reply
			mResultItemAdapter.notifyDataSetChanged();
		}
		mPullRefreshListView.onRefreshComplete();
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// List positions count header views, e.g. with one header, a tap on position 3 is mItems
		// index 2.
		int itemIndex = position- mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
		this.position = itemIndex;

		Intent intent = new Intent(getActivity(),
				OrderDetails.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", mItems.get(itemIndex)
				.getIntValue("id"));
		bundle.putInt("status", mItems.get(itemIndex)
				.getIntValue("status"));
		intent.putExtras(bundle);
		// Opens the order details with its id and status; request 281 brings a RESULT_OK back to
		// onActivityResult.
		startActivityForResult(intent, 281);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for 281 removes a row, the one position last pointed at.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 281:
				mItems.remove(position);
				mResultItemAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void lazyLoad() {
		// Nothing is sent until the view is built and isVisible is true.
		if (!isPrepared || !isVisible) {
			return;
		}
		// Each load through here starts over from page 1 with nine rows.
		page = 1;
		num = 9;
	
			showDialog(mContext, null);
	
		RequestInterface.My_oroder_index(273, status,
				page, num, getActivity(), Callback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a dialog still shown for a pending request when the fragment goes away.
		dissDialog();
	}
}
