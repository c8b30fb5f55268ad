/*
 * Runs a product search screen in three states, switched by visibility. The first shows saved
 * history and server hot words, the second a fuzzy list of product names, and the third a
 * two-column grid of filtered products with sort and filter popups. Every request goes through
 * VolleyRequest with one shared Callback, which routes the reply by its request code to a setData
 * method that refills a shared item list and notifies its adapter. The fields page, num, screen,
 * type, brand and keyword are shared state: each trigger sets them before a request, and the
 * refresh callbacks read them back later.
 */
package com.jalnovo.activity.index.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.comm.util.DbUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.entity.SearchNearch;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestParamsUtil;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.CustomizeEditText;
import com.jalnovo.view.FlowRadioGroup;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.popupwindow.FiltratePopupWindow;
import com.jalnovo.view.popupwindow.FiltrateScreenCallBack;
import com.jalnovo.view.popupwindow.PricePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * Request codes passed as what and matched in Callback's switch. The literal codes 273 and 274
	 * used for fuzzy requests must stay distinct from these.
	 */
	private final int SEARCH_HOT = 0x113;
	private final int SEARCH_SCREEN_REFRESH = 0x114;
	private final int SEARCH_SCREEN_LOADDATA = 0x115;
	private final int BRAND = 0x116;
	private final int TYPE = 0x117;
	/** 加载项目数量 */
	private int num = 8;
	/**
	 * 加载项目页数
	 */
	private int page = 1;
	/**
	 * 筛选条件
	 */
	private int screen = 0;
	/**
	 * 商品类型
	 */
	private String type = "";
	/**
	 * 商品品牌
	 */
	private String brand = "";
	private CustomizeEditText searchEt;
	private MRefreshListView mPullRefreshFuzzyListView;
	private ResultItemAdapter mAdapterFuzzy;
	private MRefreshGridView mRefreshGridView;
	private ResultItemAdapter mAdapterScreen;
	/**
	 * Each list backs one piece of UI: hot words for spec_2, names for the fuzzy adapter, products
	 * for the grid adapter, and brands and types for the filter popup. The adapters were built on
	 * these instances, so the lists must be changed in place and never reassigned.
	 */
	private List<ResultItem> mItemsHot = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsFuzzy = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsScreen = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsBrand = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsType = new ArrayList<ResultItem>();
	/**
	 * 综合筛选框弹出层
	 */
	private FiltratePopupWindow mFiltratePopupWindow;
	/**
	 * 价格筛选框弹出层
	 */
	private PricePopupWindow mPricePopupWindow;

	private LayoutInflater inflater;
	private LinearLayout layout_details;
	private LinearLayout layout_search;
	private FlowRadioGroup spec_1;
	private FlowRadioGroup spec_2;

	/**
	 * Search history read from DbUtils by initSerach. setSpec1 builds its buttons from this list,
	 * and updataDb checks its size.
	 */
	private List<SearchNearch> historyList = new ArrayList<SearchNearch>();

	private String keyword;
	/**
	 * Defers saving keyword to history until after the current click handling returns. Any message
	 * runs updataDb, whatever its what.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updataDb();
		}
	};

	/**
	 * Order matters here. Layout and injection come first so that findViewById and the click
	 * bindings find their views. History is read before initView because setSpec1 builds from it,
	 * and getIntentData needs the searchEt that initView assigns. The dialog shown here is closed
	 * by dissDialog in whichever callback arrives first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);// 加载布局文件
		ButterKnife.inject(this);
		mContext = this;
		ActivityManagers.getInstance().addActivity(this);
		showDialog(mContext, null);

		initSerach();
		initView();
		getIntentData();
		getDataHot(SEARCH_HOT, num);
		getDataType(TYPE);
	}

	@SuppressLint("NewApi")
	private void getIntentData() {
		if (getIntent() != null) {
			keyword = getIntent().getStringExtra("name");
			searchEt.setText(keyword);
		}
	}

	/**
	 * The details grid starts hidden. initScreen and initFuzzy must run before any reply arrives,
	 * since setDataScreen and setDataFuzzy use the adapters they create.
	 */
	private void initView() {
		inflater = LayoutInflater.from(this);
		searchEt = (CustomizeEditText) findViewById(R.id.searchEt);
		layout_details = (LinearLayout) findViewById(R.id.layout_details);
		layout_details.setVisibility(View.GONE);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		spec_1 = (FlowRadioGroup) findViewById(R.id.spec_1);
		spec_2 = (FlowRadioGroup) findViewById(R.id.spec_2);
		searchEt.addTextChangedListener(textWatche);

		initScreen();
		setSpec1();
		initFuzzy();
	}

	private void initFuzzy() {
		mPullRefreshFuzzyListView = (MRefreshListView) findViewById(R.id.com_listview_flash);
		mPullRefreshFuzzyListView.setVisibility(View.GONE);
		// Rows show only goods_name in tv_name, and the handler adds nothing per row.
		mAdapterFuzzy = new ResultItemAdapter(mPullRefreshFuzzyListView,
				mItemsFuzzy, R.layout.item_textview_serach, new String[] {
						"goods_name", }, new int[] { R.id.tv_name },
				new ItemViewHandler() {

					@Override
					public void handleView(View convertView, Object obj,
							int positon) {

					}
				});
		mPullRefreshFuzzyListView.setAdapter(mAdapterFuzzy);

		mPullRefreshFuzzyListView.setBackgroundColor(getResources().getColor(
				R.color.app_background));
		mPullRefreshFuzzyListView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.line1));
		mPullRefreshFuzzyListView.getRefreshableView().setDividerHeight(1);
		mPullRefreshFuzzyListView.getRefreshableView().setOnItemClickListener(
				onFuzzyItemClick);

		// Pull-to-refresh restarts at page 1 under code 273, and load-more asks for the next page
		// under 274. Both read the current num and keyword. Callback clears mItemsFuzzy for either
		// code, so each reply replaces the list rather than adding to it.
		mPullRefreshFuzzyListView.setCallBack(new FreshCallBack() {

			@Override
			public void onRefresh() {
				page = 1;
				getDataFuzzy(273, num, page, keyword);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}

			@Override
			public void loadData() {
				page = page + 1;
				getDataFuzzy(274, num, page, keyword);
			}
		});
	}

	private void initScreen() {
		// 商品填充
		mRefreshGridView = (MRefreshGridView) findViewById(R.id.com_gridview_flash);
		// Binds four item keys to the cell views. setDataScreen has already turned the prices and
		// thumbnail into display strings before the adapter reads them.
		mAdapterScreen = new ResultItemAdapter(mRefreshGridView, mItemsScreen,
				R.layout.item_comm, new String[] { "goods_thumb", "goods_name",
						"shop_price", "market_price" }, new int[] {
						R.id.iv_image, R.id.tv_description, R.id.tv_price,
						R.id.tv_oldprice }, new ItemViewHandler() {

					@Override
					public void handleView(View convertView, Object obj,
							int positon) {
						ImageView iv = (ImageView) convertView
								.findViewById(R.id.iv_image);
						// Sizes the cell's image through ImageParamsUtils each time a row view is
						// bound.
						ImageParamsUtils.setParams(mContext, iv);
					}
				});

		mRefreshGridView.setAdapter(mAdapterScreen);
		mAdapterScreen.setDefaultImgId(R.drawable.default_image);

		mRefreshGridView.setBackgroundColor(getResources().getColor(
				R.color.app_background));
		mRefreshGridView.getRefreshableView().setHorizontalSpacing(20);
		mRefreshGridView.getRefreshableView().setVerticalSpacing(20);
		mRefreshGridView.getRefreshableView().setNumColumns(2);
		mRefreshGridView.getRefreshableView().setOnItemClickListener(
				onScreenItemClick);

		// Refresh uses SEARCH_SCREEN_REFRESH, which clears the grid, and load-more uses
		// SEARCH_SCREEN_LOADDATA, which appends. Both reuse the current screen, type, brand and
		// keyword, so a reload keeps the last chosen sort or filter.
		mRefreshGridView.setCallBack(new FreshCallBack() {

			@Override
			public void onRefresh() {
				page = 1;
				getDataScreen(SEARCH_SCREEN_REFRESH, page, num, screen, type,
						brand, keyword);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}

			@Override
			public void loadData() {
				page = page + 1;

				getDataScreen(SEARCH_SCREEN_LOADDATA, page, num, screen, type,
						brand, keyword);
			}
		});
	}

	/**
	 * Sends the current page, which is 1 at startup; the reply goes to setDataHot.
	 */
	private void getDataHot(int what, int num) {
		VolleyRequest.getJson(what, mContext,
				RequestParamsUtil.SearchHot(num, page), Callback, "");

	}

	/**
	 * The search requests differ only in their parameter builder. Replies share one Callback and
	 * are told apart only by what.
	 */
	private void getDataFuzzy(int what, int num, int page, String keyword) {
		VolleyRequest.getJson(what, mContext,
				RequestParamsUtil.SearchFuzzy(num, page, keyword), Callback, "");

	}

	/**
	 * The parameters arrive as page, num, while RequestParamsUtil.SearchScreen takes them as num,
	 * page.
	 */
	private void getDataScreen(int what, int page, int num, int screen,
			String type, String brand, String keyword) {
		VolleyRequest.getJson(what, mContext,
				RequestParamsUtil.SearchScreen(num, page, screen, type, brand,
						keyword), Callback, "");

	}

	private void getDataBrand(int what, int num, int page, String keyword) {
		VolleyRequest.getJson(what, mContext,
				RequestParamsUtil.SearchBrand(num, page, keyword), Callback, "");
	}

	/**
	 * The type list takes no parameters, so only the search_type URL path is sent.
	 */
	private void getDataType(int what) {
		VolleyRequest.getJson(what, mContext,
				HttpRequestType.search_type.getUrlPath(), Callback, "");
	}

	/**
	 * Success needs code "200" and a non-empty list field. Otherwise the server's INFO text is
	 * toasted and spec_2 is not rebuilt, even though Callback has already cleared mItemsHot.
	 */
	private void setDataHot(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			final List<ResultItem> mResultListHot;
			final ResultItem data = resultItem.getItem("data");
			if (data.getString("list") == null
					|| "".equals(data.getString("list"))) {
				showToast(resultItem.getString("INFO"));
			} else {
				mResultListHot = data.getItems("list");
				mItemsHot.addAll(mResultListHot);
				setSpec2(mItemsHot);
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

	private void setDataFuzzy(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			final List<ResultItem> mResultListFuzzy;
			final ResultItem data = resultItem.getItem("data");
			if (data.getString("list") == null
					|| "".equals(data.getString("list"))) {
				showToast(resultItem.getString("INFO"));
			} else {

				mResultListFuzzy = data.getItems("list");
				// An empty list array passes the string check above, so it is caught here with its
				// own toast.
				if (mResultListFuzzy.size() == 0) {
					showToast("没有数据!");

				} else {
					mItemsFuzzy.addAll(mResultListFuzzy);
					System.out.println("fuzzy" + mItemsFuzzy);

					mAdapterFuzzy.notifyDataSetChanged();
				}
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
		// Called on every path so the adapter learns of a cleared list and the pull indicator stops
		// even on a non-200 code or an empty page.
		mAdapterFuzzy.notifyDataSetChanged();
		mPullRefreshFuzzyListView.onRefreshComplete();
	}

	private void setDataScreen(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			final List<ResultItem> mResultListScreen;
			final ResultItem data = resultItem.getItem("data");
			if (data.getString("list") == null
					|| "".equals(data.getString("list"))) {
				showToast(resultItem.getString("INFO"));
			} else {
				mResultListScreen = data.getItems("list");

				// Prefixes both prices with the yuan sign and the thumbnail path with a fixed
				// host. The results go back under the same keys, so the adapter can bind them
				// directly.
				for (int i = 0; i < mResultListScreen.size(); i++) {
					mResultListScreen.get(i).addValue(
							"shop_price",
							"￥"
									+ mResultListScreen.get(i).getString(
											"shop_price"));
					mResultListScreen.get(i).addValue(
							"market_price",
							"￥"
									+ mResultListScreen.get(i).getString(
											"market_price"));
					mResultListScreen.get(i).addValue(
							"goods_thumb",
							"http://shop.example"
									+ mResultListScreen.get(i).getString(
											"goods_thumb"));
				}

				mItemsScreen.addAll(mResultListScreen);
				mAdapterScreen.notifyDataSetChanged();
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
		// The adapter learns of a list cleared for a refused reload too.
		mAdapterScreen.notifyDataSetChanged();
		mRefreshGridView.onRefreshComplete();
	}

	/**
	 * Copies the non-null entries of list into mItemsType and silently skips any entry whose
	 * lookup throws. A refused or empty reply leaves the filter popup with no types.
	 */
	private void setDataType(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			final List<ResultItem> mResultListType = new ArrayList<ResultItem>();
			final ResultItem data = resultItem.getItem("data");
			if (data.getString("list") == null
					|| "".equals(data.getString("list"))) {
				return;
			} else {
				mResultListType.clear();
				for (int i = 0; i < data.getItems("list").size(); i++) {
					if (data.getItems("list").get(i) != null) {
						try {
							mResultListType.add(data.getItems(
									"list").get(i));
						} catch (Exception e) {
						}
					}
				}
				mItemsType.addAll(mResultListType);
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Fills brands for the filter popup the same way. It is requested with page 1 and 9 items each
	 * time a keyword search starts.
	 */
	private void setDataBrand(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println("setDataBrand" + resultItem);
			final List<ResultItem> mResultListBrand = new ArrayList<ResultItem>();
			final ResultItem data = resultItem.getItem("data");
			if (data.getString("list") == null
					|| "".equals(data.getString("list"))) {
				return;
			} else {
				mResultListBrand.clear();
				for (int i = 0; i < data.getItems("list").size(); i++) {
					if (data.getItems("list").get(i) != null) {
						try {
							mResultListBrand.add(data.getItems(
									"list").get(i));
						} catch (Exception e) {
						}
					}
				}
				mItemsBrand.addAll(mResultListBrand);
				return;
			}
		} else {
			System.out.println(resultItem.getString("info"));
			return;
		}
	}

	/**
	 * 搜索框
	 */
	TextWatcher textWatche = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reacts only when the field becomes empty. It returns to the history and hot-word
			// view, rereads history so keywords saved since load appear, rebuilds the hot words
			// unchecked so the same one can be tapped again, and clears both result lists.
			if (s.toString().length() < 1 || "".equals(s.toString())) {
				layout_search.setVisibility(View.VISIBLE);
				layout_details.setVisibility(View.GONE);
				mPullRefreshFuzzyListView.setVisibility(View.GONE);
				initSerach();
				setSpec1();
				setSpec2(mItemsHot);
				mItemsFuzzy.clear();
				mItemsScreen.clear();

				mAdapterFuzzy.notifyDataSetChanged();
				mAdapterScreen.notifyDataSetChanged();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
	/**
	 * Each list is cleared here before its setData method parses the reply, so a refused reply
	 * leaves it empty. Every successful reply, whatever its code, ends with dissDialog.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {

			switch (what) {
			case SEARCH_HOT:
				mItemsHot.clear();
				setDataHot(resultItem);
				break;
			case 273:
				mItemsFuzzy.clear();
				setDataFuzzy(resultItem);
				break;
			case 274:
				mItemsFuzzy.clear();
				setDataFuzzy(resultItem);
				break;
			case SEARCH_SCREEN_REFRESH:
				mItemsScreen.clear();
				setDataScreen(resultItem);
				break;

			case SEARCH_SCREEN_LOADDATA:

				// Load-more normally appends, but when page is 1 the grid starts afresh.
				if (page == 1) {
					// 商品填充
					mItemsScreen.clear();
				}
				setDataScreen(resultItem);
				break;
			case BRAND:
				mItemsBrand.clear();
				setDataBrand(resultItem);
				break;
			case TYPE:
				mItemsType.clear();
				setDataType(resultItem);
				break;
			default:
				break;
			}

			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			// A failed page is asked for again by the next load-more, and both pull indicators stop
			// so that pulling works again.
			if (what == 274 || what == SEARCH_SCREEN_LOADDATA) {
				page--;
			}
			mPullRefreshFuzzyListView.onRefreshComplete();
			mRefreshGridView.onRefreshComplete();
			dissDialog();
		}

	};

	/**
	 * 模糊搜索的监听
	 */
	private AdapterView.OnItemClickListener onFuzzyItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Subtracts the header rows so that position maps into mItemsFuzzy. With one header,
			// for example, the first result at position 1 gives index 0.
			int index = position
					- mPullRefreshFuzzyListView
							.getRefreshableView().getHeaderViewsCount();
			keyword = mItemsFuzzy.get(index).getString("goods_name");
			layout_search.setVisibility(View.GONE);
			mPullRefreshFuzzyListView.setVisibility(View.GONE);
			layout_details.setVisibility(View.VISIBLE);
			searchEt.setText(keyword);

			// Choosing a name switches to the grid with screen 0. It then posts to mHandler so the
			// name is stored in history after this click returns.
			screen = 0;
			initGetScreen();

			mHandler.sendMessage(new Message());

		}
	};
	/**
	 * 筛选结果的监听
	 */
	private AdapterView.OnItemClickListener onScreenItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, DrugDetailsActivity.class);
			Bundle bundle = new Bundle();
			// Opens the detail screen, passing the product's id under the key "id".
			bundle.putInt("id", mItemsScreen.get(position).getIntValue("id"));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@OnClick({ R.id.search_cancleBt, R.id.searchTv,

	R.id.Shoplist_title_textbtn1, R.id.Shoplist_title_textbtn2,
			R.id.Shoplist_title_textbtn3, R.id.Shoplist_title_textbtn4 })
	public void onClick(View v) {
		// The sort buttons set screen (0 or 3) and reload through initGetScreen. The price popup
		// sets screen to 1 or 2, and the filter popup sets it to 4 or 5.
		switch (v.getId()) {

		case R.id.search_cancleBt:
			finish();
			break;

		case R.id.searchTv:
			// A non-empty keyword starts a fuzzy search from page 1 and also fetches brands for
			// the filter popup. An empty keyword only shows a toast.
			keyword = searchEt.getText().toString();
			if (keyword.length() >= 0 && !TextUtils.isEmpty(keyword)) {
				showDialog(mContext, null);
				layout_search.setVisibility(View.GONE);
				layout_details.setVisibility(View.GONE);
				mPullRefreshFuzzyListView.setVisibility(View.VISIBLE);
				page = 1;
				getDataFuzzy(274, num, page, keyword);
				getDataBrand(BRAND, 9, 1, keyword);
			} else {
				showToast("请输入关键字");
			}
			break;
		case R.id.Shoplist_title_textbtn1:
			screen = 0;
			initGetScreen();
			break;
		case R.id.Shoplist_title_textbtn2:
			screen = 3;
			initGetScreen();

			break;
		// 价格筛选
		case R.id.Shoplist_title_textbtn3:
			// A new price popup, as wide as its button, is built on every tap; onPriceListener
			// dismisses it.
			mPricePopupWindow = new PricePopupWindow(mContext, findViewById(
					R.id.Shoplist_title_textbtn3).getWidth(), onPriceListener);
			mPricePopupWindow.showAsDropDown(
					findViewById(R.id.Shoplist_title_textbtn3), 0, 0);
			break;

		// 综合筛选
		case R.id.Shoplist_title_textbtn4:
			showFiltrate();
			break;

		default:
			break;
		}
	}

	/**
	 * 保存搜索记录
	 */
	private void updataDb() {
		// Writes keyword only when it is not already stored. The size check uses historyList as
		// read at the last initSerach. When that list holds 10 or more entries, the entry returned
		// by readOne is deleted before the write.
		if (!new DbUtils(mContext).isReadNearchOne(keyword)) {
			if (historyList.size() > 9) {
				new DbUtils(mContext).deleteSerach(new DbUtils(mContext)
						.readOne().getId());
			}
			new DbUtils(mContext).writeSearch(keyword);
		}
	}

	/**
	 * 重新加载筛选结果
	 */
	private void initGetScreen() {
		// Resets to page 1 with 9 items and clears type and brand, so a sort or price choice drops
		// any brand or type filter. The caller sets screen, and keyword is kept.
		showDialog(mContext, null);
		page = 1;
		num = 9;
		type = "";
		brand = "";
		getDataScreen(SEARCH_SCREEN_REFRESH, page, num,
				screen, type, brand, keyword);
	}

	/**
	 * 显示综合筛选弹出层
	 */
	private void showFiltrate() {
		// The popup is built once and reused. Later taps show it with the same list objects it was
		// given on creation.
		if (mFiltratePopupWindow != null) {
			mFiltratePopupWindow.showAsDropDown(
					findViewById(R.id.middlelinearlayout), 0, 0);
			return;
		}
		mFiltratePopupWindow = new FiltratePopupWindow(mContext,
				mItemsBrand, mItemsType, new FiltrateScreenCallBack() {

					@Override
					public void handleView(String brands, String types,
							String keywords) {
						mFiltratePopupWindow.dismiss();
						type = types;
						brand = brands;
						// A null types string selects screen 5, anything else selects 4. The
						// keywords from the popup replace the current keyword.
						if (type != null) {
							screen = 4;
						} else {
							screen = 5;
						}
						page = 1;
						num = 9;
						keyword = keywords;
						showDialog(mContext, null);
						getDataScreen(SEARCH_SCREEN_REFRESH, page, num, screen,
								type, brand, keyword);

					}
				}, false);

		mFiltratePopupWindow.showAsDropDown(
				findViewById(R.id.middlelinearlayout), 0, 0);
	}

	/**
	 * 价格筛选
	 */
	private View.OnClickListener onPriceListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mPricePopupWindow.dismiss();
			// tv_priceditogao selects screen 1, and any other view in the popup selects 2.
			if (v.getId() == R.id.tv_priceditogao) {
				screen = 1;
				initGetScreen();
			} else {
				screen = 2;
				initGetScreen();
			}
		}
	};

	/**
	 * Rereads history into the same list instance, so setSpec1 and updataDb see the current stored
	 * entries.
	 */
	private void initSerach() {
		historyList.clear();
		historyList.addAll(new DbUtils(mContext).readSearch());
	}

	/**
	 * Rebuilds spec_1 with one radio button per history entry, each with id and tag equal to its
	 * index. The listener is only attached when there is history.
	 */
	private void setSpec1() {
		spec_1.removeAllViews();
		if (historyList.size() != 0) {

			RadioButton ra = null;
			for (int i = 0; i < historyList.size(); i++) {
				ra = (RadioButton) inflater.inflate(R.layout.raidobutton,
						spec_1, false);
				ra.setId(i);
				ra.setTag(i);
				ra.setText(historyList.get(i).getName());
				spec_1.addView(ra);
			}

			spec_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Checking a history word fills the field, shows the fuzzy list and starts a
					// search plus a brand fetch. The word is not saved to history again.
					RadioButton rb = ((RadioButton) findViewById(checkedId));
					keyword = rb.getText().toString();
					searchEt.setText(keyword);
					layout_search.setVisibility(View.GONE);
					layout_details.setVisibility(View.GONE);
					mPullRefreshFuzzyListView.setVisibility(View.VISIBLE);

					screen = 0;

					showDialog(mContext, null);
					page = 1;
					getDataFuzzy(274, num, page, keyword);
					getDataBrand(BRAND, 9, 1, keyword);
				}
			});

		}

	}

	/**
	 * Rebuilds spec_2 from the given hot words, giving each button an id and tag equal to its
	 * index. The parameter hides the field, but callers pass mItemsHot itself.
	 */
	private void setSpec2(final List<ResultItem> mItemsHot) {
		spec_2.removeAllViews();
		RadioButton ra = null;

		for (int i = 0; i < mItemsHot.size(); i++) {
			ra = (RadioButton) inflater.inflate(R.layout.raidobutton,
					spec_2, false);
			ra.setId(i);
			ra.setTag(i);
			ra.setText(mItemsHot.get(i).getString("keyword"));
			spec_2.addView(ra);
		}
		spec_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = ((RadioButton) findViewById(checkedId));
				// Looks the word up in the list by the button's tag rather than reading the button
				// text. Unlike spec_1, no loading dialog is shown here.
				keyword = mItemsHot.get((Integer) rb.getTag()).getString(
						"keyword");
				searchEt.setText(keyword);
				layout_search.setVisibility(View.GONE);
				layout_details.setVisibility(View.GONE);
				mPullRefreshFuzzyListView.setVisibility(View.VISIBLE);

				screen = 0;

				page = 1;
				getDataFuzzy(274, num, page, keyword);
				getDataBrand(BRAND, 9, 1, keyword);
			}

		});
	}
}
