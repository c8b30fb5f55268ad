/*
 * Shows a two-column, pull-to-refresh grid of recommended goods, loaded one page at a time.
 * onCreate shows a dialog and requests page 1 with code 0x111. The grid's pull-refresh resets page
 * to 1 and sends 0x111 again, and load-more increments page and sends 0x112. Both codes land in
 * the shared Callback, which clears mItems when needed and passes the response to setData, which
 * rewrites price and image fields, appends the rows and refreshes the adapter. Tapping a cell
 * opens the detail screen with that item's id.
 */
package com.jalnovo.activity.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-推荐详情
 *
 */
public class RecommendActivity extends BaseActivity implements
		OnItemClickListener {
	private RadioGroup middlelinearlayout;
	private MRefreshGridView mRefreshGridView;
	/**
	 * Backing list handed to mAdapter; it is only changed in place by clear and addAll, so the
	 * adapter and onItemClick always see the same rows.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private ResultItemAdapter mAdapter;
	private Context mContext;
	private List<ResultItem> mResultList;
	/**
	 * One-based page index sent with each request: reset to 1 by pull-refresh, raised by one
	 * before each load-more.
	 */
	private int page = 1;//默认第一页
	private int num = 8;//默认每页条数
	
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			// On failure setData is never reached, so the refresh indicator must be stopped here
			// as well.
			mRefreshGridView.onRefreshComplete();
			dissDialog();

		}

		@Override
		public void onScuess(int what, ResultItem result) {
			// what tells which request answered: 0x111 (first load or pull-refresh) always
			// replaces the rows, while 0x112 (load-more) appends, except when page is 1.
			switch (what) {
			case 0x111:
				mItems.clear();
				setData(result);
				break;
			case 0x112:
				if (page == 1) {
					mItems.clear();
				}
				setData(result);
				break;

			}
			dissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ActivityManagers.getInstance().addActivity(this);// 加入Activity管理
		mContext = this;
		ButterKnife.inject(this);
		showDialog(mContext, null);
		initView();
		// 传参给接口
		RequestInterface.Home_main_recom(0x111, mContext,page,num, Callback);
	}

	private void initView() {
		setHeaderTitle(R.string.recommend);
		middlelinearlayout = (RadioGroup) findViewById(R.id.middlelinearlayout);
		middlelinearlayout.setVisibility(View.GONE);// 隐藏布局
		mRefreshGridView = (MRefreshGridView) findViewById(R.id.com_gridview_flash);
		// 适配器
		mAdapter = new ResultItemAdapter(mRefreshGridView, mItems,
				R.layout.item_comm, new String[] { "goods_thumb", "goods_name",
						"shop_price", "market_price" }, 
						new int[] {R.id.iv_image, R.id.tv_description,
						R.id.tv_price, R.id.tv_oldprice }, 
						new ItemViewHandler() {
			// The adapter is given keys and view ids in matching order; this handler then
			// overrides the price text per row and strikes through the old price.
			@Override
					public void handleView(View convertView, Object obj, int positon) {
						ResultItem item = (ResultItem) obj;
						// 现价
						TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
						// 缩放
						ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
						ImageParamsUtils.setParams(mContext, image);
						// goods_type 0 shows the already prefixed shop_price; any other type shows
						// points taken from INTEGRAL instead.
						if (item.getIntValue("goods_type") == 0) {
							tv_price.setText(item.getString("shop_price"));
						} else {
							tv_price.setText("积分:" + item.getString("INTEGRAL"));
						}
						// 原价
						TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
						tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
					}
				});
		mRefreshGridView.setAdapter(mAdapter);
		// Two columns with 20px gaps both ways; item clicks go to onItemClick on this activity.
		mRefreshGridView.getRefreshableView().setNumColumns(2);
		mRefreshGridView.getRefreshableView().setHorizontalSpacing(20);
		mRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		mRefreshGridView.getRefreshableView().setOnItemClickListener(this);
		mRefreshGridView.setCallBack(new FreshCallBack() {
			@Override
			public void onRefresh() {
				page = 1;
				RequestInterface.Home_main_recom(0x111, mContext,page,num,Callback);
			}

			@Override
			public boolean canLoadMore() {

				// Always true, so load-more keeps requesting further pages whatever the last page
				// returned.
				return true;
			}

			@Override
			public void loadData() {
				page++;
				RequestInterface.Home_main_recom(0x112, mContext,page,num, Callback);
			}
		});
	}

	/**
	 * Appends rows only when code is "200" and data.list is non-empty, otherwise toasts INFO. For
	 * example shop_price "12.5" becomes "￥12.5", and goods_thumb is a path appended to the shop
	 * host.
	 */
	private void setData(ResultItem result) {
		if (result.getString("code").equals("200")) {
			System.out.println(result);
			ResultItem item = result.getItem("data");
			if(item.getString("list")!=null&&!"".equals(item.getString("list"))){
				mResultList = item.getItems("list");
				for (int i = 0; i < mResultList.size(); i++) {
					//价格
					mResultList.get(i).addValue("shop_price","￥" +mResultList.get(i).getString("shop_price"));
					mResultList.get(i).addValue("market_price","￥" +mResultList.get(i).getString("market_price"));
					mResultList.get(i).addValue("goods_thumb", "http://shop.example"+mResultList.get(i).getString("goods_thumb"));
				}
				// Append rather than replace; the callback has already cleared mItems when this is
				// a first page.
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(result.getString("INFO"));
			}
		} else {
			showToast(result.getString("INFO"));
		}
		// Runs on every outcome, including the toast branches, so the grid never stays stuck
		// refreshing.
		mRefreshGridView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		// position indexes mItems directly, so it relies on the grid showing mItems in the same
		// order with no extra header rows.
		bundle.putInt("id", mItems.get(position).getIntValue("id"));
		i.putExtras(bundle);
		startActivity(i);
	}
	
	/**
	 * Bound to the title's left button by the view injector; closes the screen.
	 */
	@OnClick(R.id.titleImb_left)
	public void OnClick() {
		finish();
	}
}
