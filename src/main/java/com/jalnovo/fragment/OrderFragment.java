/*
 * Shows one tab of the user's orders in a pull-to-refresh list, paged num items at a time, with
 * the order status taken from the tab position given to newInstance. A refresh (what 273) resets
 * to page 1 and replaces mItems; a load-more (274) raises page first and appends, and steps it
 * back on failure. mHandle, handed to OrderAdapter, takes row actions: what 33 removes a row at
 * once and sends a delete or cancel request, and what 34 opens the evaluation screen or a
 * confirm-receipt dialog. Replies to delete or cancel, and returns from details or evaluation with
 * result 200, clear the list and reset page to 1.
 */
package com.jalnovo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.my.order.OrderDetails;
import com.jalnovo.activity.my.order.OrderEvaluation;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.OrderAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.widget.ExitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Sent with every list request; set by getStatus from position.
	 */
	private int status;
	private static final String POSITION = "position";
	private int position;
	private MRefreshListView mPullRefreshListView;
	private OrderAdapter mResultItemAdapter;
	private List<ResultItem> mResultList;
	/**
	 * 1-based page index; num is the page size sent with each request.
	 */
	private int page = 1;
	private int num = 9;
	// 网络请求回调函数
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem response) {
			switch (what) {

			case 273:
				mItems.clear();
				setData(response);
				break;
			/* 加载更多得到的数据信息 */
			case 274:
				// page is read when the reply arrives; if it is back at 1 by then, the reply
				// replaces the list instead of appending to it.
				if (page == 1) {
					mItems.clear();
				}
				setData(response);
				break;

			// Delete (279) and cancel (36) replies are handled alike: empty the list, reset
			// paging, stop the refresh indicator and toast the reply's "info".
			case 279:
				mItems.clear();
				mResultItemAdapter.notifyDataSetChanged();
				page = 1;
				mPullRefreshListView.setRefreshing(false);
				showToast(response.getString("info"));
				break;
			case 36:
				mItems.clear();
				mResultItemAdapter.notifyDataSetChanged();
				page = 1;
				mPullRefreshListView.setRefreshing(false);
				showToast(response.getString("info"));
				break;
			// A confirm-receipt reply only stops the refresh indicator; the list is left as is.
			case 32:
				mPullRefreshListView.setRefreshing(false);
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(getActivity(), error);
			if (what == 274)
				page--;// a failed load-more asks for the same page next time
			// Runs on every error code, so the pull indicator never stays spinning.
			mPullRefreshListView.onRefreshComplete();
		}
	};

	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private static Context mContext;

	@SuppressLint("HandlerLeak")
	final Handler mHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// arg1 is an index into mItems and arg2 an action. Under 33, arg2 2 cancels (reply
			// 36), while 1, 3 and 4 delete (reply 279); other values do nothing. Example: arg1=0,
			// arg2=2 cancels the first order.
			switch (msg.what) {
			case 33:
				System.out.println("arg1----" + msg.arg1);
				System.out.println("arg2----" + msg.arg2);
				System.out.println("argid---"
						+ mItems.get(msg.arg1).getIntValue("id"));
				if (msg.arg2 == 1) {
					// The id is read before remove, which shifts later rows down; the row
					// disappears before the server replies.
					int id = mItems.get(msg.arg1).getIntValue("id");
					mItems.remove(msg.arg1);
					mResultItemAdapter.notifyDataSetChanged();
					RequestInterface.My_oroder_del(279, id,
							getActivity(), Callback);
				} else if (msg.arg2 == 2) {
					int id = mItems.get(msg.arg1).getIntValue("id");
					mItems.remove(msg.arg1);
					mResultItemAdapter.notifyDataSetChanged();
					RequestInterface.My_oroder_cancle(36, id,
							getActivity(), Callback);
				} else if (msg.arg2 == 3) {
					int id = mItems.get(msg.arg1).getIntValue("id");
					mItems.remove(msg.arg1);
					mResultItemAdapter.notifyDataSetChanged();
					RequestInterface.My_oroder_del(279, id,
							getActivity(), Callback);
				} else if (msg.arg2 == 4) {
					int id = mItems.get(msg.arg1).getIntValue("id");
					mItems.remove(msg.arg1);
					mResultItemAdapter.notifyDataSetChanged();
					RequestInterface.My_oroder_del(279, id,
							getActivity(), Callback);
				}

				break;

			// arg2 3 opens OrderEvaluation for result 281 with "instance" false, and arg2 2 asks
			// for receipt confirmation; other values do nothing.
			case 34:
				if (msg.arg2 == 3) {

					int id = mItems.get(msg.arg1).getIntValue("id");
					Intent intent = new Intent(getActivity(),
							OrderEvaluation.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putBoolean("instance", false);
					intent.putExtras(bundle);
					startActivityForResult(intent, 281);
				} else if (msg.arg2 == 2) {
					int id = mItems.get(msg.arg1).getIntValue("id");
					showDialog(id, msg.arg1);
				}

			default:
				break;
			}
		};
	};

	
	/**
	 * mContext is static, so every OrderFragment shares the context from the latest call; the
	 * position goes into the arguments that onCreate reads back.
	 */
	public static Fragment newInstance(Context context, int position) {
		mContext = context;
		OrderFragment f = new OrderFragment();

		Bundle b = new Bundle();
		b.putInt(POSITION, position);

		f.setArguments(b);

		return f;
	}
	/**
	 * Maps tab positions 0 to 3 onto status 1 to 4; any other position leaves status at its
	 * default of 0.
	 */
	private void getStatus() {
		switch (position) {
		case 0:
			status = 1;
			break;
		case 1:
			status = 2;
			break;
		case 2:
			status = 3;
			break;
		case 3:
			status = 4;
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before onCreateView, which sends the first request with status.
		position = getArguments().getInt(POSITION);
		getStatus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.com_listview_flash, container,
				false);
		mPullRefreshListView = (MRefreshListView) mView
				.findViewById(R.id.com_listview_flash);
		// 创建适配器
		mResultItemAdapter = new OrderAdapter(mHandle, getActivity(), mItems,
				R.layout.item_order, new ItemViewHandler() {

					@Override
					public void handleView(final View convertView,
							final Object obj, final int positon) {

					}
				});

		// Puts the list into its refreshing state before the first page-1 request below.
		mPullRefreshListView.setState(
				PullToRefreshBase.State.MANUAL_REFRESHING,
				true);
		mPullRefreshListView.getRefreshableView()
				.setAdapter(mResultItemAdapter);
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);
		// loadData raises page before sending, so page 1 asks for 2; canLoadMore never stops
		// further loads.
		mPullRefreshListView.setCallBack(new FreshCallBack() {
			@Override
			public void onRefresh() {
				page = 1;
				RequestInterface.My_oroder_index(273, status,
						page, num, getActivity(), Callback);
			}

			@Override
			public void loadData() {
				page++;
				RequestInterface.My_oroder_index(274, status,
						page, num, getActivity(), Callback);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}
		});

		RequestInterface.My_oroder_index(273, status, page,
				num, getActivity(), Callback);
		return mView;
	}

	private void setData(ResultItem response) {
		if (response.getString("code").equals("200")) {

			// Appends the "list" under "data"; a non-"200" code only notifies, because the list
			// may already have been cleared.
			mResultList = response.getItem("data").getItems("list");
			mItems.addAll(mResultList);
			mResultItemAdapter.notifyDataSetChanged();
		} else {
			// the list may have been cleared for this reply
			mResultItemAdapter.notifyDataSetChanged();
		}
		// 结束刷新状态
		mPullRefreshListView.onRefreshComplete();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position counts the list's header rows. Example: one header and a tap at position 3
		// gives mItems index 2.
		int index = position
				- mPullRefreshListView.getRefreshableView()
						.getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), OrderDetails.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", mItems.get(index).getIntValue("id"));
		bundle.putInt("status", mItems.get(index).getIntValue("status"));
		intent.putExtras(bundle);
		// Request code 273 lets onActivityResult reload the list when details return 200.
		startActivityForResult(intent, 273);
	}
	private ExitDialog exitdialog;

	/**
	 * 弹出确认收货对话框
	 */
	private void showDialog(final int id, final int arg) {
		// "取消" only closes the dialog. "确定" closes it and sends the confirm request for id with
		// reply code 32.
		exitdialog = new ExitDialog(getActivity(), R.style.MyDialog, "您确定已经收到货了吗?",
				"确认收到货以后及时评价，你可以收到20积分", "取消", "确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						exitdialog.CloseDialog();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						exitdialog.CloseDialog();
						RequestInterface.My_oroder_confirm(32,
								id, getActivity(), Callback);
					}
				});
		exitdialog.show();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 200 matters, and requests 281 and 273 are treated alike: empty the list, go
		// back to page 1 and show refreshing.
		if (resultCode == 200) {
			switch (requestCode) {
			
			case 281:
				mItems.clear();
				page = 1;
				mPullRefreshListView.setRefreshing(true);
				mResultItemAdapter.notifyDataSetChanged();
				break;
			case 273:
				mItems.clear();
				page = 1;
				mPullRefreshListView.setRefreshing(true);
				mResultItemAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void lazyLoad() {
		
	}

}
