/*
 * Shows the user's favourites in a pull-to-refresh list, paged 8 at a time from page 1. A refresh
 * resets page and requests with code 273, which replaces mItems. Load-more increments page and
 * requests with code 274, which appends. Both replies go through setData, which also sets the
 * visibility of the select/delete bar. Check-all and delete work on the adapter's isSelected map,
 * keyed by position, so its keys must line up with the indices of mItems. Delete removes the
 * selected entries locally and sends their ids to the server with code 279.
 */
package com.jalnovo.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.util.ShareUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.CollectionAdapters;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context mContext;
    @InjectView(R.id.com_listview_flash)
    MRefreshListView mRefreshListView;
    @InjectView(R.id.checkall)
    CheckBox checkall;
    private LinearLayout layout_collection_bottom;


    private CollectionAdapters mAdapter;
    /**
     * mItems is shared by the adapter, the item-click handler and the delete and select loops.
     */
    private List<ResultItem> mItems = new ArrayList<ResultItem>();
    private List<ResultItem> mResultList;

    /**
     * page is 1-based, and num is the page size sent with each request.
     */
    private int page = 1;
    private int num = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ActivityManagers.getInstance().addActivity(this);
        mContext = this;
        // inject must run before initView, which uses mRefreshListView and checkall.
        ButterKnife.inject(this);

        initView();
        // This dialog is closed either by setData or by Callback.onError.
        showDialog(mContext, null);
        RequestInterface.My_favortable_index(273, page, num, mContext, Callback);
    }

    private void initView() {
        setHeaderTitle(R.string.My_collection);

        layout_collection_bottom = (LinearLayout) findViewById(R.id.layout_collection_bottom);
        // Drawable alpha runs from 0 to 255, so 80 leaves the bar's background mostly see-through.
        layout_collection_bottom.getBackground().setAlpha(80);


        mAdapter = new CollectionAdapters(mContext, R.layout.item_collection);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
        // The divider height is given in pixels.
        mRefreshListView.getRefreshableView().setDividerHeight(20);

        mRefreshListView.setCallBack(new FreshCallBack() {

            @Override
            public void onRefresh() {
                page = 1;
                // Code 273 makes the callback clear mItems before the new data is added.
                RequestInterface.My_favortable_index(273, page, num, mContext, Callback);
            }

            @Override
            public void loadData() {
                page++;
                // Code 274 appends. It replaces only when page is 1 at the time the reply arrives.
                RequestInterface.My_favortable_index(274, page, num, mContext, Callback);
            }

            @Override
            public boolean canLoadMore() {
                // Load-more is always offered. An empty page shows the server's INFO as a toast.
                return true;
            }
        });
    }

    /**
     * On code 200 with a non-empty list, each entry's shop_price gets a "￥" prefix and goods_thumb
     * gets the host prefix, e.g. "12.5" becomes "￥12.5". The entries are then appended to mItems.
     * The list is told, and the dialog and refresh state are ended, on every path.
     */
    private void setData(ResultItem resultItem) {
        if (resultItem.getString("code").equals("200")) {
            System.out.println(resultItem);
            ResultItem item = resultItem.getItem("data");
            // A "list" that is missing or an empty string counts as no data, and mItems is left as
            // the caller left it.
            if (item.getString("list") == null || "".equals(item.getString("list"))) {
                showToast(resultItem.getString("INFO"));
            } else {
                mResultList = item.getItems("list");
                // The price and thumbnail are rewritten in place on each fetched entry before it
                // reaches mItems.
                for (int i = 0; i < mResultList.size(); i++) {
                    mResultList.get(i).addValue("shop_price",
                            "￥" + mResultList.get(i).getString("shop_price"));
                    mResultList.get(i).addValue("goods_thumb",
                            "http://shop.example" + mResultList.get(i).getString("goods_thumb"));
                }
                mItems.addAll(mResultList);
                // 为ListView设置Adapter数据
                mAdapter.setData(mItems, mHandler);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(resultItem.getString("INFO"));
        }
        // The caller may have cleared mItems, so the list hears of it on every path.
        mAdapter.notifyDataSetChanged();
        dissDialog();
        mRefreshListView.onRefreshComplete();
        // Once no items remain, the select/delete bar is hidden; it comes back with items.
        if (mItems.size() == 0) {
            layout_collection_bottom.setVisibility(View.GONE);
        } else {
            layout_collection_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The ListView counts its header rows in position. With one header, position 3 maps to
        // mItems index 2.
        int postion = position
                - mRefreshListView.getRefreshableView()
                .getHeaderViewsCount();
        // 启动详情
        Intent intent = new Intent(mContext, DrugDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The details screen gets the entry's id under the key "id".
        bundle.putInt("id", mItems.get(postion).getIntValue("id"));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImb_left://返回
                finish();

                break;
            case R.id.checkall://全选
                // A tag of "select" means the next tap selects everything and switches the tag to
                // "cancle". Any other tag clears the selection.
                if (checkall.getTag().equals("select")) {
                    selectAll();
                    checkall.setTag("cancle");
                } else {
                    checkall.setTag("select");
                    cancelAll();
                }
                break;
            case R.id.bt_delete://删除
                StringBuffer sb = new StringBuffer();
                // Deletion goes ahead only if at least one position is marked true.
                if (mAdapter.getIsSelected().containsValue(true)) {
                    System.out.println("coll--" + mAdapter.getIsSelected().size());
                    // The walk runs from the last index down, so removing index i does not shift
                    // indices still to be visited. For example, with positions 1 and 3 selected, 3
                    // is removed first, then 1.
                    for (int i = mItems.size() - 1; i >= 0; i--) {

                        if (mAdapter.getIsSelected().get(i)) {
                            System.out.println("coll---position:" + i);
                            System.out.println("coll---id:" + mItems.get(i).getIntValue("id"));
                            // Ids are appended in reverse position order, each followed by a
                            // comma. Ids 7 at position 1 and 9 at position 3 give "9,7,".
                            sb.append(mItems.get(i).getIntValue("id"));
                            if (i >= 0) {
                                sb.append(",");
                            }
                            // The entry leaves mItems before the server replies, and the selection
                            // map is left as it was. The list is redrawn once cancelAll runs on
                            // the 279 reply.
                            mItems.remove(i);
                        }

                    }
                    showDialog(mContext, "正在删除...");
                    RequestInterface.My_favortable_del(279, sb.toString(), mContext, Callback);

                } else {
                    showToast("没有选中数据！");
                }


                break;

            default:
                break;
        }

    }

    /**
     * Clears each true flag for positions below mItems.size() and redraws the list. The bar is
     * hidden once no items remain.
     */
    private void cancelAll() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.getIsSelected().get(i)) {
                mAdapter.getIsSelected().put(i, false);
            }
        }

        mAdapter.notifyDataSetChanged();
        if (mItems.size() == 0) {
            layout_collection_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Marks positions 0 to mItems.size() - 1 as selected, then redraws.
     */
    private void selectAll() {
        for (int i = 0; i < mItems.size(); i++) {
            mAdapter.getIsSelected().put(i, true);
        }

        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 opens the share panel with all four text arguments empty.
            switch (msg.what) {//分享
                case 1:
                    ShareUtil.showShare(mContext, "", "", "", "");
                    break;
            }


        }
    };

    //***************************************Volley回调***************************************

    private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

        @Override
        public void onScuess(int what, ResultItem resultItem) {
            switch (what) {
                case 273://收藏列表数据
                    // A refresh replaces the list, so the old entries go before setData appends
                    // the new ones.
                    mItems.clear();
                    setData(resultItem);

                    break;
                case 274://加载更多
                    // Load-more replaces the list only on page 1. Any later page is appended.
                    if (page == 1) {
                        mItems.clear();
                    }
                    setData(resultItem);

                    break;
                case 279://删除
                    // After a delete, the check-all box returns to unchecked with the "select"
                    // tag, and any leftover flags are cleared.
                    checkall.setTag("select");
                    checkall.setChecked(false);
                    cancelAll();
                    showToast(resultItem.getString("INFO"));
                    dissDialog();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int what, VolleyError error) {
            VolleyErrorUtil.ErrorUtile(mContext, error);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (what == 274 && page > 1) {
                page--;
            }
            // The refresh state and the dialog are closed for every failed request, whatever its
            // code.
            mRefreshListView.onRefreshComplete();
            dissDialog();
        }
    };

}
