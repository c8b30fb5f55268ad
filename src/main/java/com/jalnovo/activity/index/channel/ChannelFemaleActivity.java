/*
 * Builds a category landing screen for the Intent's id: a banner carousel, a category panel, and a
 * grid of recommended goods. onCreate injects the views, then fires three requests through one
 * shared Callback: 275 for the banner, 277 for the categories and 276 for the recommendations.
 * Pull-down refresh sends the same three requests. The Callback clears the matching list and
 * dispatches by code to setBannerData, setCatlistData or setRecommenData; each fills its view only
 * when the code is "200" and the list is non-empty, and otherwise shows INFO. Every reply stops
 * the refresh and dismisses the dialog, and onDestroy pauses the carousel.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.index.BannerActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.DisScrollviewOnTouch;
import com.jalnovo.comm.util.MyHandler;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.CatListView;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.banner.BannerCallBack;
import com.jalnovo.view.banner.BannerUtils;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用于跳转到分类页的列表 用来表示首页的内容项(女性版)
 */
public class ChannelFemaleActivity extends BaseActivity implements OnItemClickListener {
	/*-------------------------------变量----------------------------------------*/
	private Context mContext;
	/**
	 * Raw lists from the latest successful replies; each is copied into its matching mItems list.
	 */
	private List<ResultItem> mResultListBanner;
	private List<ResultItem> mResultListCatlist;
	private List<ResultItem> mResultListRecommend;
	private String title;
	private int id;
	/*-------------------------------网络请求----------------------------------------*/
	private List<ResultItem> mItemsBanner = new ArrayList<ResultItem>();
	/**
	 * Backing list for the category panel that CatListView builds.
	 */
	private List<ResultItem> mItemsCatlist = new ArrayList<ResultItem>();
	/**
	 * Backing list of mAdapter; onItemClick indexes into it.
	 */
	private List<ResultItem> mItemsRecommend = new ArrayList<ResultItem>();
	private ResultItemAdapter mAdapter;// 数据适配器
	/*-------------------------------UI----------------------------------------*/
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * These fields are set by ButterKnife.inject in onCreate and are null before that.
	 */
	@InjectView(R.id.container)
	LinearLayout lunboContainer;
	@InjectView(R.id.index_hort_gridview)
	MyGridView mMyGridView;// 推荐View
	@InjectView(R.id.classTv)
	TextView classTv;
	@InjectView(R.id.right)
	LinearLayout right;
	@InjectView(R.id.recommentTv)
	TextView recommentTv;
	@InjectView(R.id.left)
	LinearLayout left;

	/*---------------------------------生命周期----------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);// 设置布局
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		// Must run before initView, which sizes lunboContainer, and before any reply writes to the
		// injected views.
		ButterKnife.inject(this);
		getIntentData();
		initView();
		// initCommend must run before any reply, because setRecommenData calls mAdapter.
		initCommend();
		showDialog(mContext, null);
		// Each reply is matched to its request by code, not by the order of arrival.
		RequestInterface.Home_category_index(275, id, mContext, Callback);
		RequestInterface.Home_category_catlist(277, id, mContext, Callback);
		RequestInterface.Home_category_recommend(276, id, mContext, Callback);
	}

	/*---------------------------------逻辑处理----------------------------------*/
	/**
	 * 获得intent传递的值
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);// 全局值，方法中可调用
			title = getIntent().getStringExtra("title");
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		setHeaderTitle(title);
		// The banner is full width and 7/16 as tall. For example, a width of 1080 gives 1080 * 7 /
		// 16 = 472 after integer division.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext),
				ScreenUtils.getScreenWidth(mContext) * 7 / 16);
		lunboContainer.setLayoutParams(params);
		// 数据加载
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		DisScrollviewOnTouch.disableAutoScrollToBottom(mPullRefreshScrollView);
		// Only a pull from the top triggers onRefresh.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置可下拉刷新
		// 下拉刷新设置
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Refresh sends all three requests again but does not show the dialog again.
				RequestInterface.Home_category_index(275, id, mContext, Callback);
				RequestInterface.Home_category_catlist(277, id, mContext, Callback);
				RequestInterface.Home_category_recommend(276, id, mContext, Callback);
			}
		});
	}

	/**
	 * 初始化推荐
	 */
	private void initCommend() {
		// Overwrites the injected field with the same view lookup.
		mMyGridView = (MyGridView) findViewById(R.id.index_hort_gridview);
		mAdapter = new ResultItemAdapter(mMyGridView, mItemsRecommend, R.layout.item_comm, new String[] { "goods_thumb",
				"goods_name", "shop_price", "market_price" }, new int[] { R.id.iv_image, R.id.tv_description,
				R.id.tv_price, R.id.tv_oldprice }, new ItemViewHandler() {
			@Override
			public void handleView(View convertView, Object obj, int positon) {
				ResultItem resultItem = (ResultItem) obj;
				TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
				ImageParamsUtils.setParams(mContext, image);
				if (resultItem.getIntValue("goods_type") == 0) {
					tv_price.setText(resultItem.getString("shop_price"));
				} else {
					tv_price.setText("积分:" + resultItem.getString("INTEGRAL"));
				}
				TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
				tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		});
		mMyGridView.setAdapter(mAdapter);// 设置适配器
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mMyGridView.setBackgroundColor(getResources().getColor(R.color.app_background));
		// Spacing values are in pixels.
		mMyGridView.setHorizontalSpacing(20);
		mMyGridView.setVerticalSpacing(20);
		mMyGridView.setOnItemClickListener(this);
	}

	/**
	 * 设置分类数据
	 * 
	 * @param resultItem
	 */
	private void setCatlistData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {//请求成功
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultListCatlist = data.getItems("list");
				mItemsCatlist.addAll(mResultListCatlist);
				// A new CatListView is built from the whole mItemsCatlist on each successful
				// reply.
				CatListView c = new CatListView(mContext, left, right, mItemsCatlist, 2);
				c.creatView();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		}else{
			showToast(resultItem.getString("INFO"));
		}
		// The section headings are set on every category reply, whatever its code.
		recommentTv.setText("精选导购");
		classTv.setText("精选分类");
	}

