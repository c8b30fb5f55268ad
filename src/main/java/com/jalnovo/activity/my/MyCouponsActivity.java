/*
 * Lists the user's coupons in a pull-to-refresh list loaded by a single request, with no paging.
 * Every reply replaces the whole list. When the screen is opened with a "total" extra, tapping a
 * coupon checks its lowpayment against that total. A coupon that passes is returned as the
 * activity result with its id, price and lowpayment. Without the extra, taps do nothing. The title
 * back button and the back key both finish with RESULT_OK and no data.
 */
package com.jalnovo.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestParamsUtil;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠劵
 */
public class MyCouponsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ResultItemAdapter mAdapter;
    private MRefreshListView mMRefreshListView;
    private List<ResultItem> mResultList;
    /**
     * total holds the order total as a string. It is null when the "total" extra was not given,
     * and then taps on coupons are ignored.
     */
    private String total;

    private List<ResultItem> mItems = new ArrayList<ResultItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);
        ActivityManagers.getInstance().addActivity(this);
        mContext = this;
        ButterKnife.inject(this);
        getIntentData();
        showDialog(mContext, "加载中...");
        initView();
        // The first load uses 274, which also clears mItems, so it acts the same as a refresh.
        My_discount_index(274);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            total = getIntent().getStringExtra("total");
            System.out.println("total-----" + total);
        }

    }

    private void initView() {
        setHeaderTitle("优惠券");

        mMRefreshListView = (MRefreshListView) findViewById(R.id.com_listview_flash);
        mMRefreshListView.getRefreshableView().setDividerHeight(20);

        recomment();
    }

    /**
     * 我的优惠券
     *
     * @param what
     */
    private void My_discount_index(int what) {

        VolleyRequest.getJson(what, mContext,
                RequestParamsUtil.My_discount_index(), Callback, null);
    }


    private void recomment() {

        // The adapter binds "price" and "time" to the two text views. handleView fills the
        // lowpayment text on its own; for example, lowpayment "100" shows as "满100元使用".
        mAdapter = new ResultItemAdapter(mMRefreshListView, mItems, R.layout.item_mycoupons, new String[]{
                "price"
                , "time"
        }, new int[]{
                R.id.item_tv_price
                , R.id.item_tv_time
        }, new ItemViewHandler() {

            @Override
            public void handleView(View convertView, Object obj, int positon) {
                ResultItem item = (ResultItem) obj;
                TextView lowpayment = (TextView) convertView.findViewById(R.id.item_tv_lowpayment);
                lowpayment.setText("满" + item.getString("lowpayment") + "元使用");
            }
        });
        mMRefreshListView.setAdapter(mAdapter);
        mMRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mAdapter.setDefaultImgId(R.drawable.default_image);
        mMRefreshListView.setCallBack(new FreshCallBack() {

            @Override
            public void onRefresh() {
                My_discount_index(273);

            }

            @Override
            public void loadData() {
                My_discount_index(274);
            }

            @Override
            public boolean canLoadMore() {
                // Load-more is turned off, because one request returns the whole list.
                return false;
            }
        });

    }

    private void setData(ResultItem resultItem) {
        if (resultItem.getString("code").equals("200")) {
            System.out.println(resultItem);
            ResultItem item = resultItem.getItem("data");
            System.out.println(item);
            // A missing or empty "list" shows INFO and leaves mItems empty, since the caller has
            // already cleared it.
            if (item.getString("list") == null || "".equals(item.getString("list"))) {
                showToast(resultItem.getString("INFO"));

            } else {
                mResultList = item.getItems("list");
                for (int i = 0; i < mResultList.size(); i++) {
                    // The label prefix is stored in the item itself, so the bound "time" view
                    // shows it directly.
                    mResultList.get(i).addValue("time", "使用时间:" + mResultList.get(i).getString("time"));
                }

                mItems.addAll(mResultList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(resultItem.getString("INFO"));
        }
        // The caller cleared mItems, so the list hears of it on every path.
        mAdapter.notifyDataSetChanged();
        mMRefreshListView.onRefreshComplete();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (total != null) {
            // Subtracting the header rows turns the list position into an index into mItems.
            int postion = position
                    - mMRefreshListView.getRefreshableView()
                    .getHeaderViewsCount();
            int couponsId = mItems.get(postion).getIntValue("id");
            // 判断能否使用优惠券
            if (total == null || (Math.floor(Double.valueOf(total)) < mItems.get(postion).getIntValue("lowpayment"))) {
                showToast("总价不满" + mItems.get(postion).getIntValue("lowpayment") + "元,不能使用优惠券");
            } else {
                // 设置返回值
                Intent intent = new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", couponsId);
                bundle.putInt("price", mItems.get(postion).getIntValue("price"));
                bundle.putInt("lowpayment", mItems.get(postion).getIntValue("lowpayment"));

                intent.putExtras(bundle);
                //设置返回数据
                this.setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @OnClick({R.id.titleImb_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImb_left://返回
                // RESULT_OK is returned without an Intent, so the caller gets no coupon data.
                this.setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, and auto-repeated presses are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.setResult(RESULT_OK);
            finish();
        }

        return false;
    }


    private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

        @Override
        public void onScuess(int what, ResultItem resultItem) {
            switch (what) {
                case 273://我的优惠券


                    // Both request codes clear mItems, so every reply replaces the list.
                    mItems.clear();
                    setData(resultItem);

                    break;
                case 274://加载更多

                    mItems.clear();
                    setData(resultItem);
                    break;
                default:
                    break;
            }
            // The dialog is closed after every successful reply, including codes not matched
            // above.
            dissDialog();
        }

        @Override
        public void onError(int what, VolleyError error) {
            VolleyErrorUtil.ErrorUtile(mContext, error);
            // The pull state is ended so that the list can be refreshed again after a failure.
            mMRefreshListView.onRefreshComplete();
            dissDialog();
        }

    };
}
