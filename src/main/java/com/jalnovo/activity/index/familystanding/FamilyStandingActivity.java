/*
 * Shows a paged grid of goods loaded from the server, with pull-down refresh and pull-up paging.
 * onCreate binds the views, sends the first request (what 273), then builds the grid adapter and
 * the pull listeners. Every response arrives in CallBack, which clears mItems where needed and
 * passes the result to setData to append items and redraw the grid. page is shared by the pull
 * listeners and the callback: footer pulls advance it, refreshes reset it to 1 and failed page
 * requests step it back. Two tables lay mItemLists out three labels per row, and a scroll
 * threshold measured when the window gains focus decides when linear_family2 shows.
 */
package com.jalnovo.activity.index.familystanding;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.MyScrollView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class FamilyStandingActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {
	@InjectView(R.id.linear_family2)
	protected LinearLayout linear_family2;
	@InjectView(R.id.linear_family)
	protected LinearLayout linear_family;
	private LayoutInflater inFlater;//解析view
	@InjectView(R.id.checkBox)
	protected CheckBox checkBox;
	@InjectView(R.id.scrollView)
	protected PullToRefreshScrollView mPullRefreshScrollView;
	@InjectView(R.id.index_hort_gridview)
	protected MyGridView mMyGridView;
	@InjectView(R.id.id_table2)
	protected TableLayout table2;
	@InjectView(R.id.id_imageView)
	protected ImageView headerIv;
	@InjectView(R.id.id_table)
	protected TableLayout table;
	@InjectView(R.id.checkBox2)
	protected CheckBox checkBox2;
	private ResultItemAdapter mAdapter;//适配
	/**
	 * Labels for table and table2, three per row; creatTextView reads them by running index.
	 */
	private List<String> mItemLists = new ArrayList<String>();
	/**
	 * Backing list of the grid adapter; a grid position indexes straight into it.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	/**
	 * 1-based number of the page last requested; num is the page size sent with every request.
	 */
	private int page = 1;
	private int num = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_standing);
		// Fields must be injected here, before initView and initScrollView use them.
		ButterKnife.inject(this);
		// creatTextView inflates through this, so it has to be set before any table is built.
		inFlater = LayoutInflater.from(FamilyStandingActivity.this);
		showDialog(this, "加载中...");

		// The response reaches setData and mAdapter through CallBack, so initView must have
		// created the adapter by the time it is delivered.
		Home_main_standing();
		initView();
		initScrollView();
	}

	private void initView() {
		setHeaderTitle("家庭常备");

		// The key array and the id array pair up by position, e.g. "shop_price" fills
		// R.id.tv_price.
		mAdapter = new ResultItemAdapter(mMyGridView, mItems, R.layout.item_comm, new String[] { "goods_thumb", "goods_name", "shop_price", "market_price" },
				new int[] { R.id.iv_image, R.id.tv_description, R.id.tv_price, R.id.tv_oldprice }, new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj, int positon) {
						ResultItem resultItem = (ResultItem) obj;
						TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
						ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
						ImageParamsUtils.setParams(FamilyStandingActivity.this, image);
						// goods_type 0 shows the "￥"-prefixed shop_price from setData; any other
						// type replaces it with the points value from INTEGRAL.
						if (resultItem.getIntValue("goods_type") == 0) {
							tv_price.setText(resultItem.getString("shop_price"));
						} else {
							tv_price.setText("积分:" + resultItem.getString("INTEGRAL"));
						}
						TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
						tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
					}
				});
		mMyGridView.setAdapter(mAdapter);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mMyGridView.setBackgroundColor(getResources().getColor(R.color.app_background));
		mMyGridView.setHorizontalSpacing(20);
		mMyGridView.setVerticalSpacing(20);
		mMyGridView.setOnItemClickListener(new MyGridViewOnItemClick());

	}

	private void initScrollView() {

		mPullRefreshScrollView.setOverScrollListener(new PullToRefreshBase.OverScrollListener() {

			@Override
			public void headerScroll(int value) {

			}

			@Override
			public void footerScroll() {
				// page is advanced before the request, so the callback's page == 1 test sees the
				// page asked for, and onError can step it back.
				page++;
				RequestInterface.Home_main_standing(274, page, num, FamilyStandingActivity.this, CallBack);
			}
		});

		// BOTH turns on pull-down refresh and pull-up, and the pull-up is what reaches
		// footerScroll.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Request 273 clears the grid and reloads from page 1.
				page = 1;
				RequestInterface.Home_main_standing(273, page, num, FamilyStandingActivity.this, CallBack);
			}
		});
	}

	/**
	 * 动态创建TABLELAYOUT
	 */
	private void initTableLayout(boolean isCom) {
		table.setStretchAllColumns(true);
		table.removeAllViews();
		int temp = 0;
		// Rows round up: 7 labels give 7 / 3 = 2, plus 1 for the remainder, so 3 rows, the last
		// holding 7 % 3 = 1 label.
		int row = mItemLists.size() / 3;
		if (mItemLists.size() % 3 != 0) {
			row++;
		}
		for (int i = 0; i < row; i++) {
			TableRow tablerow = new TableRow(this);
			tablerow.removeAllViews();
			// Only the last row takes the remainder; every other row takes exactly 3 labels.
			if (i == row - 1 && mItemLists.size() % 3 != 0) {
				for (int j = 0; j < mItemLists.size() % 3; j++) {
					temp = creatTextView(temp, tablerow);
				}

			} else {
				for (int j = 0; j < 3; j++) {
					temp = creatTextView(temp, tablerow);
				}
			}
			if (isCom) {
				tablerow.setVisibility(View.VISIBLE);
			}
			// With isCom true only rows 0 and 1 stay visible, so at most 6 labels show; with false
			// every row keeps its default visibility.
			if (i > 1 && isCom) {
				tablerow.setVisibility(View.GONE);
			}
			table.addView(tablerow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

	}

	private int creatTextView(int temp, TableRow tablerow) {
		TextView textView;
		// The row is passed for layout params only (attachToRoot false); the view is added to the
		// row explicitly below.
		textView = (TextView) inFlater.inflate(R.layout.family_text, tablerow, false);//解析出来包含样式文件的整个界面
		textView.setText(mItemLists.get(temp));
		tablerow.addView(textView);
		// temp is the running label index carried across rows; returning temp + 1 makes the next
		// cell take the next label.
		temp++;
		return temp;
	}

	/**
	 * Same layout as initTableLayout but into table2 from the same mItemLists, so both tables show
	 * the same labels.
	 */
	private void initTableLayout2(boolean isCom) {
		table2.setStretchAllColumns(true);
		table2.removeAllViews();
		int temp = 0;
		int row = mItemLists.size() / 3;
		if (mItemLists.size() % 3 != 0) {
			row++;
		}
		for (int i = 0; i < row; i++) {
			TableRow tablerow = new TableRow(this);
			tablerow.removeAllViews();
			if (i == row - 1 && mItemLists.size() % 3 != 0) {
				for (int j = 0; j < mItemLists.size() % 3; j++) {
					temp = creatTextView(temp, tablerow);
				}

			} else {
				for (int j = 0; j < 3; j++) {
					temp = creatTextView(temp, tablerow);
				}
			}
			if (isCom) {
				tablerow.setVisibility(View.VISIBLE);

			}

			if (i > 1 && isCom) {
				tablerow.setVisibility(View.GONE);
			}
			table2.addView(tablerow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

	}

	/**
	 * One callback serves every request; what separates first or refresh loads (273) from page
	 * loads (274).
	 */
	RequestCallBack<ResultItem> CallBack = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem result) {

			switch (what) {
				case 273:
					mItems.clear();
					setData(result);
					break;

				case 274:
					// A 274 response for page 1 replaces the list instead of appending to it.
					if (page == 1) {
						mItems.clear();
					}
					setData(result);
					break;
			}
			// Closes the loading dialog opened in onCreate.
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(FamilyStandingActivity.this, error);
			// A failed page is asked for again by the next footer pull.
			if (what == 274) {
				page--;
			}
			// On success setData ends the pull indicator; on failure it has to be ended here.
			mPullRefreshScrollView.onRefreshComplete();
			dissDialog();
		}

	};

	private void Home_main_standing() {
		RequestInterface.Home_main_standing(273, page, num, this, CallBack);
	}

	/**
	 * Both checkboxes rebuild both tables and set both texts, so the two stay in step: checked
	 * shows every row with the shouqi text, unchecked collapses to two rows with the more text.
	 */
	private void initCheck() {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//显示
					initTableLayout(false);
					initTableLayout2(false);
					checkBox.setText(R.string.shouqi);
					checkBox2.setText(R.string.shouqi);
				} else {
					initTableLayout(true);
					initTableLayout2(true);
					checkBox.setText(R.string.more);
					checkBox2.setText(R.string.more);
				}

			}
		});
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//显示
					initTableLayout(false);
					initTableLayout2(false);
					checkBox.setText(R.string.shouqi);
					checkBox2.setText(R.string.shouqi);
				} else {
					initTableLayout(true);
					initTableLayout2(true);
					checkBox.setText(R.string.more);
					checkBox2.setText(R.string.more);
				}

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	
	private void setData(ResultItem result){
		// A code other than "200", or an empty or missing list, shows the server's INFO message
		// and adds no items.
		if (result.getString("code").equals("200")) {
			ResultItem data = result.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				List<ResultItem> mResultList = data.getItems("list");
				for (int j = 0; j < mResultList.size(); j++) {
					// Prices get a "￥" prefix and goods_thumb a fixed host prefix; the values are
					// written back into each item before it is added.
					mResultList.get(j).addValue("shop_price", "￥" + mResultList.get(j).getString("shop_price"));
					mResultList.get(j).addValue("market_price", "￥" + mResultList.get(j).getString("market_price"));
					mResultList.get(j).addValue("goods_thumb", "http://shop.example" + mResultList.get(j).getString("goods_thumb"));
				}
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(result.getString("INFO"));
			}
		} else {
			showToast(result.getString("INFO"));
		}
		// All three branches reach this, so the pull indicator stops whatever the response held.
		mPullRefreshScrollView.onRefreshComplete();
	
	}

	class MyGridViewOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(FamilyStandingActivity.this, DrugDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The position indexes mItems directly, which matches the grid because the adapter was
			// built on that same list.
			bundle.putInt("id", mItems.get(position).getIntValue("id"));
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	public void onScroll(int scrollY) {
		// height is 0 until onWindowFocusChanged has run, so until then any positive scroll shows
		// linear_family2.
		if (height < scrollY) {
			linear_family2.setVisibility(View.VISIBLE);
		} else {
			linear_family2.setVisibility(View.GONE);
		}
	}

	/**
	 * Scroll threshold in pixels, compared against scrollY in onScroll.
	 */
	int height = 0;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is the status bar height; it is only logged and does not enter height.
		int statusBarHeight = frame.top;
		System.out.println("getLocationstatusBarHeight----statusBarHeight" + statusBarHeight);
		int[] location3 = new int[2];
		linear_family.getLocationInWindow(location3);
		System.out.println("getLocationInWindow----x" + location3[0] + "y:" + location3[1]);
		int[] location4 = new int[2];
		linear_family.getLocationOnScreen(location4);
		System.out.println("getLocationOnScreen----x" + location4[0] + "y:" + (location4[1] - statusBarHeight - 70));
		// If linear_family's top is at screen y 400, height = 400 - 75 - 70 = 255, and scrolling
		// past 255 shows linear_family2.
		height = location4[1] - 75 - 70;
	}

	/**
	 * The title bar's left button closes the screen.
	 */
	@OnClick({ R.id.titleImb_left })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleImb_left:
				finish();
				break;
		}
	}
}
