/*
 * Shows a two-column grid of products for the category id and title passed in the launching
 * intent, and reloads it when the user picks a sort, price or filter option. onCreate fires three
 * requests that share one callback: the type list and the brand list for the filter popup, and the
 * first product page. The callback routes each response by its request id to the matching setData
 * method. Each product request goes through category_main_screen, which sends the current id,
 * page, num, screen, type and brand fields, so a handler must set those fields before calling it.
 */
package com.jalnovo.activity.index.classs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.RequestParamsUtil;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.popupwindow.FiltratePopupWindow;
import com.jalnovo.view.popupwindow.FiltrateScreenCallBack;
import com.jalnovo.view.popupwindow.PricePopupWindow;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果展示列表
 *
 */
public class CategoryDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private MRefreshGridView mRefreshGridView;
	private ResultItemAdapter mAdapter;
	private List<ResultItem> mResultList;
	private List<ResultItem> mItems = new ArrayList<ResultItem>();

	/**
	 * page starts at 1 and is sent with every product request; a 273 response resets it to 1, and
	 * a 274 response keeps earlier items unless page is 1.
	 */
	private int page = 1;
	// 每页显示的商品的数量
	private int num = 8;
	private String title_str;
	private Context mContext;
	private PricePopupWindow mPricePopupWindow;
	private FiltratePopupWindow mFiltratePopupWindow;
	/**
	 * Without an "id" extra this stays 0, and that 0 is then sent as the category id.
	 */
	private int id;
	private String keyword;
	// 筛选条件信息
	private int screen = 0;// 默认选择综合排序
	/**
	 * Request ids for the two filter-list requests; the callback switch compares against them, so
	 * they must stay distinct from 273 and 274 used for product pages.
	 */
	private final int BRAND = 278;
	private final int TYPE = 279;
	/**
	 * Both start empty and are replaced only by the filter popup callback; every later product
	 * request sends them.
	 */
	private String type = "";
	private String brand = "";
	private List<ResultItem> mItemsBrand = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsType = new ArrayList<ResultItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);

		ActivityManagers.getInstance().addActivity(this);

		mContext = this;
		getIntentData();
		initView();
		// Fetches the type and brand lists for the filter popup alongside the first product page.
		getDataType(TYPE); // 品牌
		getDataBrand(BRAND, 9, keyword);
		category_main_screen(273, screen);

	}

	// 获取传递过来的值
	private void getIntentData() {
		// A missing title leaves title_str and keyword null, and that null keyword is then sent
		// with the brand search.
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);
			title_str = getIntent().getStringExtra("title");
			keyword = title_str;
		}
	}

	private void initView() {
		setHeaderTitle(title_str);
		findViewById(R.id.titleImb_left).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			
		});
		mRefreshGridView = (MRefreshGridView) findViewById(R.id.com_gridview_flash);
		mRefreshGridView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		// The key and view-id arrays pair up by index, goods_thumb to iv_image, goods_name to
		// tv_description and so on; handleView then sets the price text again for each row.
		mAdapter = new ResultItemAdapter(mRefreshGridView, mItems, R.layout.item_comm, new String[] { "goods_thumb", "goods_name", "shop_price", "market_price" }, new int[] { R.id.iv_image,
				R.id.tv_description, R.id.tv_price, R.id.tv_oldprice }, new ItemViewHandler() {
			@Override
			public void handleView(View convertView, Object obj, int positon) {
				ResultItem resultItem = (ResultItem) obj;
				TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
				ImageParamsUtils.setParams(mContext, image);
				// goods_type 0 shows shop_price, which setData has already prefixed with ￥; any
				// other value shows INTEGRAL behind a points label instead.
				if (resultItem.getIntValue("goods_type") == 0) {
					tv_price.setText(resultItem.getString("shop_price"));
				} else {
					tv_price.setText("积分:" + resultItem.getString("INTEGRAL"));
				}
				TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
				// Runs on every bind because rows are reused; setFlags replaces the paint's other
				// flags with strike-through alone.
				tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		});
		mRefreshGridView.setAdapter(mAdapter);
		// 设置双列
		mRefreshGridView.getRefreshableView().setNumColumns(2);
		mRefreshGridView.getRefreshableView().setHorizontalSpacing(20);
		mRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		mRefreshGridView.getRefreshableView().setOnItemClickListener(this);

	}

	// 设置数据
	private void setData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultList = data.getItems("list");
				// Rewrites each item in place before it joins mItems: a shop_price of "12.5"
				// becomes "￥12.5", and goods_thumb gets the site host put in front of its path.
				for (int i = 0; i < mResultList.size(); i++) {
					mResultList.get(i).addValue("shop_price", "￥" + mResultList.get(i).getString("shop_price"));
					mResultList.get(i).addValue("market_price", "￥" + mResultList.get(i).getString("market_price"));
					mResultList.get(i).addValue("goods_thumb", "http://shop.example" + mResultList.get(i).getString("goods_thumb"));
				}
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}

		// Reached on every path, including an empty list or a non-200 code, so the adapter learns of
		// a cleared list and the pull-to-refresh state and the loading dialog always end.
		mAdapter.notifyDataSetChanged();
		mRefreshGridView.onRefreshComplete();
		dissDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

		Intent intent = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		// position indexes mItems directly, because the adapter shows that same list.
		bundle.putInt("id", mItems.get(position).getIntValue("id"));// 产品详情ID
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// textbtn1 and textbtn2 set screen to 0 and 3 and reload at once; textbtn3 opens the price
		// popup and textbtn4 the filter popup.
		case R.id.Shoplist_title_textbtn1:
			screen = 0;
			category_main_screen(273, screen);
			break;
		case R.id.Shoplist_title_textbtn2:
			screen = 3;
			category_main_screen(273, screen);
			break;
		case R.id.Shoplist_title_textbtn3:
			mPricePopupWindow = new PricePopupWindow(mContext, findViewById(R.id.Shoplist_title_textbtn3).getWidth(), onPriceListener);
			mPricePopupWindow.showAsDropDown(findViewById(R.id.Shoplist_title_textbtn3), 0, 0);
			break;
		case R.id.Shoplist_title_textbtn4:
			// The filter popup is built on first open from mItemsBrand and mItemsType and reused
			// after that.
			if (mFiltratePopupWindow != null) {
				mFiltratePopupWindow.showAsDropDown(findViewById(R.id.middlelinearlayout), 0, 0);
			} else {
				mFiltratePopupWindow = new FiltratePopupWindow(mContext, mItemsBrand, mItemsType, filtrateScreenCallBack, true);
				mFiltratePopupWindow.showAsDropDown(findViewById(R.id.middlelinearlayout), 0, 0);
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 价格筛选监听
	 */
	private android.view.View.OnClickListener onPriceListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed first, so it closes whichever option was tapped.
			mPricePopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.tv_priceditogao:
				screen = 1;
				category_main_screen(273, screen);
				break;

			// Any price option other than tv_priceditogao sends screen 2, and tv_priceditogao
			// sends 1.
			default:
				screen = 2;
				category_main_screen(273, screen);
				break;
			}
		}
	};

	/**
	 * 商品筛选回调接口，当下拉框选择时候所产生的逻辑处理
	 */
	private FiltrateScreenCallBack filtrateScreenCallBack = new FiltrateScreenCallBack() {
		@Override
		public void handleView(String brands, String types, String keyword) {
			mFiltratePopupWindow.dismiss();
			type = types;
			brand = brands;
			// A null types value picks screen 5; anything else, an empty string included, picks
			// screen 4. brand is stored either way and sent with the request.
			if (type != null) {
				screen = 4;
			} else {
				screen = 5;
			}
			category_main_screen(273, screen);
		}
	};

	/**
	 * 请求回调，按 what 区分请求
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem obj) {
			// A 273 response always clears the grid before adding, so each sort or filter replaces
			// the shown items; the two filter lists are also cleared before each refill, so
			// repeated responses add no duplicates.
			switch (what) {
			case 273:
				page = 1;
				mItems.clear();
				// 设置全局变量
				setData(obj);
				break;
			case 274:
				if (page == 1) {
					mItems.clear();
				}
				// 设置全局变量
				setData(obj);
				break;
			case BRAND:// 型号
				mItemsBrand.clear();
				setDataBrand(obj);
				break;
			case TYPE:// 品牌
				mItemsType.clear();
				setDataType(obj);
				break;
			default:
				break;
			}
			// Dismisses the loading dialog for every request id, including the filter-list
			// requests that never reach setData.
			dissDialog();
		}

		@Override
		public void onError(int what, com.android.volley.VolleyError obj) {
			VolleyErrorUtil.ErrorUtile(mContext, obj);
			// On failure the grid keeps its current items; only the refresh state and the dialog
			// are ended.
			mRefreshGridView.onRefreshComplete();
			dissDialog();
		}
	};

	/**
	 * 获得品牌类型
	 */
	private void setDataType(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				List<ResultItem> mResultListType = new ArrayList<ResultItem>();
				mResultListType.clear();
				// Null entries are skipped, and the list is read again from data on each step.
				for (int i = 0; i < data.getItems("list").size(); i++) {
					if (data.getItems("list").get(i) != null) {
						try {
							mResultListType.add(data.getItems("list").get(i));
						} catch (Exception e) {

						}
					}
				}
				// 设置全局变量
				mItemsType.addAll(mResultListType);
			}
		}

	}

	/**
	 * 获得型号
	 */
	private void setDataBrand(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println("setDataBrand" + resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				List<ResultItem> mResultListBrand = new ArrayList<ResultItem>();
				mResultListBrand.clear();
				for (int i = 0; i < data.getItems("list").size(); i++) {
					if (data.getItems("list").get(i) != null) {
						try {
							mResultListBrand.add(data.getItems("list").get(i));
						} catch (Exception e) {

						}
					}
				}
				// 设置全局变量
				mItemsBrand.addAll(mResultListBrand);
			}
		}

	}

	/**
	 * 商品帅选
	 * 
	 * @param what
	 *            1. 回调函数区分
	 * @param screen
	 *            2. 排序及筛选方式
	 */
	private void category_main_screen(int what, int screen) {
		showDialog(this, null);
		// The dialog is shown before the request and stays up until the callback's success or
		// error path dismisses it.
		RequestInterface.category_main_screen(what, id, page, num, screen, type, brand, mContext, Callback);
	}

	/**
	 * 获得型号 1、num：每页显示数量 2、keyword：关键词（品牌，型号），请求第1页
	 */
	private void getDataBrand(int what, int num, String keyword) {
		// Always asks for page 1 of the brand search, with the num passed in (9 from onCreate)
		// rather than the field used for product pages.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.SearchBrand(num, 1, keyword), Callback, "");
	}

	/**
	 * 获得品牌类型
	 */
	private void getDataType(int what) {
		// The type-list request sends only its path, with no query built here.
		VolleyRequest.getJson(what, mContext, HttpRequestType.search_type.getUrlPath(), Callback, "");
	}

}