	/**
	 * 设置推荐数据
	 * 
	 * @param resultItem
	 */
	private void setRecommenData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {//请求成功
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultListRecommend = data.getItems("list");
				for (int i = 0; i < mResultListRecommend.size(); i++) {
					// Same rewrite as the detail list, e.g. shop_price "30" becomes "￥30";
					// thumbnails get the host prefix.
					mResultListRecommend.get(i).addValue("shop_price", "￥" + mResultListRecommend.get(i).getString("shop_price"));
					mResultListRecommend.get(i).addValue("market_price",
							"￥" + mResultListRecommend.get(i).getString("market_price"));
					mResultListRecommend.get(i).addValue("goods_thumb",
							"http://img.example" + mResultListRecommend.get(i).getString("goods_thumb"));
				}
				mItemsRecommend.addAll(mResultListRecommend);
				// Tells the grid that mItemsRecommend has new items.
				mAdapter.notifyDataSetChanged();
			}else{
				showToast(resultItem.getString("INFO"));
			}
		}else{
			showToast(resultItem.getString("INFO"));
		}
		
	}

	/**
	 * 设置轮播图数据
	 * 
	 * @param resultItem
	 */
	private void setBannerData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {//请求成功
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultListBanner = data.getItems("list");
				mItemsBanner.addAll(mResultListBanner);
				// The carousel runs on the shared MyHandler handler, which also tracks the current
				// slide.
				BannerUtils b = new BannerUtils(mContext, lunboContainer, mItemsBanner, MyHandler.getHandler());
				b.bannerCallBack(new BannerCallBack() {
					@Override
					public void handleView() {
						Intent intent = new Intent();
						intent.setClass(mContext, BannerActivity.class);
						Bundle bundle = new Bundle();
						// MyHandler.getPosition() is the slide on screen at tap time; it selects
						// the banner item whose id and setting.images.imageurl are passed on, with
						// the host prefixed to the image path.
						bundle.putInt("id", mItemsBanner.get(MyHandler.getPosition()).getIntValue("id"));
						bundle.putString("imageurl",
								"http://img.example" + mItemsBanner.get(MyHandler.getPosition()).getItem("setting")
										.getItem("images").getString("imageurl"));
						intent.putExtras(bundle);// 传递一个Bundle集合
						startActivity(intent);
					}
				});
				b.initLunBoView();
			}else{
				showToast(resultItem.getString("INFO"));
			}
		}else{
			showToast(resultItem.getString("INFO"));
		}
	}

	/*---------------------------------监听器----------------------------------*/
	@OnClick(R.id.titleImb_left)
	public void onClick() {
		finish();
	}

	/*---------------------------------响应---------------------------------*/
	@Override
	public void onDestroy() {
		// Stops the carousel before the activity is torn down.
		BannerUtils.pauseLunbo();
		super.onDestroy();
	}

	/**
	 * 网络请求
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 275:// 用来显示获取轮播图数据
				mItemsBanner.clear();
				// The slides go with their list; a good answer builds them again.
				lunboContainer.removeAllViews();
				setBannerData(resultItem);
				break;
			case 276://获取推荐列表数据
				// Cleared first so the grid shows only this reply's items.
				mItemsRecommend.clear();// 删掉旧值
				setRecommenData(resultItem);
				break;
			case 277:// 第一级分类页数据
				// Cleared first, because setCatlistData appends before building the panel.
				mItemsCatlist.clear();
				setCatlistData(resultItem);// 设置数据
				break;
			}
			// Runs after any reply, so the first of the three replies already closes the dialog.
			mPullRefreshScrollView.onRefreshComplete();
			dissDialog();// 加载进度条消失
		}

		@Override
		public void onError(int what, VolleyError error) {
			// On error nothing is cleared, so the previous content stays on screen.
			VolleyErrorUtil.ErrorUtile(mContext,error);
			mPullRefreshScrollView.onRefreshComplete();
			dissDialog();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes mItemsRecommend, which backs the grid adapter.
		Intent intent = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id",
				mItemsRecommend.get(position).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);

	}

}
