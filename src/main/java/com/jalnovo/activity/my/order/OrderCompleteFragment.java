/*
 * Shows a paged, pull-to-refreshable list of orders requested with status 4, from which an order
 * can be opened or deleted. List requests use 273 for the first page and 274 for the next, a
 * delete uses 279, and the shared Callback switches on those numbers. The adapter posts 0x21
 * messages to mHandle with the row index in arg1; arg2 4 deletes that order, and position keeps
 * the index so the delete reply removes the same row. Opening a row also uses 279, as an activity
 * request code: a RESULT_OK return removes the row at position without reloading. Loading waits
 * until onCreateView has set isPrepared and the fragment is visible.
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

public class OrderCompleteFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static Context mContext;

    private boolean isPrepared;

    private MRefreshListView mPullRefreshListView;
    private OrderAdapter mResultItemAdapter;

    /**
     * One-based page number for list requests, with page size num and the status value 4 sent
     * unchanged.
     */
    private int page = 1;
    private int num = 9;
    private int status = 4;
    /**
     * Index in mItems of the row last clicked or deleted; both the delete reply and the detail
     * result remove this index.
     */
    private int position;

    private List<ResultItem> mItems = new ArrayList<ResultItem>();
    private List<ResultItem> mResultList;

    View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = initView(inflater, container);
        isPrepared = true;
        // Called after isPrepared is set so the first load can pass the guard in lazyLoad.
        lazyLoad();
        // Detaches the view from any earlier parent, since a view cannot be added to two parents.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * 初始化view
     */

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.com_listview_flash, container, false);
        mPullRefreshListView = (MRefreshListView) mView.findViewById(R.id.com_listview_flash);
        mContext = getActivity();
        mResultItemAdapter = new OrderAdapter(mHandle, mContext, mItems, R.layout.item_order, new ItemViewHandler() {
            @Override
            public void handleView(View convertView, Object obj, int positon) {
            }
        });
        mPullRefreshListView.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
        mPullRefreshListView.getRefreshableView().setAdapter(mResultItemAdapter);
        mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);
        // 下拉刷新
        mPullRefreshListView.setCallBack(new FreshCallBack() {

            @Override
            public void onRefresh() {
                // Back to the first page; the 273 reply clears mItems before adding the new items.
                page = 1;
                RequestInterface.My_oroder_index(273, status, page, num, getActivity(), Callback);
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }

            @Override
            public void loadData() {
                // Moves to the next page first; a failed 274 request steps page back in onError.
                page = page + 1;
                RequestInterface.My_oroder_index(274, status, page, num, mContext, Callback);
            }
        });
        return mView;
    }

    /**
     * 解析JSON
     */
    private void setData(ResultItem response) {
        // Appends data.list only for code "200"; otherwise shows INFO and still refreshes the
        // adapter, since the list may already be cleared.
        if (response.getString("code").equals("200")) {
            mResultList = response.getItem("data").getItems("list");
            mItems.addAll(mResultList);
            mResultItemAdapter.notifyDataSetChanged();
        } else {
            showToast(response.getString("INFO"));
            // the list may have been cleared for this reply
            mResultItemAdapter.notifyDataSetChanged();
        }
        // The loading dialog is closed in Callback after this returns, not here.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
        // Removes header rows from the clicked index, e.g. one header and position 2 selects
        // mItems[1].
        positions = positions - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
        position = positions;
        Intent intent = new Intent(getActivity(), OrderDetails.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", mItems.get(positions).getIntValue("id"));
        bundle.putInt("status", mItems.get(positions).getIntValue("status"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 279);
    }

    @SuppressLint("HandlerLeak")
    final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x21:
                    position = msg.arg1;
                    // Only arg2 4 sends a delete; other 0x21 actions and other message types are
                    // ignored.
                    if (msg.arg2 == 4) {
                        int id = mItems.get(position).getIntValue("id");
                        RequestInterface.My_oroder_del(279, id, getActivity(), Callback);
                    }
                    break;
            }
        }
    };

    /**
     * 获取数据
     */
    private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

        @Override
        public void onScuess(int what, ResultItem response) {
            // what is the number given with the request, so each reply goes to the branch for its
            // kind.
            switch (what) {
                case 273:
                    mItems.clear();
                    setData(response);
                    break;
                // Clears only when page is 1, so later pages are appended to what is shown.
                case 274:
                    if (page == 1) {
                        mItems.clear();
                    }
                    setData(response);
                    break;
                case 279:
                    // A successful delete removes the row at position without a toast; a failure
                    // shows INFO.
                    if (response.getString("code").equals("200")) {
                        mItems.remove(position);
                        mResultItemAdapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getString("INFO"));
                    }
                    break;
            }
            System.out.println("-----dissDialog--3");
            dissDialog();
        }

        @Override
        public void onError(int what, VolleyError error) {
            VolleyErrorUtil.ErrorUtile(getActivity(), error);
            // E.g. page 4 fails, page drops to 3, and the next load-more asks for page 4 again.
            if (what == 274)
                page--;// a failed load-more asks for the same page next time
            mPullRefreshListView.onRefreshComplete();
            dissDialog();
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the detail screen opened with code 279 removes that row locally
        // instead of reloading.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 279:
                    mItems.remove(position);
                    mResultItemAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view is built and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Every load restarts at page 1 with 9 orders per page.
        page = 1;
        num = 9;
        // The loading dialog is closed by dissDialog in Callback.
        showDialog(mContext, null);
        RequestInterface.My_oroder_index(273, status, page, num, getActivity(), Callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open when the fragment is destroyed.
        dissDialog();
    }
}
