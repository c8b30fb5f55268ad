/*
 * Shows a two-column grid of goods for the category id passed in by the launching Intent. onCreate
 * reads the id and title, builds the grid and its adapter, then sends one request with code 274
 * for page 1 of 8 items. The shared Callback clears mItems and passes the reply to setData, which
 * prefixes prices and thumbnail paths and then appends the items to mItems, the list the adapter
 * renders. Tapping a cell opens the product details screen with that item's id. getIntentData must
 * run before initView and the request, because both read the id and title it sets.
 */
package com.jalnovo.activity.index.channel;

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
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用于跳转到分类页的列表 用来表示首页的内容项
 */
public class ChannelDetialsActivity extends BaseActivity implements OnItemClickListener {
	/*-------------------------------变量----------------------------------------*/
	private Context mContext;
	/**
	 * Items from the latest successful reply, after their fields are rewritten; they are then
	 * appended to mItems.
	 */
	private List<ResultItem> mResultList;
	/**
	 * Category id from the Intent extra "id", 0 when the extra is absent; it is sent with the
	 * request.
	 */
	private int id;
	private String title_str;
	private RadioGroup middlelinearlayout;
	/*-------------------------------网络请求----------------------------------------*/
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private ResultItemAdapter mAdapter;// 数据适配器
	/**
	 * Nothing in this class changes page, so only page 1 is requested.
	 */
	private int page = 1;// 页数
	private int num = 8;// 每页的数量
	/*-------------------------------UI----------------------------------------*/
	private MRefreshGridView mRefreshGridView;

	/*---------------------------------生命周期----------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.activity_recommend);// 设置布局
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		// The dialog is dismissed in both callback paths, on success and on error.
		showDialog(mContext, null);
		getIntentData();
		initView();
		// 274 comes back as `what` in the callback and selects its case in onScuess.
		RequestInterface.home_category_screen(274, id, page, num, mContext, Callback);
	}

	/*---------------------------------逻辑处理----------------------------------*/
	/**
	 * 获得intent传递的值
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);// 全局值，方法中可调用
			System.out.println("idd" + id);
			title_str = getIntent().getStringExtra("title");
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		// 数据更新
		setHeaderTitle(title_str);
		middlelinearlayout = (RadioGroup) findViewById(R.id.middlelinearlayout);
		// The shared layout's radio group is not used on this screen, so it is hidden.
		middlelinearlayout.setVisibility(View.GONE);
		// 标题栏
		findViewById(R.id.titleImb_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 数据加载
		mRefreshGridView = (MRefreshGridView) findViewById(R.id.com_gridview_flash);
		// Pull gestures do not start a refresh here.
		mRefreshGridView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);// 仅允许手动刷新
		// 数据加载
		mAdapter = new ResultItemAdapter(mRefreshGridView, mItems, R.layout.item_comm, new String[] { "goods_thumb", "goods_name",
				"shop_price", "market_price" }, new int[] { R.id.iv_image, R.id.tv_description, R.id.tv_price,
				R.id.tv_oldprice }, new ItemViewHandler() {
			@Override
			public void handleView(View convertView, Object obj, int positon) {
				ResultItem resultItem = (ResultItem) obj;
				TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
				ImageParamsUtils.setParams(mContext, image);
				// goods_type 0 shows shop_price, already prefixed with ￥ in setData. Any other
				// type replaces it with the points value from INTEGRAL.
				if (resultItem.getIntValue("goods_type") == 0) {
					tv_price.setText(resultItem.getString("shop_price"));
				} else {
					tv_price.setText("积分:" + resultItem.getString("INTEGRAL"));
				}
				TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
				// Strikes through the original price text.
				tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		});
		mRefreshGridView.setAdapter(mAdapter);// 设置适配器
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mRefreshGridView.getRefreshableView().setNumColumns(2);
		mRefreshGridView.getRefreshableView().setOnItemClickListener(this);
	}

	/**
	 * 设置数据
	 * 
	 * @param resultItem
	 */
	private void setData(ResultItem resultItem) {
		// The code is compared as a string. Any code other than "200" shows the server's INFO
		// message instead of data.
		if (resultItem.getString("code").equals("200")) {//请求成功
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			// A missing or empty "list" counts as no results and shows INFO.
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultList = data.getItems("list");
				for (int i = 0; i < mResultList.size(); i++) {
					// Each field is rewritten in place. For example, shop_price "12.5" becomes
					// "￥12.5"; market_price gets the same prefix.
					mResultList.get(i).addValue("shop_price","￥" + mResultList.get(i).getString("shop_price")); 
					mResultList.get(i).addValue("market_price","￥" + mResultList.get(i).getString("market_price"));
					// Prefixes the host to the relative thumbnail path to form the image URL the
					// adapter loads.
					mResultList.get(i).addValue("goods_thumb","http://img.example" +mResultList.get(i).getString("goods_thumb"));
				}
				// Appends to mItems. Callers clear mItems first, so the grid ends up showing only
				// this reply.
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		}else{
			showToast(resultItem.getString("INFO"));
		}
		// Runs on every outcome of setData so the refresh indicator always stops.
		mRefreshGridView.onRefreshComplete();
	}

	/*---------------------------------监听器----------------------------------*/
	/*---------------------------------响应---------------------------------*/
	/**
	 * 网络请求
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			// `what` is the request code. Both cases clear the old items before setting the new
			// ones.
			switch (what) {
			case 273:
				mItems.clear();
				setData(resultItem);
				break;
			case 274:// 用来显示分类页中的筛选内容
				mItems.clear();
				setData(resultItem);
				break;
			}
			// Dismissed after any code, including one that matches no case.
			dissDialog();// 加载进度条消失
		}

		@Override
		public void onError(int what, VolleyError error) {
			// Reports the error, stops the refresh indicator and closes the dialog; mItems keeps
			// its current contents.
			VolleyErrorUtil.ErrorUtile(mContext,error);
			mRefreshGridView.onRefreshComplete();
			dissDialog();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes mItems, the list the grid adapter renders, so the opened item matches
		// the tapped cell.
		Intent intent = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id",
				mItems.get(position).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);

	}

}
