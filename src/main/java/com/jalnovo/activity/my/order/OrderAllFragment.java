/*
 * Shows a paged, pull-to-refreshable list of orders requested with status 1, and lets the user
 * open, delete, cancel or confirm receipt of an order, or open its evaluation screen. Every
 * request goes through RequestInterface with a number (273 first page, 274 next page, 279 delete,
 * 36 cancel, 32 confirm), and the shared Callback switches on that number when the reply arrives.
 * The adapter is handed mHandle; its messages carry a row index in arg1 and an action in arg2. The
 * handler stores that index in position, and the success branches for 36 and 279 remove the row at
 * that index. lazyLoad only requests data once onCreateView has set isPrepared and the base class
 * reports the fragment visible.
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

public class OrderAllFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set to the hosting activity in initView and used by the adapter, load-more requests and the
     * confirm dialog.
     */
    private static Context mContext;

    private boolean isPrepared;

    private MRefreshListView mPullRefreshListView;
    private OrderAdapter mResultItemAdapter;

    /**
     * One-based page number sent with list requests; num is the page size and status is sent
     * unchanged with every list request.
     */
    private int page = 1;
    private int num = 9;
    private int status = 1;
    /**
     * Index in mItems of the row last clicked or acted on; delete and cancel replies remove this
     * index.
     */
    private int position;

    private List<ResultItem> mItems = new ArrayList<ResultItem>();
    private List<ResultItem> mResultList;

    View mView;
    //提示对话框
    private ExitDialog exitdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("----onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = initView(inflater, container);
        isPrepared = true;
        // Runs after isPrepared is set, so the guard in lazyLoad lets the first load through if
        // the fragment is already visible.
        lazyLoad();
        // A view can only have one parent, so it is detached from any earlier parent before being
        // returned.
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
        // The list starts in the manual refreshing state while the first page loads.
        mPullRefreshListView.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
        mPullRefreshListView.getRefreshableView().setAdapter(mResultItemAdapter);
        mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);
        // 下拉刷新
        mPullRefreshListView.setCallBack(new FreshCallBack() {

            @Override
            public void onRefresh() {
                // A pull resets to the first page; its 273 reply clears mItems before appending.
                page = 1;
                RequestInterface.My_oroder_index(273, status, page, num, getActivity(), Callback);
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }

            @Override
            public void loadData() {
                // The page is advanced before the request; onError steps it back if this 274
                // request fails.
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
        // Only code "200" appends the items under data.list; any other code shows the INFO text
        // and leaves the list as it is.
        if (response.getString("code").equals("200")) {
            mResultList = response.getItem("data").getItems("list");
            mItems.addAll(mResultList);
            mResultItemAdapter.notifyDataSetChanged();
        } else {
            showToast(response.getString("INFO"));
            // the list may have been cleared for this reply
            mResultItemAdapter.notifyDataSetChanged();
        }
        // Ends both the loading dialog and the pull/load indicator for every reply, successful or
        // not.
        dissDialog();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
        // Subtracts the list's header rows so the index matches mItems, e.g. one header and a
        // click at position 3 opens mItems[2].
        positions = positions - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
        position = positions;
        Intent intent = new Intent(getActivity(), OrderDetails.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", mItems.get(positions).getIntValue("id"));
        bundle.putInt("status", mItems.get(positions).getIntValue("status"));
        intent.putExtras(bundle);
        // Request code 278 reloads the list when the detail screen returns RESULT_OK.
        startActivityForResult(intent, 278);
    }

    @SuppressLint("HandlerLeak")
    final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Action 0x21 sends a delete (279) for arg2 values 1, 3 and 4 and a cancel (36)
                // for 2; other values send nothing.
                case 0x21:
                    position = msg.arg1;
                    System.out.println("arg1----" + position);
                    System.out.println("arg2----" + msg.arg2);
                    System.out.println("argid---" + mItems.get(position).getIntValue("id"));
                    if (msg.arg2 == 1) {
                        int id = mItems.get(position).getIntValue("id");
                        RequestInterface.My_oroder_del(279, id, getActivity(), Callback);
                    } else if (msg.arg2 == 2) {
                        int id = mItems.get(position).getIntValue("id");
                        RequestInterface.My_oroder_cancle(36, id, getActivity(), Callback);

                    } else if (msg.arg2 == 3) {
                        int id = mItems.get(position).getIntValue("id");
                        RequestInterface.My_oroder_del(279, id, getActivity(), Callback);
                    } else if (msg.arg2 == 4) {
                        int id = mItems.get(position).getIntValue("id");
                        RequestInterface.My_oroder_del(279, id, getActivity(), Callback);
                    }
                    break;
                // Action 0x22 opens the evaluation screen for arg2 3, with result code 281 and
                // instance false, or asks to confirm receipt for arg2 2.
                case 0x22:
                    position = msg.arg1;
                    if (msg.arg2 == 3) {
                        int id = mItems.get(position).getIntValue("id");
                        Intent intent = new Intent(getActivity(), OrderEvaluation.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putBoolean("instance", false);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 281);
                    } else if (msg.arg2 == 2) {
                        int id = mItems.get(position).getIntValue("id");
                        showDialog(id, position);
                    }
                    break;
            }
        }
    };

    /**
     * 获取数据
     */
    private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

        // The what argument is the number passed with the request, so each reply is handled by the
        // branch for its request kind.
        @Override
        public void onScuess(int what, ResultItem response) {
            switch (what) {
                case 36:
                    if (response.getString("code").equals("200")) {
                        showToast(response.getString("info"));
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
                // A load-more reply only clears the list when page is back at 1; otherwise its
                // items are appended.
                case 274:
                    if (page == 1) {
                        mItems.clear();
                    }
                    setData(response);
                    break;
                case 279:
                    if (response.getString("code").equals("200")) {
                        showToast(response.getString("info"));
                        mItems.remove(position);
                        mResultItemAdapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getString("INFO"));
                    }
                    break;
                // A successful confirm (32) reloads the whole list through lazyLoad instead of
                // removing one row.
                case 32:
                    if (response.getString("code").equals("200")) {
                        showToast(response.getString("info"));
                        lazyLoad();
                    } else {
                        showToast(response.getString("INFO"));
                    }
                    break;
            }
            System.out.println("-----dissDialog--0");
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
     * 确认收货--弹窗
     */
    private void showDialog(final int id, int position) {
        // The first button only closes the dialog; the second closes it and sends the confirm
        // request (32) for the given order id, and the message text includes the value of
        // UserHelper.getCode().
        exitdialog = new ExitDialog(mContext, R.style.MyDialog,
                "您确定已经收到货了吗?", "确认收到货以后及时评价，你可以收到" + UserHelper.getCode() + "积分",
                "取消", "确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitdialog.CloseDialog();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitdialog.CloseDialog();
                RequestInterface.My_oroder_confirm(32, id, getActivity(), Callback);
            }
        });
        exitdialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload: 278 comes from the detail screen and 281 from the
        // evaluation screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 278:
                    lazyLoad();
                    break;
                case 281:
                    lazyLoad();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips loading until the view exists and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Resets paging so a reload always starts from the first page of 9.
        page = 1;
        num = 9;
        // The loading dialog shown here is closed by dissDialog in Callback.
        showDialog(mContext, null);
        RequestInterface.My_oroder_index(273, status, page, num, getActivity(), Callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be open if the fragment is destroyed before a
        // reply arrives.
        dissDialog();
    }
}
