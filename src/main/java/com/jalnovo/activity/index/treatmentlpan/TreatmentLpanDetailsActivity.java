/*
 * Shows one treatment entry, fetched by the id passed in the intent, with a grid of recommended
 * goods under it. onCreate sets the layout, injects the views, reads the id, configures the scroll
 * view and builds the grid adapter over the shared mItems list, in that order. Only then does it
 * issue request 274, so the adapter exists before any response arrives. The callback clears mItems
 * and hands the response to setData, which fills the text views and appends the goods before
 * notifying the adapter. Tapping a grid cell opens DrugDetailsActivity with that item's id.
 */
package com.jalnovo.activity.index.treatmentlpan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.android.StringUtils;
import com.jalnovo.comm.util.DisScrollviewOnTouch;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestParamsUtil;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class TreatmentLpanDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Context mContext;
	/**
	 * Treatment id from the intent extra "id". It is 0 when the extra is absent.
	 */
	private int id;
	@InjectView(R.id.tv_suggest)
	TextView suggest;
	@InjectView(R.id.tv_symptom)
	TextView symptom;
	@InjectView(R.id.index_hort_gridview)
	MyGridView mMyGridView;
	@InjectView(R.id.tv_title)
	TextView title;
	@InjectView(R.id.tv_summarize)
	TextView summarize;
	@InjectView(R.id.scrollview)
	PullToRefreshScrollView scrollview;
	@InjectView(R.id.tv_treatment)
	TextView treatment;
	
	private ResultItemAdapter mAdapter;
	private List<ResultItem> mResultList;
	/**
	 * Backing list handed to the adapter at construction. It is cleared and refilled in place
	 * rather than replaced, so the adapter keeps seeing the current data.
	 */
	private List<ResultItem> mItems=new ArrayList<ResultItem>();
	private String summarize_str;
	private String symptom_str;
	private String treatment_str;
	private String suggest_str;
	private String title_str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatment_lpan_details);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		ButterKnife.inject(this);
		getIntentData();
		initView();
		recomment();
		// 274 tags this request; Callback.onScuess only handles responses carrying the same
		// number.
		getData(274, id);
	}
	
	/**
	 * 加载网络数据
	 * @param what
	 * @param id
	 */
	private void getData(int what, int id) {
		VolleyRequest.getJson(what, mContext,RequestParamsUtil.home_Treatment_info(id), Callback, null);
	}
	
	private void getIntentData(){
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);
		}
	}
	
	private void initView(){
		setHeaderTitle("治疗详情");
		// Pull-to-refresh is switched off, so the view only scrolls and never triggers a reload.
		scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	/**
	 * 推荐商品
	 */
	private void recomment() {
		/**
		 * 设置请求数据不能自动滚动到bottom
		 */
		DisScrollviewOnTouch.disableAutoScrollToBottom(scrollview);
		// The adapter binds the four keys to the four view ids in the same order. handleView then
		// runs for each cell to resize the image, choose the price text and strike through the old
		// price.
		mAdapter = new ResultItemAdapter(mMyGridView, mItems, R.layout.item_comm,
				new String[] { "goods_thumb","goods_title", "shop_price","market_price" }, new int[] { R.id.iv_image, R.id.tv_description,
						R.id.tv_price, R.id.tv_oldprice}, new ItemViewHandler() {
					public void handleView(View convertView, Object obj,
							int positon) {
						ResultItem resultItem=(ResultItem)obj;
						TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
						ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
						// Image height is (screen width − 48) / 2. For example, on a
						// 1080-pixel-wide screen each image is (1080 − 48) / 2 = 516 pixels tall.
						image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(mContext)-48)/2));
						image.setAdjustViewBounds(false);//不保持原有比例
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						// goods_type 0 shows shop_price, which setData has already prefixed with
						// ￥. Any other type shows the INTEGRAL value after the 积分 label instead.
						if(resultItem.getIntValue("goods_type")==0){
							tv_price.setText(resultItem.getString("shop_price"));
						}else{
							tv_price.setText("积分:"+resultItem.getString("INTEGRAL"));
						}
						TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
						tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
					}}
		);
		mMyGridView.setAdapter(mAdapter);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mMyGridView.setBackgroundColor( getResources().getColor(R.color.app_background));
		mMyGridView.setHorizontalSpacing(20);
		mMyGridView.setVerticalSpacing(20);
		mMyGridView.setOnItemClickListener(this);
	}
	
	/**
	 * Only a code of "200" is treated as success. Any other code only shows the server's INFO text
	 * as a toast.
	 */
	private void setData(ResultItem resultItem){
		if(resultItem.getString("code").equals("200")){
			System.out.println(resultItem);
			ResultItem data=resultItem.getItem("data");
			title_str=data.getString("title");
			summarize_str=data.getString("summary");
			symptom_str=data.getString("symptom");
			treatment_str=data.getString("treatment");
			suggest_str=data.getString("suggest");
			title.setText(title_str);
			// The first argument is the section label plus the server text. The span covers
			// characters 0–2, which is exactly the two-character label. Suggest uses 0–4 for its
			// four-character label, while treatment colors the first five characters of the server
			// text itself.
			summarize.setText(StringUtils.bgcolorSpan("概述"+summarize_str, getResources().getColor(R.color.title_view_bg), 
					getResources().getColor(R.color.white),0,2));
			symptom.setText(StringUtils.bgcolorSpan("症状"+symptom_str, getResources().getColor(R.color.title_view_bg), 
					getResources().getColor(R.color.white),0,2));
			treatment.setText(StringUtils.colorSpan(treatment_str, getResources().getColor(R.color.treatment_text_gray_color), 
					0,5));
			suggest.setText(StringUtils.bgcolorSpan("药师建议"+suggest_str, getResources().getColor(R.color.title_view_bg), 
					getResources().getColor(R.color.white),0,4));
		
			// With no goods, the text sections are already filled and only the INFO toast replaces
			// the grid.
			if(data.getString("goods")==null||"".equals(data.getString("goods"))){
				showToast(resultItem.getString("INFO"));
			}else{
				mResultList=data.getItems("goods");
			if (mResultList != null) {
				for (int i = 0; i < mResultList.size(); i++) {
					// The prices get a ￥ prefix and the thumbnail path gets a fixed host prefix,
					// so the adapter binds display-ready strings.
					mResultList.get(i).addValue("shop_price", "￥"+mResultList.get(i).getString("shop_price"));
					mResultList.get(i).addValue("market_price", "￥"+mResultList.get(i).getString("market_price"));
					mResultList.get(i).addValue("goods_thumb", "http://shop.example"+ mResultList.get(i).getString("goods_thumb"));
				}
				// Callback cleared mItems just before setData, so the grid holds only this
				// response's goods.
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			}
			// Returns to the top after the grid has grown. This runs only when goods were present.
			scrollview.scrollTo(0, 0);
			}
		}else{
			showToast(resultItem.getString("INFO"));
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle=new Bundle();
		// position indexes mItems directly, which is the list the adapter displays.
		bundle.putInt("id", mItems.get(position).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	@OnClick({R.id.titleImb_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		default:
			break;
		}
	}
		
	// 相应接口返回成功
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:
				// Clearing first keeps a repeated response from duplicating the goods in the grid.
				mItems.clear();
				setData(resultItem);
				break;
			default:
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			/**
			 * 统一错误处理方式
			 */
			VolleyErrorUtil.ErrorUtile(mContext, error);
		}
	}; 
}
