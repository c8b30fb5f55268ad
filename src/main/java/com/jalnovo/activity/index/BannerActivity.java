/*
 * Shows the goods for one banner. A header image comes from the intent's imageurl, and below it a
 * two-column grid is filled from home_banner_goods using the intent's id. The first load and
 * pull-down refresh both send code 274, and every success replaces the whole grid, so there is no
 * paging. setData rewrites each price and thumbnail value in the response before adding it.
 * Tapping a grid cell opens the product details for that item's id.
 */
package com.jalnovo.activity.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.DisScrollviewOnTouch;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class BannerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/*
	 * 
	 * View ID
	 */
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ImageView               titleIv;
	private TextView                textView;
	private MyGridView             mRefreshGridView;

	private ResultItemAdapter       mAdapter;
	private Context					mContext;
	private List<ResultItem>        mItems         =new ArrayList<ResultItem>();
	private List<ResultItem>        mResultList;
	/**
	 * Both fields are read from the launching intent. id defaults to 0 when the extra is absent.
	 */
	private int                     id;
	private String                  imageurl;

	private RequestCallBack<ResultItem > Callback= new RequestCallBack<ResultItem>()
	{
		// Both codes clear mItems before setData, so each successful response replaces the grid
		// rather than extending it.
		public void onScuess(int what, ResultItem obj) {
			switch(what){
			case 273:
				mItems.clear();
				setData(obj);
			
				break;
			case 274:
				mItems.clear();
				setData(obj);
			
				break;
		
			}
			dissDialog();
			
		};
		public void onError(int what, VolleyError volleyError) {
				VolleyErrorUtil.ErrorUtile(mContext,volleyError);
				// A failed response never reaches setData, so the pull indicator is stopped here.
				mPullRefreshScrollView.onRefreshComplete();
				dissDialog();
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		ActivityManagers.getInstance().addActivity(this);
		mContext=this;
		// getIntentData must run first, because initView loads imageurl and the request below
		// sends id.
		getIntentData();
		initView();
		showDialog(mContext,null);
		RequestInterface.home_banner_goods(274, id, mContext, Callback);
	}
	private void getIntentData() {
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id",0);
			imageurl = getIntent().getStringExtra("imageurl");
		}
	}
	@SuppressLint("ResourceAsColor")
	private void initView() {
		setHeaderTitle(R.string.banner);
		titleIv=(ImageView) findViewById(R.id.iv_header);
		mPullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.scrollview);
		ScrollView refreshableView = mPullRefreshScrollView.getRefreshableView();//获取可刷新的View
        refreshableView.scrollTo(0,0);//调整ScrollView到最顶端
		DisScrollviewOnTouch.disableAutoScrollToBottom(mPullRefreshScrollView);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) titleIv.getLayoutParams();
		params.width=ScreenUtils.getScreenWidth(mContext);
		// The header's layout params are set to the screen width and 30 more for the height. For
		// example, a 1080-wide screen gives 1080 by 1110.
		params.height=ScreenUtils.getScreenWidth(mContext)+30;
		LoadingImgUtil.loadimgAnimate(imageurl, titleIv);
		textView=(TextView) findViewById(R.id.classTv);
		textView.setText("王牌推荐");
		findViewById(R.id.titleImb_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BannerActivity.this.finish();
			}
		});
		mRefreshGridView=(MyGridView) findViewById(R.id.index_hort_gridview);
		mAdapter = new ResultItemAdapter(mRefreshGridView,mItems, R.layout.item_comm, new String[] { 
				"goods_thumb",
				"GOODS_TITLE",
				"shop_price",
				"market_price",}, new int[] {
				R.id.iv_image,R.id.tv_description,R.id.tv_price,R.id.tv_oldprice,},
				new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj, int position) {
						ResultItem item = (ResultItem) obj;
						TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
						ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
						ImageParamsUtils.setParams(mContext, image);
				        // Goods type 0 shows shop_price, which setData has already prefixed with
				        // ￥. Any other type shows its INTEGRAL points instead.
				        if (item.getIntValue("goods_type")==0) {
				        	tv_price.setText(item.getString("shop_price"));

						} else {
							tv_price.setText("积分:"+item.getString("INTEGRAL"));
						}
				        TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
				        tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中划线
						
					}
				});
		     mRefreshGridView.setAdapter(mAdapter);
		     mRefreshGridView.setNumColumns(2);
		     mRefreshGridView.setHorizontalSpacing(20);
		     mRefreshGridView.setVerticalSpacing(20);
		     mRefreshGridView.setOnItemClickListener(this);
		     // Only pull-from-start is enabled, matching the absence of load-more in this screen.
		     mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		     mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
							// Refresh reuses code 274, which also clears before setting data, so
							// it behaves like the first load.
							RequestInterface.home_banner_goods(274, id, mContext, Callback);
       
					}
				});
	}
	

	/**
	 * Rewrites each entry in place before adding it. For example, a shop_price of "12.5" becomes
	 * "￥12.5", and a relative goods_thumb path gets the site host in front. Responses with a
	 * non-200 code or an empty list only show the INFO toast.
	 */
	private void setData(ResultItem obj) {
		if(obj.getString("code").equals("200")){
			System.out.println(obj);
			ResultItem result=obj.getItem("data");
			if(result.getString("list")!=null&&!"".equals(result.getString("list"))){
				mResultList=result.getItems("list");
				for (int i = 0; i < mResultList.size(); i++) {
				mResultList.get(i).addValue("shop_price", "￥"+mResultList.get(i).getString("shop_price"));
				mResultList.get(i).addValue("market_price", "￥"+mResultList.get(i).getString("market_price"));
				mResultList.get(i).addValue("goods_thumb", "http://www.mall.example"+mResultList.get(i).getString("goods_thumb"));
				} 
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			}else{
				showToast(obj.getString("INFO"));
			}
		}else{
			showToast(obj.getString("INFO"));
		}
		mPullRefreshScrollView.onRefreshComplete();
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(mContext,DrugDetailsActivity.class);
		Bundle bundle=new Bundle();
		// The grid has no header rows, so arg2 indexes mItems directly.
		bundle.putInt("id", mItems.get(arg2).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	
	
}
