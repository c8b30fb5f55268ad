/*
 * Shows a paged, pull-to-refresh list of status-2 orders and lets the user cancel an order,
 * confirm receipt or open its details. Loads send request 273 (first page, from lazyLoad or
 * pull-down) or 274 (next page, from pull-up), and Callback dispatches each reply by that same
 * code. The adapter posts messages 33 and 34 to mHandle, which start cancel request 36 or the
 * confirm dialog that sends request 32. The field position is shared by the handler, item clicks,
 * the callbacks and onActivityResult, so a removal always targets the row last touched.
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
import com.jalnovo.comm.preferences.UserHelper;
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
import com.jalnovo.view.widget.ExitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Fragment（status为2的订单）
 */
public class OrderTreatmentFragment extends BaseFragment implements AdapterView.OnItemClickListener {    

	private MRefreshListView mPullRefreshListView;
	//返回得数据
	private List<ResultItem> mResultList;
		//数据获取后得适配器
	private OrderAdapter mResultItemAdapter;
	/**
	 * Worked example: a pull-up from page 2 sends 274 with page 3; if it fails, onError puts page
	 * back to 2.
	 */
	private int page=1; //数据第几页
	private int num=9; //每页多少条
	private int status=2; //请求的订单状态
	/**
	 * Assigned in initView from getActivity() and then used by the adapter, the load-more request
	 * and the confirm dialog.
	 */
	private static Context mContext;
	/**
	 * The adapter is built on this list, so it is changed in place and never replaced, followed by
	 * notifyDataSetChanged().
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	/**
	 * Written by handler messages and item clicks, then read later when the reply or activity
	 * result arrives.
	 */
	private int position;//点击listview上某项的位置
	private ExitDialog exitdialog;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
    }
    View mView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	 View mView = initView(inflater,container);
    	 // Must be set before lazyLoad(), or a fragment that is already visible would skip its
    	 // first load.
    	 isPrepared = true;
    	 lazyLoad();
        //缓存的rootView需要判断是否已经被加过parent 如果有parent需要从parent删除要不然会发生这个rootview已经有parent的错误
         ViewGroup parent = (ViewGroup)mView.getParent();
         if (parent != null) {
             parent.removeView(mView);
         }
        return mView;
    }
    @SuppressLint("HandlerLeak")
	final Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The adapter sends the row index in arg1 and the order state in arg2.
			switch (msg.what) {
			case 33://取消点击
				position = msg.arg1;
				System.out.println("arg1----"+position);
				System.out.println("arg2----"+msg.arg2);
				System.out.println("argid---"+mItems.get(position).getIntValue("id"));
				// This list holds both processing states, 1 and 2, and either can be cancelled.
				if(msg.arg2 == 1 || msg.arg2 == 2){
					int id = mItems.get(position).getIntValue("id");
					//取消订单
					RequestInterface.My_oroder_cancle(36, id, getActivity(), Callback);
				}
				break;
			case 34://确认收货
				position = msg.arg1;
				// Only state 2 can confirm receipt; the dialog's confirm button sends request 32.
				if(msg.arg2 == 2){
					int id = mItems.get(position).getIntValue("id");
					//确认收货
					showDialog(id,position);
				}
				break;
			default:
				break;
			}
		}
		
	};
    /*初始化mPullRefreshListView*/
	private View initView (LayoutInflater inflater,ViewGroup container) {
		View mView = inflater.inflate(R.layout.com_listview_flash, container, false);
		mPullRefreshListView = (MRefreshListView) mView.findViewById(R.id.com_listview_flash);
		mContext= getActivity();	
		mResultItemAdapter = new OrderAdapter(mHandle, mContext, mItems,
				R.layout.item_order, new ItemViewHandler() {

					@Override
					public void handleView(View convertView, Object obj, int positon) {

						}
				});
		// Starts with the refresh indicator showing; setData() and onError() end it through
		// onRefreshComplete().
		mPullRefreshListView.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
		mPullRefreshListView.getRefreshableView().setAdapter(mResultItemAdapter);
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);
		
		// 设置下拉回调，决定上拉下拉能否分页
		mPullRefreshListView.setCallBack(new FreshCallBack() {

			@Override
			public void onRefresh() {
				// 此处需复位 查询页数为1
				page = 1;
				RequestInterface.My_oroder_index(273,status, page,num, getActivity(), Callback);

			}

			@Override
			public void loadData() {
				// 此处需自增 查询页数+1
				page ++;

				RequestInterface.My_oroder_index(274,status, page,num, mContext, Callback);
			}

			@Override
			public boolean canLoadMore() {

				// 此处为判断当前listView总体 是否到尽头，加载更多，
				// 若返回true则触发加载更多，否则 间接通知mPullRefreshListView.onRefreshComplete()取消掉上拉动作
				return true;
			}
		});

		return mView;
	}
	//数据赋值
	private void setData(ResultItem response) {
					// The code field is compared as the string "200"; any other code shows the
					// INFO text instead of changing the list.
					if(response.getString("code").equals("200")) {
						
						mResultList = response.getItem("data").getItems("list");
						
						// Only appends; the callback clears the list first for a first-page reply.
						mItems.addAll( mResultList);
						
						mResultItemAdapter.notifyDataSetChanged();
				} else {
					 showToast(response.getString("INFO"));
					 // the list may have been cleared for this reply
					 mResultItemAdapter.notifyDataSetChanged();
				}
					mPullRefreshListView.onRefreshComplete();
	}
	/**
	 * 网络请求的回调都在这处理，由what来判定是哪次请求的回调
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
        
        @Override
        public void onScuess(int what, ResultItem response) {
			// These values must match the request codes passed to RequestInterface.
			switch (what) {
			case 273:
				mItems.clear();
				setData(response);
				break;
			case 274:
				// If a pull-down reset page to 1 before this load-more reply came back, the list
				// is rebuilt from the reply instead of appended to.
				if (page == 1) {
					mItems.clear();
				}
				setData(response);
				break;
			case 32://确认收货
				if(response.getString("code").equals("200")){
					// 移除该条订单
					mItems.remove(position);
					mResultItemAdapter.notifyDataSetChanged();
				}else{
					 showToast(response.getString("INFO"));
				}
				break;
			case 36://取消
				if(response.getString("code").equals("200")){
					mItems.remove(position);
					mResultItemAdapter.notifyDataSetChanged();
				}else{
					 showToast(response.getString("INFO"));
				}
				break;
			default:
				break;
			}
        	System.out.println("-----dissDialog--1");
        	// Closes the loading dialog from lazyLoad() after every success, whatever the request
        	// code.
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
	 * 设置监听
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int positions, long id) {
		
		// ListView positions count header rows, so with one header a tap at 3 maps to item 2.
		int position1 = positions - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
		position = position1;
		Intent intent=new Intent(getActivity(),OrderDetails.class);
		Bundle bundle=new Bundle();
		bundle.putInt("id", mItems.get(position).getIntValue("id"));
		bundle.putInt("status", mItems.get(position).getIntValue("status"));
		intent.putExtras(bundle);
		// Request code 32 here is an activity request code, separate from the network request code
		// 32.
		startActivityForResult(intent, 32);
	}
	private void showDialog(final int id,final int position){

		// The first button only closes the dialog; the second closes it and sends confirm request
		// 32 for this order id.
		exitdialog = new ExitDialog(mContext,R.style.MyDialog,"您确定已经收到货了吗?","确认收到货以后及时评价，你可以收到"+UserHelper.getCode()+"积分","取消","确定",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitdialog.CloseDialog();
			}
		},  new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitdialog.CloseDialog();
				//确认收货
				RequestInterface.My_oroder_confirm(32, id, getActivity(), Callback);
			}
		});
		exitdialog.show();
	}
	//接收活动结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from OrderDetails removes the row at the stored position.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 32:
				mItems.remove(position);
				mResultItemAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}
	private boolean isPrepared;
	@Override
	protected void lazyLoad() {
		// Both flags are needed: before onCreateView the list view and adapter do not exist yet.
		if(isPrepared && isVisible){
			page=1;//获取第几页得数据
			num=9;//每一页的数据多少条
			// This two-argument call is the inherited loading dialog, not the private
			// confirm-receipt dialog.
			showDialog(mContext, null);
			RequestInterface.My_oroder_index(273,status, page,num, getActivity(), Callback);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any loading dialog still showing when the fragment is destroyed.
		dissDialog();
	}
}
